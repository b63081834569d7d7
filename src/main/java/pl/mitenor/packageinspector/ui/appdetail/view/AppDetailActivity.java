/*
 * Shows details for either an installed app or an APK file. The EXTRA_MODE intent extra picks
 * which: 1 calls loadAppInfo and 0 calls loadApkInfo, and EXTRA_DATA is the argument passed to
 * either. initViews runs in a fixed order: obtain the view model, read the extras, wire the
 * toolbar, observe the app model and bind the buttons, then start the load. Each model the view
 * model emits refreshes the header, permission list, dates and size. Extracting the APK first
 * requests runtime permissions and then reports the outcome through ExtractApkResultHandler.
 */
package pl.mitenor.packageinspector.ui.appdetail.view;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import ui.appdetail.viewmodel.AppDetailViewModel;

import app.base.PermissionCallback;
import app.base.ViewModelFactory;

import app.binding.DetailBindingBase;

import kotlin.collections.ArraysKt;

import pl.mitenor.packageinspector.R;

import util.ApkUtils;
import util.PermissionUtils;
import util.ViewModelLoader;

public final class AppDetailActivity extends HiltAppDetailActivity<DetailBindingBase> {

    public ViewModelFactory mViewModelFactory;

    private AppDetailViewModel mViewModel;

    /**
     * -1 means no mode was supplied, and dispatchInitialAction then loads nothing.
     */
    private int mode = -1;
    /**
     * getStringExtra returns null when the extra is absent, so this "" default can be replaced
     * with null.
     */
    private String data = "";

    // Gives the extract result handler access to the binding.
    public static DetailBindingBase getBinding(AppDetailActivity activity) {
        return activity.getMBinding();
    }

    private void readIntentExtras() {
        final Intent intent = getIntent();
        mode = intent.getIntExtra("EXTRA_MODE", -1);
        data = intent.getStringExtra("EXTRA_DATA");
    }

    private void dispatchInitialAction() {
        // Skips loading when the mode is missing or data is null or empty. Mode values other than
        // 0 and 1 match no case, so they also load nothing.
        if (mode == -1 || TextUtils.isEmpty(data)) return;

        switch (mode) {
            case 1:
                if (data != null) {
                    mViewModel.loadAppInfo(this, data);
                }
                break;
            case 0:
                if (data != null) {
                    mViewModel.loadApkInfo(this, data);
                }
                break;
        }
    }

    private void bindActions() {
        // mode 0 shows an APK file, which can only be installed
        if (mode == 0) {
            getMBinding().detailFab.setVisibility(View.GONE);
            getMBinding().launchFab.setVisibility(View.GONE);
            getMBinding().uninstallFab.setVisibility(View.GONE);
            getMBinding().extractApkFab.setVisibility(View.GONE);
            getMBinding().installFab.setVisibility(View.VISIBLE);
        } else {
            getMBinding().detailFab.setVisibility(View.VISIBLE);
            getMBinding().launchFab.setVisibility(View.VISIBLE);
            getMBinding().uninstallFab.setVisibility(View.VISIBLE);
            getMBinding().extractApkFab.setVisibility(View.VISIBLE);
            getMBinding().installFab.setVisibility(View.GONE);
        }

        getMBinding().detailFab.setOnClickListener(v -> mViewModel.openAppDetails(this));

        getMBinding().launchFab.setOnClickListener(v -> mViewModel.launchApp(this));

        getMBinding().uninstallFab.setOnClickListener(v -> mViewModel.uninstallApp(this));

        getMBinding().extractApkFab.setOnClickListener(v -> {
            // Extraction runs only after the permissions from PermissionUtils are granted. A
            // denial shows a toast and extracts nothing.
            requestRuntimePermissions(PermissionUtils.INSTANCE.getRequiredPermissions(), new PermissionCallback() {
                @Override
                public void onGranted(final Object permission) {
                    // A new handler is created for each grant, bound to this activity, to receive
                    // the success flag and destination path.
                    mViewModel.extractApk(new ExtractApkResultHandler(AppDetailActivity.this));
                }

                @Override
                public void onDenied(final Object permission) {
                    ViewModelLoader.showToast(AppDetailActivity.this,
                            R.string.permission_denied);
                }
            });
        });

        getMBinding().installFab.setOnClickListener(v -> mViewModel.installApk(this));
    }

    private void initViewModel() {
        mViewModel = ViewModelLoader.obtainViewModel(this,
                AppDetailViewModel.class, mViewModelFactory, false);
    }

    private void initToolbar() {
        getMBinding().toolbar.setNavigationOnClickListener(v -> onBackPressed());
    }

    private void observeViewModel() {
        // Because this activity is the lifecycle owner, updates arrive only while it is active,
        // and the observer is removed when it is destroyed.
        mViewModel.getAppModelData().observe(this, model -> {
            getMBinding().header.setIconDrawable(model.getIcon());
            getMBinding().header.setTitle(model.getAppName());
            // Shows the version as name and code joined by a slash. For example, versionName 1.4
            // with versionCode 14 gives "1.4/14" inside the setting_version text.
            getMBinding().header.setDetail(getString(R.string.setting_version, model.getVersionName() + "/" + model.getVersionCode()));
            getMBinding().packageName.setDetail(model.getPackageName());
            final String permissionInfo;
            if (model.getPermissions() != null) {
                final String[] permissions = model.getPermissions();
                final boolean isNotEmpty = permissions == null || permissions.length != 0;
                // An empty array falls through to the no-permission message, the same as a null
                // array.
                if (isNotEmpty) {
                    // Uses "\n• " as the separator and "• " as the prefix, which puts each
                    // permission on its own bulleted line; for example, ["A", "B"] becomes "• A\n•
                    // B". A limit of -1 means no truncation, so "..." is not added.
                    permissionInfo = ArraysKt.joinToString(permissions,
                            "\n\u2022 ", "\u2022 ", "", -1, "...", null);
                } else {
                    permissionInfo = getString(R.string.no_permission_require);
                }
            } else {
                permissionInfo = getString(R.string.no_permission_require);
            }
            getMBinding().permissions.setDetail(permissionInfo);
            // A null install or update time is shown as the not-available text.
            getMBinding().installDate.setDetail(model.getInstallTime() == null ?
                    getString(R.string.not_available) : model.getInstallTime());
            getMBinding().modifiedDate.setDetail(model.getUpdateTime() == null ?
                    getString(R.string.not_available) : model.getUpdateTime());
            getMBinding().apkSize.setDetail(ApkUtils.INSTANCE.formatSize(model.getSize()));
        });
        // bindActions reads mode, so it must run after readIntentExtras, which initViews calls
        // earlier.
        bindActions();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_app_detail;
    }

    @Override
    public void initViews() {
        initViewModel();
        readIntentExtras();
        initToolbar();
        observeViewModel();
        // Runs last, once the observer and buttons are in place.
        dispatchInitialAction();
    }

    public final ViewModelFactory getMViewModelFactory() {
        return mViewModelFactory;
    }
}
