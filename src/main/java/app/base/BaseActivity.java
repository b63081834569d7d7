/*
 * Base activity for data-binding screens: onCreate inflates the layout named by getLayoutId,
 * stores the binding and then calls initViews. It also runs a runtime-permission flow.
 * requestRuntimePermissions either answers the callback at once or parks it in a field. The
 * outcome then comes from onRequestPermissionsResult (request code 1001) or, on Android R and
 * above, from onRestart after the all-files settings screen. The parked callback is cleared
 * whenever it is answered, so a later result or restart finds nothing to report.
 */
package app.base;

import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import util.AppUtil;

public abstract class BaseActivity<T extends ViewDataBinding> extends AppCompatActivity {

    /**
     * Callback waiting for a permission outcome; null when no request is pending.
     */
    private PermissionCallback callback;
    /**
     * Set in onCreate; read it through getMBinding, which throws if it is still unset.
     */
    protected T binding;

    static {
        new Companion(null);
    }

    /**
     * Below Android M, permissions are granted at install, so the check passes; an empty array
     * also passes because the loop never runs.
     */
    public final boolean hasPermissions(String[] permissions) {
        Intrinsics.checkNotNullParameter(permissions, "permissions");
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        }
        int length = permissions.length;
        int i = 0;
        while (i < length) {
            String permission = permissions[i];
            i++;
            // Any result but granted fails the whole check.
            if (checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    public abstract int getLayoutId();

    /**
     * The Intrinsics call throws when onCreate has not yet stored a binding, so the null return is
     * never reached.
     */
    protected final T getMBinding() {
        T current = binding;
        if (current != null) {
            return current;
        }
        Intrinsics.throwUninitializedPropertyAccessException("mBinding");
        return null;
    }

    public abstract void initViews();

    public final void requestRuntimePermissions(String[] permissions, PermissionCallback callback) {
        Intrinsics.checkNotNullParameter(permissions, "permissions");
        Intrinsics.checkNotNullParameter(callback, "callback");
        Log.d("BaseActivity", "requestRuntimePermissions: " + permissions);
        // On R and above, all-files access alone counts as granted, without looking at the
        // requested permissions.
        if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && Environment.isExternalStorageManager()) || hasPermissions(permissions)) {
            // Dropping any earlier parked callback keeps a later onRestart or result from
            // answering it.
            this.callback = null;
            callback.onGranted(null);
            return;
        }
        Log.i("BaseActivity", "Permission not granted before ");
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            this.callback = null;
            callback.onGranted(null);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            // The dialog leads to the all-files settings; onRestart answers the stored callback
            // when the user comes back from there.
            this.callback = callback;
            if (!Environment.isExternalStorageManager()) {
                AppUtil.INSTANCE.showPermissionDialog(this);
            }
        } else {
            // From M up to Q the system dialog is shown with code 1001, and
            // onRequestPermissionsResult answers the parked callback.
            this.callback = callback;
            requestPermissions(permissions, 1001);
        }
    }

    protected final void setBinding(T binding) {
        Intrinsics.checkNotNullParameter(binding, "<set-?>");
        this.binding = binding;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The cast is unchecked: getLayoutId must name a layout whose generated binding class is
        // T.
        T binding = (T) DataBindingUtil.setContentView(this, getLayoutId());
        Intrinsics.checkNotNullExpressionValue(binding, "setContentView(this, getLayoutId())");
        setBinding(binding);
        // Runs after setBinding, so subclasses can use getMBinding inside initViews.
        initViews();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        PermissionCallback pending = this.callback;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && pending != null) {
            // Cleared before the callback runs, so a new request made from inside it can park a
            // fresh callback without it being wiped.
            this.callback = null;
            if (Environment.isExternalStorageManager()) {
                pending.onGranted(null);
            } else {
                pending.onDenied(null);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        Intrinsics.checkNotNullParameter(permissions, "permissions");
        Intrinsics.checkNotNullParameter(grantResults, "grantResults");
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Other request codes go only to the superclass handler.
        if (requestCode == 1001) {
            // done becomes 1 only if the loop reaches the end of a non-empty array. For example,
            // {GRANTED, DENIED} breaks at the second entry, leaves done at 0 and reports onDenied.
            int done = 0;
            int length = grantResults.length;
            int i = 0;
            while (true) {
                if (i < length) {
                    int result = grantResults[i];
                    i++;
                    // A single denial reports the whole request as denied. An empty result
                    // array (an interrupted request) reports denied too.
                    if (result == PackageManager.PERMISSION_DENIED) {
                        break;
                    }
                } else {
                    done = length > 0 ? 1 : 0;
                    break;
                }
            }
            if (done != 0) {
                PermissionCallback permissionCallback = this.callback;
                if (permissionCallback != null) {
                    permissionCallback.onGranted(null);
                }
            } else {
                PermissionCallback permissionCallback = this.callback;
                if (permissionCallback != null) {
                    permissionCallback.onDenied(null);
                }
            }
            this.callback = null;
        }
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker $constructor_marker) {
            this();
        }
    }
}
