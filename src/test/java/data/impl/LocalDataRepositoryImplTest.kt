/*
 * Checks that the APK folder setting starts at a fixed default path, and that a fresh repository
 * on the same application reads back a saved path, so the value outlives the instance that saved
 * it.
 */
package data.impl

import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class LocalDataRepositoryImplTest {
    @Test
    fun apkFolderDefaultsAndKeepsASavedPath() = runBlocking {
        val repository = LocalDataRepositoryImpl(RuntimeEnvironment.getApplication())
        assertEquals("/sdcard/PackageInspector/Apk", repository.getApkPath())
        repository.saveApkPath("/storage/apks")
        assertEquals("/storage/apks", LocalDataRepositoryImpl(RuntimeEnvironment.getApplication()).getApkPath())
    }
}
