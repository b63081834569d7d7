/*
 * Holds the one app record that a detail screen shows, and runs actions against it. A load method
 * reads an APK file or an installed package on the IO dispatcher, then publishes the result to the
 * observed LiveData. Extraction, install, launch, settings and uninstall all read that current
 * record, so they do nothing until a load has set it.
 */
package ui.appdetail.viewmodel

import android.app.Activity
import android.app.Application
import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.base.BaseViewModel
import data.domain.AppModel
import data.impl.LocalDataRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.util.Calendar
import util.ApkUtils
import util.AppUtil

class AppDetailViewModel(
    application: Application,
    private val localDataRepository: LocalDataRepository
) : BaseViewModel(application) {
    private val appModelData = MutableLiveData<AppModel>()

    fun getAppModelData(): LiveData<AppModel> = appModelData
    fun getLocalDataRepository(): LocalDataRepository = localDataRepository

    fun extractApk(callback: (Boolean, String) -> Unit) {
        viewModelScope.launch {
            // With no record loaded, the callback is never called.
            appModelData.value?.let { appInfo ->
                var fileName = appInfo.fileName ?: appInfo.packageName
                // The name falls back from fileName to packageName to a timestamp; for example,
                // both null at millis 12345 gives "file-12345".
                fileName = fileName ?: ("file-" + Calendar.getInstance().timeInMillis)

                val extractionDir = withContext(Dispatchers.IO) {
                    localDataRepository.getApkPath()
                }

                // A null path counts as a failed extraction (false), not an error.
                val extracted = withContext(Dispatchers.IO) {
                    appInfo.path?.let {
                        ApkUtils.extractApk(it, extractionDir, fileName)
                    }
                } ?: false

                // The path is reported even when extraction failed, for example
                // "<dir>/file-12345.apk" together with false.
                callback(extracted, "$extractionDir/$fileName.apk")
            }
        }
    }

    fun loadApkInfo(context: Context, apkPath: String) {
        viewModelScope.launch {
            val appInfo = withContext(Dispatchers.IO) { AppUtil.loadApkInfo(context, apkPath) }
            // This runs after withContext returns, so the write happens on the scope's main
            // dispatcher, not on IO.
            appModelData.value = appInfo
        }
    }

    fun loadAppInfo(context: Context, packageName: String) {
        viewModelScope.launch {
            val appInfo = withContext(Dispatchers.IO) { AppUtil.loadInstalledAppInfo(context, packageName) }
            appModelData.value = appInfo
        }
    }

    fun installApk(activity: Activity) {
        // This and each action below silently skip when no record is loaded or the field they need
        // is null.
        appModelData.value?.path?.let { AppUtil.installApk(activity, it) }
    }

    fun launchApp(context: Context) {
        appModelData.value?.packageName?.let { AppUtil.launchApp(context, it) }
    }

    fun openAppDetails(context: Context) {
        appModelData.value?.packageName?.let { AppUtil.openAppSettings(context, it) }
    }

    fun uninstallApp(activity: Activity) {
        appModelData.value?.packageName?.let { AppUtil.uninstallApp(activity, it) }
    }

}
