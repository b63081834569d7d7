/*
 * Holds the system, other and extracted app lists plus a loading flag as LiveData for the UI. It
 * fills them from the repositories on background dispatchers and publishes the results back in
 * viewModelScope. onAppInstalled and onAppUninstalled assert the current system and other lists
 * are non-null, so loadInstalledApps must have delivered first. requestDeleteFile needs
 * loadExtractedApks to have delivered in the same way. Each update copies the current list into a
 * new ArrayList, changes the copy and assigns it, so observers receive a new list object.
 */
package viewmodel

import android.app.Application
import android.content.Context
import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.base.BaseViewModel
import app.base.PermissionCallback
import data.domain.AppModel
import data.impl.LocalDataRepository
import data.impl.PackageManagerRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import util.ApkUtils
import util.AppUtil

class PackageManagerViewModel(
    application: Application,
    private val packageManagerRepository: PackageManagerRepository,
    private val localDataRepository: LocalDataRepository
) : BaseViewModel(application) {

    private val systemApps = MutableLiveData<List<AppModel>>()
    private val otherApps = MutableLiveData<List<AppModel>>()
    private val extractedApks = MutableLiveData<List<AppModel>>()
    private val loadingState = MutableLiveData<Boolean>()

    /**
     * Raises loadingState before the IO call and clears it once both lists are assigned.
     */
    fun loadInstalledApps() {
        viewModelScope.launch {
            loadingState.value = true
            val apps = withContext(Dispatchers.IO) {
                 packageManagerRepository.getInstalledApps()
            }
            // The repository result is read by position, index 0 as system apps and index 1 as the
            // rest, so it must hold at least two lists.
            Log.d(TAG, "systemapps: ${apps[0].size} other: ${apps[1].size}")
            systemApps.value = apps[0]
            otherApps.value = apps[1]
            loadingState.value = false
        }
    }
    fun loadExtractedApks()  {
        Log.d(TAG, "loadExtractedApks: ")
        viewModelScope.launch {
            loadingState.value = true
            val apps = withContext(Dispatchers.IO) {
                packageManagerRepository.loadExtractedApks()
            }
            extractedApks.value = apps
            loadingState.value = false
        }
    }
    fun getSystemApps(): LiveData<List<AppModel>> = systemApps
    fun getOtherApps(): LiveData<List<AppModel>> = otherApps
    fun getExtractedApks(): LiveData<List<AppModel>> = extractedApks
    fun getLoadingState(): MutableLiveData<Boolean> = loadingState
    fun getPackageManagerRepository() = packageManagerRepository
    fun getLocalDataRepository() = localDataRepository

    /**
     * The app info is loaded off the main thread, then added to the list chosen by isSystemApp and
     * re-sorted, without checking whether that package is already listed.
     */
    fun onAppInstalled( context: Context, packageName: String) {
        Log.d(TAG, "onappinstalled: $packageName")
        viewModelScope.launch {
            val app = withContext(Dispatchers.IO){
                AppUtil.loadInstalledAppInfo(context, packageName)
            }
            if(app.isSystemApp){
                val tempList = ArrayList(systemApps.value!!)
                tempList.add(app)
                ApkUtils.sortApps(tempList)
                systemApps.value = tempList
            }
            else{
                val tempList = ArrayList(otherApps.value!!)
                tempList.add(app)
                ApkUtils.sortApps(tempList)
                otherApps.value = tempList
            }
        }

    }

    fun onAppUninstalled(context: Context, packageName: String) {
        viewModelScope.launch {
            // Both lists are copied on the caller's context before switching to IO, so the search
            // below reads these snapshots rather than live values.
            val systemList = ArrayList(systemApps.value!!)
            val otherList = ArrayList(otherApps.value!!)
            val pair = withContext(Dispatchers.IO){
                // The value -1 means the package is in neither list, and then nothing is removed.
                var app = -1// 0 for system, 1 for other
                var position = 0
                for((counter, item) in systemList.withIndex()){
                    if (packageName == item.packageName){
                        app = 0
                        position = counter
                        break
                    }
                }
                // This loop runs even after a system match, so a package present in both lists is
                // removed only from the other list.
                for((counter, item) in otherList.withIndex()){
                    if (packageName == item.packageName){
                        app = 1
                        position = counter
                        break
                    }
                }
                Pair(app, position)
            }
            Log.d(TAG, "app: ${pair.first} -- ${pair.second}")
            // For example, a package found at index 3 of the other list yields Pair(1, 3) and
            // removes otherList[3].
            if (pair.first == 0){
                systemList.removeAt(pair.second)
                systemApps.value = systemList
            }
            else if(pair.first == 1){
                otherList.removeAt(pair.second)
                otherApps.value = otherList
            }
        }
    }
    fun extractApk(apkPath: String, appName:String, callback: (Boolean, String) -> Unit){
        viewModelScope.launch {
            // fullFileName is assigned inside the IO block and read after it returns, e.g.
            // directory "/x" and name "Foo" give "/x/Foo.apk".
            var fullFileName = ""
            val success = withContext(Dispatchers.IO){
                val extractDir = localDataRepository.getApkPath()
                fullFileName = extractDir + "/" + appName + ".apk"
                ApkUtils.extractApk(apkPath, extractDir ,appName)
            }
            // The callback runs back in viewModelScope, after the IO block has finished.
            callback(success, fullFileName)
        }
    }
    fun requestDeleteFile(filePath: String){
        viewModelScope.launch {
            val tempList = ArrayList(extractedApks.value!!)
            var success = false
            var returnPkgIndex = 0
            // code, success and returnPkgIndex are set from inside the PermissionCallback, so only
            // callbacks fired before deleteFile returns affect the value returned here.
            val code: Int = withContext(Dispatchers.Default){
                var code = 0
                AppUtil.deleteFile(filePath, object : PermissionCallback {
                    override fun onGranted(value: Any?) {
                        success = true
                        code = value as Int
                        for ((counter, item) in tempList.withIndex()) {
                            // The extracted entry to drop is matched by its path against filePath.
                            if (filePath == item.path) {
                                returnPkgIndex = counter
                                break
                            }
                        }
                    }

                    override fun onDenied(value: Any?) {
                        success = false
                        code = value as Int
                    }
                })
                code
            }
            if(success)
            {
                tempList.removeAt(returnPkgIndex)
                extractedApks.value = tempList
            }
            // The result code is published for both granted and denied outcomes, while the list
            // changes only on success.
            mutableMessageRes.value = code
        }
    }
    companion object{
        const val TAG = "PackageViewModel"
    }
}
