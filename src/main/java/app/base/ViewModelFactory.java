/*
 * Builds each of the app's view models from its class, passing the application and whichever of
 * three repositories that model needs. The repositories come in once through the constructor, so
 * every model this factory creates shares the same repository instances. create matches the
 * requested class by exact equality, so a subclass of a listed view model falls through to the
 * exception.
 */
package app.base;

import android.app.Application;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import data.impl.DeviceInfoRepository;
import data.impl.LocalDataRepository;
import data.impl.PackageManagerRepository;
import about.AboutViewModel;
import ui.appdetail.viewmodel.AppDetailViewModel;
import deviceinfo.viewmodel.DeviceInfoViewModel;
import app.viewmodel.MainViewModel;
import kotlin.jvm.internal.Intrinsics;
import viewmodel.PackageManagerViewModel;
import ui.setting.viewmodel.SettingViewModel;
import splash.SplashViewModel;

public final class ViewModelFactory extends ViewModelProvider.NewInstanceFactory {

    /**
     * Handed to the package manager, setting, app detail, splash and main view models.
     */
    private final LocalDataRepository localDataRepo;
    private final Application application;
    /**
     * Only DeviceInfoViewModel receives this repository, and only PackageManagerViewModel receives
     * the package manager one.
     */
    private final DeviceInfoRepository deviceInfoRepo;
    private final PackageManagerRepository packageManagerRepo;

    public ViewModelFactory(Application application, DeviceInfoRepository deviceInfoRepository, PackageManagerRepository packageManagerRepository, LocalDataRepository localDataRepository) {
        super();
        Intrinsics.checkNotNullParameter(application, "application");
        Intrinsics.checkNotNullParameter(deviceInfoRepository, "deviceInfoRepository");
        Intrinsics.checkNotNullParameter(packageManagerRepository, "packageManagerRepository");
        Intrinsics.checkNotNullParameter(localDataRepository, "localDataRepository");
        this.application = application;
        this.deviceInfoRepo = deviceInfoRepository;
        this.packageManagerRepo = packageManagerRepository;
        this.localDataRepo = localDataRepository;
    }

    @Override
    public <T extends ViewModel> T create(Class<T> modelClass) {
        // Every branch builds a BaseViewModel subtype, which lets one variable hold any of
        // them.
        BaseViewModel viewModel;
        Intrinsics.checkNotNullParameter(modelClass, "modelClass");
        if (Intrinsics.areEqual(modelClass, DeviceInfoViewModel.class)) {
            viewModel = new DeviceInfoViewModel(this.application, this.deviceInfoRepo);
        } else if (Intrinsics.areEqual(modelClass, PackageManagerViewModel.class)) {
            viewModel = new PackageManagerViewModel(this.application, this.packageManagerRepo, this.localDataRepo);
        } else if (Intrinsics.areEqual(modelClass, SettingViewModel.class)) {
            viewModel = new SettingViewModel(this.application, this.localDataRepo);
        } else if (Intrinsics.areEqual(modelClass, AppDetailViewModel.class)) {
            viewModel = new AppDetailViewModel(this.application, this.localDataRepo);
        } else if (Intrinsics.areEqual(modelClass, AboutViewModel.class)) {
            // AboutViewModel needs no repository.
            viewModel = new AboutViewModel(this.application);
        } else if (Intrinsics.areEqual(modelClass, SplashViewModel.class)) {
            viewModel = new SplashViewModel(this.application, this.localDataRepo);
        } else if (Intrinsics.areEqual(modelClass, MainViewModel.class)) {
            viewModel = new MainViewModel(this.application, this.localDataRepo);
        } else {
            // Any class not listed above ends here, including an unlisted BaseViewModel subclass.
            throw new IllegalArgumentException("Not found viewModel class for " + modelClass);
        }
        // The unchecked cast matches T because each branch constructs the very class it compared
        // against.
        return (T) viewModel;
    }
}
