/*
 * Callback told whether a permission request was granted or denied.
 */
package app.base;

public interface PermissionCallback {

    void onGranted(Object o);

    void onDenied(Object o);
}
