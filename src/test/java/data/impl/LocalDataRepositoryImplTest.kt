package data.impl

import android.app.Application
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class LocalDataRepositoryImplTest {
    @Test
    fun apkFolderDefaultsAndKeepsASavedPath() = runBlocking {
        val repository = LocalDataRepositoryImpl(RuntimeEnvironment.getApplication())
        assertEquals("/sdcard/PackageInspector/Apk", repository.getApkPath())
        repository.saveApkPath("/storage/apks")
        assertEquals("/storage/apks", LocalDataRepositoryImpl(RuntimeEnvironment.getApplication()).getApkPath())
    }
}
