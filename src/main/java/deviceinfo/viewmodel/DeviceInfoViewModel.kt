package deviceinfo.viewmodel

import android.app.Application
import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.base.BaseViewModel
import data.impl.DeviceInfoRepository
import data.domain.AndroidInfo
import data.domain.BuildInfo
import data.domain.DisplayInfo
import data.domain.PackageInfo
import data.domain.ProductInfo
import data.domain.StorageInfo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * ViewModel class for handling device information.
 */
class DeviceInfoViewModel(application: Application,
                          val deviceInfoRepository: DeviceInfoRepository) : BaseViewModel(application) {

    /**
     * LiveData for storing and observing package information.
     */
    private val packageInfoLiveData = MutableLiveData<PackageInfo>()

    /**
     * Getter for observing the package information as LiveData.
     */
    val packageInfo: LiveData<PackageInfo>
        get() = packageInfoLiveData

    /**
     * LiveData for storing and observing product information.
     */
    private val productInfoLiveData = MutableLiveData<ProductInfo>()

    /**
     * Getter for observing the product information as LiveData.
     */
    val productInfo: LiveData<ProductInfo>
        get() = productInfoLiveData

    /**
     * LiveData for storing and observing display information.
     */
    private val displayInfoLiveData = MutableLiveData<DisplayInfo>()

    /**
     * Getter for observing the display information as LiveData.
     */
    val displayInfo: LiveData<DisplayInfo>
        get() = displayInfoLiveData

    /**
     * LiveData for storing and observing build information.
     */
    private val buildInfoLiveData = MutableLiveData<BuildInfo>()

    /**
     * Getter for observing the build information as LiveData.
     */
    val buildInfo: LiveData<BuildInfo>
        get() = buildInfoLiveData

    /**
     * LiveData for storing and observing android information.
     */
    private val androidInfoLiveData = MutableLiveData<AndroidInfo>()

    /**
     * Getter for observing the android information as LiveData.
     */
    val androidInfo: LiveData<AndroidInfo>
        get() = androidInfoLiveData

    /**
     * LiveData for storing and observing storage information.
     */
    private val storageInfoLiveData = MutableLiveData<StorageInfo>()

    /**
     * Getter for observing the storage information as LiveData.
     */
    val storageInfo: LiveData<StorageInfo>
        get() = storageInfoLiveData

    /**
     * Each call starts a new fetch, and repeated calls are not merged, so the LiveData keeps
     * whichever result finishes last. Clearing the ViewModel cancels the work and nothing is
     * delivered.
     */
    fun loadPackageInfo() {
        viewModelScope.launch {
            // The fetch runs on a background pool so the main thread is not blocked. An exception
            // it throws is not caught here, so the LiveData keeps its previous value.
            val packageInfo = withContext(Dispatchers.Default) {
                deviceInfoRepository.getAppsInfo()
            }
            // This resumes on viewModelScope's main dispatcher, so setValue is allowed here; it
            // throws if called off the main thread.
            packageInfoLiveData.value = packageInfo
        }
    }

    /**
     * This follows the same pattern as loadPackageInfo, as do the remaining loaders.
     */
    fun loadProductInfo() {
        viewModelScope.launch {
            val productInfo = withContext(Dispatchers.Default) {
                deviceInfoRepository.getDeviceInfo()
            }
            productInfoLiveData.value = productInfo
        }
    }

    /**
     * The coroutine holds this context until the fetch completes or the ViewModel is cleared.
     */
    fun loadDisplayInfo(context: Context) {
        viewModelScope.launch {
            val displayInfo = withContext(Dispatchers.Default) {
                deviceInfoRepository.getDisplayInfo(context)
            }
            displayInfoLiveData.value = displayInfo
        }
    }

    fun loadBuildInfo() {
        viewModelScope.launch {
            val buildInfo = withContext(Dispatchers.Default) {
                deviceInfoRepository.getBuildInfo()
            }
            buildInfoLiveData.value = buildInfo
        }
    }

    fun loadAndroidInfo() {
        viewModelScope.launch {
            val androidInfo = withContext(Dispatchers.Default) {
                deviceInfoRepository.getVersionInfo()
            }
            androidInfoLiveData.value = androidInfo
        }
    }

    fun loadStorageInfo() {
        viewModelScope.launch {
            val storageInfo = withContext(Dispatchers.Default) {
                deviceInfoRepository.getMemoryInfo()
            }
            storageInfoLiveData.value = storageInfo
        }
    }
}
