package util

import android.Manifest

object PermissionUtils {
    /**
     * The storage permissions the app declares, asked before an APK is extracted.
     */
    val requiredPermissions = arrayOf(
        Manifest.permission.READ_EXTERNAL_STORAGE,
        Manifest.permission.WRITE_EXTERNAL_STORAGE
    )
}
