/*
 * Decides whether to show an interstitial ad. checkShowAds reads a stored interval off the main
 * thread, publishes the decision to the LiveData returned by getShowAds, and then has the
 * repository increase the interval.
 */
package splash

import android.app.Application
import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.base.BaseViewModel
import data.impl.LocalDataRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class SplashViewModel(
    application: Application,
    val repository: LocalDataRepository
) : BaseViewModel(application) {

    companion object {
        const val TAG = "SplashViewModel"
    }

    private val showAds = MutableLiveData<Boolean>()

    fun checkShowAds() {
        viewModelScope.launch {
            var interval = withContext(Dispatchers.IO) { repository.getInterstitialAdInterval() }
            Log.d(TAG, "Ads interval: $interval")
            // The value is read before the increase, so the value stored before this call decides
            // the result; 2 or more gives true.
            showAds.value = (interval >= 2)
            withContext(Dispatchers.IO) { repository.increaseInterstitialAdInterval() }
        }
    }

    fun getShowAds(): LiveData<Boolean> {
        return showAds
    }
}
