/*
 * Runs each load method of the device info view model over a real provider on the Robolectric
 * application. It then checks that every published value matches what the platform reports,
 * reading each value through await.
 */
package deviceinfo.viewmodel

import android.app.ActivityManager
import android.content.Context
import android.os.Build
import data.impl.DeviceInfoProvider
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import util.await
import util.installPackage

@RunWith(RobolectricTestRunner::class)
class DeviceInfoViewModelTest {
    @Test
    fun publishesWhatTheProviderReads() {
        val app = RuntimeEnvironment.getApplication()
        // The expected counts below (1 system, 1 user, 2 total) assume the system package
        // installed here plus the test app itself as the single user package.
        installPackage("test.system", "System", true)
        val viewModel = DeviceInfoViewModel(app, DeviceInfoProvider(app))
        viewModel.loadPackageInfo()
        viewModel.loadProductInfo()
        viewModel.loadDisplayInfo(app)
        viewModel.loadBuildInfo()
        viewModel.loadAndroidInfo()
        viewModel.loadStorageInfo()

        val apps = await { viewModel.packageInfo.value }
        assertEquals(listOf(1, 1, 2), listOf(apps.systemApps, apps.userApps, apps.totalApps))
        assertEquals(Build.MODEL, await { viewModel.productInfo.value }.model)
        val config = app.resources.configuration
        // The expected qualifier joins the smallest width and the screen height in dp and ends in
        // mdpi, the density Robolectric uses by default.
        assertEquals("sw${config.smallestScreenWidthDp}dp-${config.screenHeightDp}dp-mdpi", await { viewModel.displayInfo.value }.screenQualifier)
        assertEquals(Build.TYPE, await { viewModel.buildInfo.value }.buildType)
        assertEquals(Build.VERSION.SDK_INT, await { viewModel.androidInfo.value }.sdkVersion)
        // Total memory is read straight from ActivityManager to serve as the expected value.
        val memory = ActivityManager.MemoryInfo()
        (app.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager).getMemoryInfo(memory)
        assertEquals(memory.totalMem, await { viewModel.storageInfo.value }.totalMemory)
    }
}
