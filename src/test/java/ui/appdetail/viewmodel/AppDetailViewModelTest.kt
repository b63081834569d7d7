/*
 * Drives AppDetailViewModel without its screen. The load calls fill getAppModelData
 * asynchronously, and the tests wait for them with await. The actions are then called against a
 * bare Activity and checked through its shadow's queue of started intents.
 */
package ui.appdetail.viewmodel

import android.app.Activity
import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.provider.Settings
import data.impl.LocalDataRepositoryImpl
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import util.archivePackage
import util.await
import util.installPackage

@RunWith(RobolectricTestRunner::class)
class AppDetailViewModelTest {
    @get:Rule
    val temp = TemporaryFolder()
    private val app = RuntimeEnvironment.getApplication()
    /**
     * JUnit builds a new test instance for each test method, so every test gets its own view model
     * and repository.
     */
    private val viewModel = AppDetailViewModel(app, LocalDataRepositoryImpl(app))

    @Test
    fun loadsAnInstalledPackageAndAnApkFile() {
        // The package has to be registered before loadAppInfo looks it up by name.
        installPackage("test.detail", "Detail")
        viewModel.loadAppInfo(app, "test.detail")
        val installed = await { viewModel.getAppModelData().value }
        assertEquals("Detail", installed.appName)
        assertEquals("1.0", installed.versionName)
        assertNotNull(installed.installTime)

        val apk = temp.newFile("file.apk")
        archivePackage(apk.path, "test.archive", "Archive")
        viewModel.loadApkInfo(app, apk.path)
        // The LiveData still holds the installed package from the first load, so the wait filters
        // on path to catch the archive's result.
        val file = await { viewModel.getAppModelData().value?.takeIf { it.path == apk.path } }
        assertEquals("test.archive", file.packageName)
        assertEquals("Archive", file.appName)
    }

    @Test
    fun eachActionStartsItsIntent() {
        installPackage("test.detail", "Detail")
        val launcher = ComponentName("test.detail", "test.detail.Main")
        // Registers a MAIN/LAUNCHER activity, so launchApp has a component to start.
        with(shadowOf(app.packageManager)) {
            addActivityIfNotPresent(launcher)
            addIntentFilterForActivity(launcher, IntentFilter(Intent.ACTION_MAIN).apply { addCategory(Intent.CATEGORY_LAUNCHER) })
        }
        viewModel.loadAppInfo(app, "test.detail")
        // The load is awaited before any action is called.
        await { viewModel.getAppModelData().value }
        // A created but not started Activity is enough to receive startActivity calls; its shadow
        // records them in order.
        val activity = Robolectric.buildActivity(Activity::class.java).create().get()
        // Each call removes the next started intent from the queue, so each assertion has to
        // follow its action directly.
        val started = { shadowOf(activity).nextStartedActivity }

        viewModel.openAppDetails(activity)
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, started().action)
        viewModel.launchApp(activity)
        assertEquals(launcher, started().component)
        viewModel.uninstallApp(activity)
        started().let {
            assertEquals(Intent.ACTION_DELETE, it.action)
            assertEquals("package:test.detail", it.dataString)
        }
    }
}
