/*
 * Stateless helpers for packages and APK files. Some build system intents and start them: settings
 * screens, uninstall, install, email, the store page and app launch. Others read package metadata
 * into AppModel objects from an APK path, an installed package or a whole directory, using
 * isAtLeastSdk to pick the version code. showPermissionDialog routes its buttons through private
 * handlers that dismiss the dialog first. Nothing is cached, so each call queries the package
 * manager again.
 */
package util

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.provider.Settings
import android.util.Log
import androidx.appcompat.app.AlertDialog
import androidx.core.content.FileProvider
import androidx.core.net.toUri
import app.base.PermissionCallback
import data.domain.AppModel
import pl.mitenor.packageinspector.R
import java.io.File
import java.util.Date

private const val TAG = "AppUtil"

object AppUtil {
    /**
     * Replaces whatever is on the system clipboard with a plain-text clip; label only describes
     * the clip and is not part of the pasted text.
     */
    fun copyToClipboard(text: String, context: Context, label: String = "") {
        val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        val clip = ClipData.newPlainText(label, text)
        clipboard.setPrimaryClip(clip)
    }

    /**
     * Filter for listFiles. It accepts only regular files whose absolute path ends with the
     * lowercase suffix, so a directory named x.apk or a file named X.APK is skipped. It logs every
     * candidate.
     */
    private fun isApkFile(file: File): Boolean {
        Log.d(TAG, "file: ${file.absolutePath}")
        return file.isFile && file.absolutePath.endsWith(".apk")
    }

    /**
     * Opens the system screen where the user toggles all-files access for this package; that
     * settings action exists from Android 11. Nothing comes back to the caller, so the grant has
     * to be checked again afterwards.
     */
    fun requestAllFilesPermission(activity: Activity) {
        Log.d(TAG, "requestAllFilesPermission: ")
        val intent = Intent()
        intent.action = Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION
        val uri = Uri.fromParts("package", activity.packageName, null)
        intent.data = uri
        activity.startActivity(intent)
    }

    private fun requestAllFilesAccess(activity: Activity, di: DialogInterface, i: Int) {
        di.dismiss()
        requestAllFilesPermission(activity)
    }

    /**
     * OK leads to the settings screen, and Cancel only shows a toast. Closing the dialog with back
     * or an outside tap runs neither handler, because cancelability is left at the builder
     * default.
     */
    fun showPermissionDialog(activity: Activity) {
        Log.d(TAG, "showPermissionDialog: ")
        val builder = AlertDialog.Builder(activity)
        builder.setTitle(R.string.permission_files_title)
        builder.setMessage(R.string.permission_files_desc)
        builder.setPositiveButton(android.R.string.ok) { dialogInterface: DialogInterface, i: Int ->
            requestAllFilesAccess(
                activity, dialogInterface, i
            )
        }
        builder.setNegativeButton(R.string.cancel) { dialogInterface: DialogInterface, i: Int ->
            showPermissionDeniedMessage(activity, dialogInterface, i)
        }
        builder.create().show()
    }

    private fun showPermissionDeniedMessage(activity: Activity, di: DialogInterface, i: Int) {
        di.dismiss()
        ViewModelLoader.showToast(activity, R.string.permission_denied_desc_sdk_30)
    }

    /**
     * Starts the system uninstall confirmation for the package, addressed as a package: URI.
     */
    fun uninstallApp(activity: Activity, packageName: String) {
        val packageURI = Uri.fromParts("package", packageName, null)
        val intent = Intent(Intent.ACTION_DELETE, packageURI)
        intent.putExtra(Intent.EXTRA_RETURN_RESULT, true)
        activity.startActivity(intent)
    }

    /**
     * The archive goes out as a URI from toUri with the package-archive MIME type. The read-grant
     * flag lets the installer open a content URI it does not own.
     */
    fun installApk(activity: Activity, path: String) {
        val uri = toUri(activity, path)
        val intent =
            Intent(Intent.ACTION_VIEW).setDataAndType(uri, "application/vnd.android.package-archive")

        intent.putExtra(Intent.EXTRA_NOT_UNKNOWN_SOURCE, true)
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        activity.startActivity(intent)
    }

    fun sendEmail(context: Context, email: String) {
        val emailIntent = Intent(Intent.ACTION_SENDTO)
        emailIntent.type = "message/rfc822"
        emailIntent.data = Uri.parse("mailto:")
        emailIntent.putExtra(
            Intent.EXTRA_EMAIL, arrayOf(email)
        )

        val chooserIntent =
            Intent.createChooser(emailIntent, context.getString(R.string.email_to))

        // If no app handles mailto, nothing is started and nothing is reported; otherwise the user
        // picks from a chooser titled with email_to.
        if (emailIntent.resolveActivity(context.packageManager) != null) {
            context.startActivity(chooserIntent)
        }
    }

    /**
     * Builds an AppModel from an APK file without installing it. The path is always stored, and
     * size is set only if the file exists. If the archive cannot be parsed, only those fields are
     * filled, yet selected is still set to true.
     */
    suspend fun loadApkInfo(context: Context, path: String): AppModel {
        val packageManager = context.packageManager
        val flags = (PackageManager.GET_PERMISSIONS or PackageManager.GET_META_DATA)
        val packageArchiveInfo = packageManager.getPackageArchiveInfo(path, flags)
        val appModel = AppModel()
        appModel.path = path
        val file = File(appModel.path)
        if (file.exists()) {
            appModel.size = file.length()
        }
        if (packageArchiveInfo != null) {
            Log.d(TAG, "permission: ${packageArchiveInfo.requestedPermissions.contentToString()}")
            // As in loadExtractedApks: label and icon are read from the archive itself.
            packageArchiveInfo.applicationInfo.sourceDir = path
            packageArchiveInfo.applicationInfo.publicSourceDir = path
            appModel.appName = packageArchiveInfo.applicationInfo.loadLabel(packageManager)
                .toString()
            appModel.packageName = packageArchiveInfo.packageName
            appModel.permissions = packageArchiveInfo.requestedPermissions
            appModel.versionName = packageArchiveInfo.versionName
            // From Android 9, longVersionCode puts versionCodeMajor in the upper 32 bits above
            // versionCode, so major 1 with code 5 gives 4294967301. Older releases give only the
            // int, so 5 becomes 5L.
            appModel.versionCode = if (isAtLeastSdk(Build.VERSION_CODES.P)) {
                packageArchiveInfo.longVersionCode
            } else {
                packageArchiveInfo.versionCode.toLong()
            }
            appModel.icon = packageArchiveInfo.applicationInfo.loadIcon(packageManager)
            // FLAG_SYSTEM is a single bit of flags, so a nonzero AND means the parsed info carries
            // the system bit.
            appModel.isSystemApp =
                (packageArchiveInfo!!.applicationInfo.flags and ApplicationInfo.FLAG_SYSTEM) != 0
        }
        appModel.selected = true
        return appModel
    }

    /**
     * The comparison is inclusive: on API 28, a check against P is true.
     */
    fun isAtLeastSdk(sdk: Int): Boolean {
        return Build.VERSION.SDK_INT >= sdk
    }

    /**
     * Unlike the archive loaders, this also sets install and update times. A null packageName
     * throws at the !!, and a package that is not installed makes getPackageInfo throw
     * NameNotFoundException; neither is caught here. Path and size describe only the base APK at
     * sourceDir.
     */
    suspend fun loadInstalledAppInfo(context: Context, packageName: String?): AppModel {
        val packageManager = context.packageManager
        val flags = (PackageManager.GET_PERMISSIONS or PackageManager.GET_META_DATA)

        val myPackageInfo = packageManager.getPackageInfo(packageName!!, flags)
        val appModel = AppModel()
        appModel.path = myPackageInfo.applicationInfo.sourceDir
        val file = File(appModel.path)
        if (file.exists()) {
            appModel.size = file.length()
        }

        appModel.appName = myPackageInfo.applicationInfo.loadLabel(packageManager).toString()
        appModel.packageName = myPackageInfo.packageName
        appModel.versionName = myPackageInfo.versionName
        appModel.versionCode = if (isAtLeastSdk(Build.VERSION_CODES.P)) {
            myPackageInfo.longVersionCode
        } else {
            myPackageInfo.versionCode.toLong()
        }

        appModel.permissions = myPackageInfo.requestedPermissions
        appModel.icon = myPackageInfo.applicationInfo.loadIcon(packageManager)
        appModel.isSystemApp =
            myPackageInfo.applicationInfo.flags and ApplicationInfo.FLAG_SYSTEM != 0
        // Both values are epoch milliseconds, turned into Date.toString text in the device's
        // default time zone.
        appModel.installTime = Date(myPackageInfo.firstInstallTime).toString()
        appModel.updateTime = Date(myPackageInfo.lastUpdateTime).toString()
        return appModel
    }

    /**
     * Tries the market: scheme first, with flags that keep the page out of history and in its own
     * task. Without a handler it falls back to the web listing with no extra flags. If that also
     * has no handler, the exception reaches the caller.
     */
    fun openPlayStore(context: Context) {
        val uri = "market://details?id=${context.packageName}".toUri()
        val playStoreIntent = Intent(Intent.ACTION_VIEW, uri)
        playStoreIntent.addFlags(
            Intent.FLAG_ACTIVITY_NO_HISTORY or Intent.FLAG_ACTIVITY_NEW_DOCUMENT or Intent.FLAG_ACTIVITY_MULTIPLE_TASK
        )
        try {
            context.startActivity(playStoreIntent)
        } catch (anfe: ActivityNotFoundException) {
            context.startActivity(
                Intent(
                    Intent.ACTION_VIEW, "http://play.google.com/store/apps/details?id=${
                        context.packageName
                    }".toUri()
                )
            )
        }
    }

    /**
     * The outcome is reported only through the callback: onGranted with the success text, or
     * onDenied with the failed or not-exist text. A null callback drops the result. Per
     * File.delete, a directory is removed only if it is empty.
     */
    suspend fun deleteFile(path: String, callback: PermissionCallback?) {
        val file = File(path)
        if (file.exists()) {
            if (file.delete()) {
                callback?.onGranted(R.string.file_delete_success)
            } else {
                callback?.onDenied(R.string.file_delete_failed)
            }
        } else {
            callback?.onDenied(R.string.file_not_exist)
        }
    }

    /**
     * Scans only the top level of the directory, not subfolders, and returns one AppModel per
     * matching file in listFiles order.
     */
    fun loadExtractedApks(context: Context, path: String): ArrayList<AppModel> {
        Log.d(TAG, "loadExtractedApks: $path")
        val lists: ArrayList<AppModel> = ArrayList()
        val packageManager = context.packageManager

        val file = File(path)
        // A missing path, a non-directory or a folder that cannot be read gives an empty list.
        if (file.exists() && file.isDirectory) {
            val fileList =
                file.listFiles { pathname: File -> isApkFile(pathname) }.orEmpty().map { fileInfo ->
                    val appModel = AppModel()
                    val packageArchiveInfo = packageManager.getPackageArchiveInfo(
                        fileInfo.absolutePath, PackageManager.GET_META_DATA
                    )
                    // A file the package manager cannot parse still yields an AppModel, with only
                    // default fields.
                    if (packageArchiveInfo != null) {
                        packageArchiveInfo.applicationInfo.sourceDir = fileInfo.absolutePath
                        packageArchiveInfo.applicationInfo.publicSourceDir = fileInfo.absolutePath
                        appModel.packageName = packageArchiveInfo.packageName
                        appModel.appName =
                            packageArchiveInfo.applicationInfo.loadLabel(packageManager)
                                .toString()
                        appModel.versionCode = if (isAtLeastSdk(Build.VERSION_CODES.P)) {
                            packageArchiveInfo.longVersionCode
                        } else {
                            packageArchiveInfo.versionCode.toLong()
                        }
                        appModel.versionName = packageArchiveInfo.versionName
                        appModel.path = fileInfo.absolutePath
                        // Only GET_META_DATA was requested, so the permissions array can be
                        // absent; in that case it is replaced by an empty array.
                        appModel.permissions = packageArchiveInfo.requestedPermissions ?: emptyArray()
                        appModel.icon = packageArchiveInfo.applicationInfo.loadIcon(packageManager)
                        appModel.selected = true
                    }
                    appModel
                }

            lists.addAll(fileList)
        }

        return lists
    }

    /**
     * Appends each package visible to this app to exactly one of the caller's lists, split on
     * FLAG_SYSTEM. The lists are not cleared first, so a second call with the same lists adds
     * every package again. Only path, name, package, icon and the system flag are filled.
     */
    fun loadInstalledApps(
        context: Context, systemApps: ArrayList<AppModel>, otherApps: ArrayList<AppModel>
    ) {
        val packageManager = context.packageManager
        val myInstalledApps = packageManager.getInstalledApplications(PackageManager.GET_META_DATA)

        for (appInfo in myInstalledApps) {
            val appModel = AppModel()
            appModel.path = appInfo.sourceDir
            appModel.appName = appInfo.loadLabel(packageManager).toString()
            appModel.packageName = appInfo.packageName
            appModel.icon = appInfo.loadIcon(packageManager)
            appModel.isSystemApp = appInfo.flags and ApplicationInfo.FLAG_SYSTEM != 0
            if (appModel.isSystemApp) {
                systemApps.add(appModel)
            } else {
                otherApps.add(appModel)
            }
        }
    }

    fun openAppSettings(context: Context, packageName: String) {
        val my_intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
        my_intent.addCategory(Intent.CATEGORY_DEFAULT)
        my_intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        my_intent.data = "package:$packageName".toUri()
        context.startActivity(my_intent)
    }

    /**
     * From Android 7, a file: URI handed to another app throws FileUriExposedException, so a
     * FileProvider content URI is built under an authority derived from this package name.
     * getUriForFile throws IllegalArgumentException for files outside the provider's configured
     * paths. Older releases get a plain file: URI.
     */
    fun toUri(context: Context, path: String): Uri {
        val uri: Uri = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            val file = File(path)
            FileProvider.getUriForFile(
                context, "${context.packageName}.pl.mitenor.provider", file
            )
        } else {
            val file = File(path)
            Uri.fromFile(file)
        }
        return uri
    }

    /**
     * Returns true only after the launch intent is started. A package with no launcher entry, or
     * any exception from the lookup or the start, gives false, and exceptions are also logged.
     */
    fun launchApp(context: Context, packageName: String): Boolean {
        try {
            val launchIntent = context.packageManager.getLaunchIntentForPackage(packageName)
            return if (launchIntent != null) {
                launchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
                context.startActivity(launchIntent)
                true
            } else false
        } catch (e: Exception) {
            Log.e(TAG, "error on Launching App: $e")
            return false
        }
    }
}
