/*
 * Shows a settings screen that lists the app version and the saved APK folder, and lets the user
 * pick a new folder, rate the app or open the About screen. It also loads a banner ad and a native
 * ad. onFragmentCreated obtains the view model, and onViewReady then relies on it being set.
 * Values from the view model reach the rows through LiveData observers. A folder chosen in the
 * picker comes back through onActivityResult and goes to setApkPath, which saves the path and
 * publishes it to the same observer.
 */
package ui.setting.view

import android.app.Activity
import android.content.Intent
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import androidx.lifecycle.Observer
import app.base.ViewModelFactory
import app.binding.SettingBinding
import util.AppUtil
import util.AdsHelper
import app.util.ViewHelper
import util.ViewModelLoader
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.formats.NativeAdOptions
import com.google.android.gms.ads.formats.UnifiedNativeAd
import com.google.android.gms.ads.formats.UnifiedNativeAdView
import javax.inject.Inject
import lib.folderpicker.FolderPicker
import pl.mitenor.packageinspector.R
import pl.mitenor.packageinspector.ui.about.view.AboutActivity
import ui.setting.viewmodel.SettingViewModel

class SettingFragment : HiltSettingBaseFragment() {
    @Inject
    lateinit var mViewModelFactory: ViewModelFactory

    /**
     * Assigned in onFragmentCreated; every method that reads it expects that to have run first, or
     * lateinit access throws.
     */
    private lateinit var mViewModel: SettingViewModel
    private val binding get() = mBinding
    private lateinit var mAdRequest: AdRequest

    companion object {
        /**
         * Request code that onActivityResult checks to tell the folder picker's result apart from
         * other results.
         */
        const val FOLDER_PICKER_CODE = 2000
    }

    private fun initAdView() {
        binding.adView.adListener = object : AdListener() {
            override fun onAdFailedToLoad(errorCode: Int) {
                Log.e("SettingFragment", "ads load failed: $errorCode")
            }

            override fun onAdLoaded() {
                if (binding.adView.visibility == View.GONE) {
                    ViewHelper.runOn(binding.adView) { doNothing() }
                }
            }

            private fun doNothing() {
            }
        }
        mAdRequest = AdRequest.Builder().build()
        binding.adView.loadAd(mAdRequest)
    }

    private fun openAbout() {
        val intent = Intent(context, AboutActivity::class.java)
        startActivity(intent)
    }

    /**
     * Each native ad the loader delivers goes to addNativeAd, and failures are ignored.
     */
    private fun setupAds() {
    Log.w("SettingFragment", "setting setupAds: " )

        val adLoader = AdLoader.Builder(context, "ca-app-pub-0000000000000000/0000000000")
            .forUnifiedNativeAd { unifiedNativeAd -> // OnUnifiedNativeAdLoadedListener implementation.
                addNativeAd(unifiedNativeAd)
            }
            .withAdListener(object : AdListener() {

                override fun onAdFailedToLoad(i: Int) {
                }

                override fun onAdClosed() {
                    super.onAdClosed()
                }

                override fun onAdClicked() {
                    super.onAdClicked()
                    Log.d("OtherAppsFragment", "onAds clicked: ")
                }
            })
            .withNativeAdOptions(
                NativeAdOptions.Builder()
                    .setRequestMultipleImages(true)
                    .setMediaAspectRatio(1)
                    .build()
            )

            .build()

        adLoader.loadAd(AdRequest.Builder().build())
    }

    private fun addNativeAd(unifiedNativeAd: UnifiedNativeAd) {
        // Inflated with no parent, so the layout params come from nativeSettingLayout when addView
        // attaches it; each loaded ad adds one more view.
        val adView = LayoutInflater.from(activity).inflate(R.layout.custom_native_menu, null) as UnifiedNativeAdView
        binding.nativeSettingLayout.addView(adView)
        AdsHelper.populateNativeAd(unifiedNativeAd, adView)
    }

    private fun setupListeners() {
        with(mViewModel) {
            // Both observers are bound to the fragment's lifecycle and render whatever reloadData
            // and setApkPath publish.
            getVersion().observe(this@SettingFragment, Observer(::updateVersion))
            getApkPath().observe(this@SettingFragment, Observer(::updateApkPath))
        }
        with(binding.settingApkPath) { setOnClickListener { openFolderPicker() } }
        with(binding.settingRate) {
            setOnClickListener {
                // The Play Store is not opened when context returns null.
                this@SettingFragment.context?.let { AppUtil.openPlayStore(it) }
            }
        }
        with(binding.settingAbout) { setOnClickListener { openAbout() } }
    }

    private fun updateVersion(version: String?) {
        with(binding.settingAbout) { setDetail(getString(R.string.setting_version, version)) }
    }

    private fun updateApkPath(apkPath: String?) {
        with(binding.settingApkPath) { setDetail(apkPath) }
    }

    override val layoutId: Int = R.layout.fragment_setting

    override fun onFragmentCreated() {
        mViewModel = ViewModelLoader.obtainViewModel(this, SettingViewModel::class.java, mViewModelFactory, false)
    }

    override fun onViewReady() {
        // Observers are attached before reloadData so the loaded version and path go straight into
        // the rows; ads are requested after that.
        setupListeners()
        mViewModel.reloadData()
        initAdView()
        setupAds()
    }

    fun openFolderPicker() {
        val intent = Intent(context, FolderPicker::class.java)
        // The chosen folder comes back in onActivityResult under FOLDER_PICKER_CODE.
        startActivityForResult(intent, FOLDER_PICKER_CODE)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Both checks must pass, so a cancelled pick or a result for another request leaves the
        // saved path unchanged.
        if (resultCode == Activity.RESULT_OK && requestCode == FOLDER_PICKER_CODE) {
            // The path is read from the "data" extra; if the extras or the key are missing, null
            // is passed on and setApkPath discards it.
            data?.extras?.getString("data").let {
                mViewModel.setApkPath(it)
            }
        }
    }

}
