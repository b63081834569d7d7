/*
 * Builds a ViewModelFactory over real repositories on the Robolectric application. It checks that
 * create returns an instance of exactly the requested class for each of seven view model classes,
 * and that it throws IllegalArgumentException for BaseViewModel, which is not among them.
 */
package app.base

import about.AboutViewModel
import androidx.lifecycle.ViewModel
import app.viewmodel.MainViewModel
import data.impl.DeviceInfoProvider
import data.impl.LocalDataRepositoryImpl
import data.impl.PackageManagerRepositoryImpl
import deviceinfo.viewmodel.DeviceInfoViewModel
import org.junit.Assert.assertSame
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import splash.SplashViewModel
import ui.appdetail.viewmodel.AppDetailViewModel
import ui.setting.viewmodel.SettingViewModel
import viewmodel.PackageManagerViewModel

@RunWith(RobolectricTestRunner::class)
class ViewModelFactoryTest {
    @Test
    fun createsEachListedViewModelAndRefusesAnotherClass() {
        val app = RuntimeEnvironment.getApplication()
        val local = LocalDataRepositoryImpl(app)
        // One LocalDataRepositoryImpl is shared by the factory and by the package manager
        // repository.
        val factory = ViewModelFactory(app, DeviceInfoProvider(app), PackageManagerRepositoryImpl(app, local), local)
        listOf<Class<out ViewModel>>(
            DeviceInfoViewModel::class.java, PackageManagerViewModel::class.java, SettingViewModel::class.java,
            AppDetailViewModel::class.java, AboutViewModel::class.java, SplashViewModel::class.java, MainViewModel::class.java
        ).forEach { assertSame(it, factory.create(it).javaClass) }
        assertThrows(IllegalArgumentException::class.java) { factory.create(BaseViewModel::class.java) }
    }
}
