/*
 * Holds main-screen state on top of BaseViewModel and forwards ad events to the local repository.
 * onAdsShow runs the interval increase on the IO dispatcher inside viewModelScope, so the work
 * stays off the main thread and is cancelled along with the ViewModel.
 */
package app.viewmodel

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.base.BaseViewModel
import data.impl.LocalDataRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class MainViewModel(
    application: Application,
    val localDataRepository: LocalDataRepository
) : BaseViewModel(application) {

    private val adsShown = MutableLiveData<Boolean>()
    val adsShownLiveData: LiveData<Boolean>
        get() = adsShown

    fun onAdsShow() {
        viewModelScope.launch {
            withContext(Dispatchers.IO) {
                localDataRepository.increaseInterstitialAdInterval()
            }
        }
    }

    companion object {

    }
}
