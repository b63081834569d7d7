/*
 * Turns the two-argument Kotlin callback passed to the view model's extractApk into user feedback.
 * invoke casts its arguments to a success flag and a destination path. On success it shows a
 * snackbar containing the path on the activity's root layout; on failure it shows a toast.
 */
package pl.mitenor.packageinspector.ui.appdetail.view;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

import pl.mitenor.packageinspector.R;

import util.ViewModelLoader;

final class ExtractApkResultHandler
        extends Lambda
        implements Function2 {

    @Override
    public Object invoke(final Object success, final Object path) {
        // Casting success to boolean unboxes it, so a null success argument would throw
        // NullPointerException.
        onApkExtracted((boolean) success, (String) path);
        return Unit.INSTANCE;
    }

    final AppDetailActivity activity;

    public final void onApkExtracted(final boolean success, final String destPath) {
        if (success) {
            ViewModelLoader.showSnackbar(AppDetailActivity.getBinding(activity).rootLayout,
                    activity.getString(R.string.extract_apk_success, destPath));
        } else {
            ViewModelLoader.showToast(activity,
                    R.string.extract_apk_failed);
        }
    }

    ExtractApkResultHandler(final AppDetailActivity activity) {
        // An arity of 2 matches the two arguments that Function2 takes.
        super(2);
        this.activity = activity;
    }
}
