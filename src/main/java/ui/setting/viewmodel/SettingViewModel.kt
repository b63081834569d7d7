/*
 * Holds the settings screen's APK path and version as LiveData. It reads and saves the path
 * through LocalDataRepository on the IO dispatcher and publishes results on the main thread.
 */
package ui.setting.viewmodel

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.base.BaseViewModel
import data.impl.LocalDataRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class SettingViewModel(
    application: Application, private val localDataRepository: LocalDataRepository
) : BaseViewModel(application) {

    /**
     * Kept private and mutable here; the fragment only gets the read-only LiveData from the
     * getters.
     */
    private val apkPath = MutableLiveData<String>()
    private val version = MutableLiveData<String>()

    fun getApkPath(): LiveData<String> = apkPath
    private fun getApkPathData() = apkPath

    fun getVersion(): LiveData<String> = version
    private fun getVersionData() = version

    fun getRepository(): LocalDataRepository = localDataRepository

    fun reloadData() {
        viewModelScope.launch {
            // The repository is read off the main thread, then both values are set after returning
            // to viewModelScope's main dispatcher.
            val loadApkPathData = withContext(Dispatchers.IO) { localDataRepository.getApkPath() }
            getVersionData().value = "2.3.0"
            getApkPathData().value = loadApkPathData
        }
    }

    fun setApkPath(apkPath: String?) {
        // A null path is dropped, with no save and no update.
        if (apkPath != null) {
            viewModelScope.launch {
                // The save finishes before the LiveData changes, so observers only see a path that
                // has already been stored.
                withContext(Dispatchers.IO) { localDataRepository.saveApkPath(apkPath) }
                getApkPathData().value = apkPath
            }
        }
    }
}
