/*
 * Drives SettingViewModel against the real LocalDataRepositoryImpl. It saves a folder through the
 * repository and checks that reloadData publishes it along with the app version. It then checks
 * that setApkPath(null) leaves the published folder alone, while setApkPath with a path publishes
 * it and writes it back to the repository.
 */
package ui.setting.viewmodel

import android.os.Looper
import data.impl.LocalDataRepositoryImpl
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import util.await

@RunWith(RobolectricTestRunner::class)
class SettingViewModelTest {
    @Test
    fun reloadsVersionAndFolderAndIgnoresANullFolder() {
        val app = RuntimeEnvironment.getApplication()
        val local = LocalDataRepositoryImpl(app)
        runBlocking { local.saveApkPath("/saved/apks") }
        val viewModel = SettingViewModel(app, local)
        viewModel.reloadData()
        assertEquals("/saved/apks", await { viewModel.getApkPath().value })
        // The version is checked right after the folder arrives, with no wait of its own.
        assertEquals("2.3.0", viewModel.getVersion().value)

        viewModel.setApkPath(null)
        // A null path produces no new value to await, so one idle runs any posted work before
        // checking that the old folder stayed.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("/saved/apks", viewModel.getApkPath().value)
        viewModel.setApkPath("/picked")
        await { viewModel.getApkPath().value?.takeIf { it == "/picked" } }
        // The picked folder is persisted as well as published.
        assertEquals("/picked", runBlocking { local.getApkPath() })
    }
}
