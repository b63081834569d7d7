/*
 * Shows device facts on a swipe-to-refresh screen. onViewReady attaches one LiveData observer for
 * each info group on the view model, then refreshData starts every load, and each observer writes
 * its fields into numbered info items of the binding. A battery receiver is registered in
 * onViewReady and removed in onDestroyView, and it drives the progress arc from battery
 * broadcasts. onFragmentCreated must run before onViewReady, because it sets the lateinit
 * viewModel that the later calls read. A native ad is requested once per onViewReady, and its view
 * is appended to the frame container when it loads.
 */
package app.deviceinfo

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.BatteryManager
import android.util.Log
import android.view.LayoutInflater
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.base.ViewModelFactory
import app.binding.DeviceInfoBinding
import data.domain.AndroidInfo
import data.domain.ProductInfo
import data.domain.BuildInfo
import data.domain.PackageInfo
import data.domain.DisplayInfo
import data.domain.StorageInfo
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.formats.NativeAdOptions
import com.google.android.gms.ads.formats.UnifiedNativeAd
import com.google.android.gms.ads.formats.UnifiedNativeAdView
import deviceinfo.viewmodel.DeviceInfoViewModel
import javax.inject.Inject
import pl.mitenor.packageinspector.R
import util.AdsHelper
import util.ApkUtils
import util.ViewModelLoader

class DeviceInfoFragment : HiltDeviceInfoBaseFragment(), SwipeRefreshLayout.OnRefreshListener {

    companion object {
        private const val TAG = "DeviceInfoFragment"
    }

    @Inject
    lateinit var viewModelFactory: ViewModelFactory
    /**
     * This is null whenever no receiver is registered, and registerBatteryReceiver and
     * onDestroyView treat it as the only record of registration.
     */
    private var batteryReceiver: BatteryReceiver? = null
    private lateinit var viewModel: DeviceInfoViewModel

    /**
     * It is an inner class so that onReceive can call the fragment's setBatteryLevel and through
     * it reach the binding.
     */
    inner class BatteryReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent?) {
            Log.d(TAG, "Battery changed: ${intent?.getIntExtra(BatteryManager.EXTRA_LEVEL, 0)}")
            setBatteryLevel(intent)
        }
    }

    override val layoutId: Int = R.layout.fragment_device_info

    /**
     * A null intent returns early and leaves the arc unchanged, while an intent without
     * EXTRA_LEVEL sets the arc to 0. For example, a level extra of 57 sets progress to 57.
     */
    private fun setBatteryLevel(intent: Intent?) {
        val level: Int = intent?.getIntExtra(BatteryManager.EXTRA_LEVEL, 0) ?: return
        mBinding.progressArc.progress = level
    }

    override fun onFragmentCreated() {
        // Every observe and load call reads this lateinit field, so touching viewModel before this
        // runs throws.
        viewModel = ViewModelLoader.obtainViewModel(this, DeviceInfoViewModel::class.java, viewModelFactory, false)
    }

    override fun onViewReady() {
        mBinding.swipeRefresh.setOnRefreshListener(this)
        registerBatteryReceiver()
        // The observers are attached before refreshData, so the results of the loads it starts
        // reach the views.
        observePackageInfo()
        observeProductInfo()
        observeDisplayInfo()
        observeBuildInfo()
        observeSummary()
        observeStorageInfo()
        refreshData()
        setupAds()
    }

    /**
     * Both onViewReady and pull-to-refresh call this. It shows the spinner and schedules hiding it
     * after 1000 ms whether or not the loads have finished, then asks the view model for every
     * info group.
     */
    private fun refreshData() {
        mBinding.swipeRefresh?.isRefreshing = true
        // Hide the refresh indicator again after a second
        view?.postDelayed({ stopRefreshing() }, 1000)
        viewModel.loadPackageInfo()
        viewModel.loadProductInfo()
        viewModel.loadBuildInfo()
        // loadDisplayInfo receives the activity as its argument, so display info is not reloaded
        // while the fragment has no activity.
        activity?.apply(viewModel::loadDisplayInfo)
        viewModel.loadAndroidInfo()
        viewModel.loadStorageInfo()
    }

    private fun stopRefreshing() {
        mBinding.swipeRefresh?.isRefreshing = false
    }

    private fun setupAds() {
        Log.w(TAG, "device setupAds: ")
        // Only onViewReady calls setupAds, never refreshData, so a pull-to-refresh does not
        // request another ad.
        AdLoader.Builder(context, "ca-app-pub-0000000000000000/0000000000")
            .forUnifiedNativeAd {
                addNativeAd(it)
            }
            .withAdListener(DeviceInfoAdListener())
            .withNativeAdOptions(
                NativeAdOptions.Builder()
                    // Methods in the NativeAdOptions.Builder class can be
                    // used here to specify individual options settings.
                    .setRequestMultipleImages(true)
                    .setMediaAspectRatio(
                        1
                    )
                    .build()
            )
            .build()
            .loadAd(AdRequest.Builder().build())

    }

    /**
     * The ad layout is inflated without a parent and appended to frameContainer, so each loaded ad
     * adds one more child view. populateNativeAd fills the view after it is attached.
     */
    private fun addNativeAd(it: UnifiedNativeAd) {
        val inflater = LayoutInflater.from(activity);
        val adView = inflater.inflate(
            R.layout.custom_native_banner,
            null
        ) as UnifiedNativeAdView


        mBinding.frameContainer.addView(adView)
        AdsHelper.populateNativeAd(it, adView);

    }

    private fun observePackageInfo() {
        viewModel.packageInfo.observe(this, this::showPackageInfo)
    }

    private fun showPackageInfo(packageInfo: PackageInfo) {
        packageInfo.apply {
            // The app counts are shown through their toString form.
            mBinding.infoItem10.setDetail(userApps.toString())
            mBinding.infoItem16.setDetail(systemApps.toString())
            mBinding.infoItem17.setDetail(totalApps.toString())
        }
    }

    private fun observeProductInfo() {
        viewModel.productInfo.observe(this, this::showProductInfo)
    }

    private fun showProductInfo(productInfo: ProductInfo) {
        productInfo.apply {
            mBinding.infoItem7.setDetail(manufacturer)
            mBinding.infoItem8.setDetail(product)
            mBinding.infoItem9.setDetail(model)
            mBinding.infoItem11.setDetail(hardware)
        }
    }

    private fun observeDisplayInfo() {
        viewModel.displayInfo.observe(this, this::showDisplayInfo)
    }

    private fun showDisplayInfo(displayInfo: DisplayInfo) {
        displayInfo.apply {
            mBinding.infoItem6.setDetail(dpi)
            // Width and height are joined with " x ", so 1080 and 2400 give "1080 x 2400".
            mBinding.infoItem13.setDetail("$width x $height")
            mBinding.infoItem14.setDetail(screenQualifier)
        }
    }

    private fun observeBuildInfo() {
        viewModel.buildInfo.observe(this, this::showBuildInfo)
    }

    private fun showBuildInfo(buildInfo: BuildInfo) {
        buildInfo.apply {
            mBinding.infoItem3.setDetail(buildDate)
            mBinding.infoItem4.setDetail(buildType)
        }
    }

    private fun observeStorageInfo() {
        viewModel.storageInfo.observe(this, this::showStorageInfo)
    }

    private fun showStorageInfo(storageInfo: StorageInfo) {
        storageInfo.apply {
            // Each size value passes through ApkUtils.formatSize before it is displayed.
            mBinding.infoItem15.setDetail(ApkUtils.formatSize(totalStorage))
            mBinding.infoItem12.setDetail(ApkUtils.formatSize(totalMemory))
            mBinding.infoItem5.setDetail(ApkUtils.formatSize(availableMemory))
        }
    }

    private fun observeSummary() {
        viewModel.androidInfo.observe(this, this::showSummary)
    }

    private fun showSummary(androidInfo: AndroidInfo) {
        androidInfo.apply {
            mBinding.infoItem2.setDetail(release)
            // sdkVersion is turned into text with toString, while release is passed to setDetail
            // as it is.
            mBinding.infoItem1.setDetail(sdkVersion.toString())
        }
    }

    private fun registerBatteryReceiver() {
        // ACTION_BATTERY_CHANGED is a sticky broadcast, so registering delivers the last battery
        // intent at once and the arc shows a level before the next change. If batteryReceiver is
        // already set, nothing is created or registered, so a repeated onViewReady never registers
        // twice.
        IntentFilter()
            .apply {
                addAction(Intent.ACTION_BATTERY_CHANGED)
            }
            .also { intentFilter ->
                // Register only once while no receiver is active
                batteryReceiver ?: BatteryReceiver()
                    .also { batteryReceiver = it }
                    .also { context?.registerReceiver(batteryReceiver, intentFilter) }
            }
    }

    /**
     * Pull-to-refresh reruns the same loads as the first display and leaves the receiver and the
     * ad alone.
     */
    override fun onRefresh() {
        refreshData()
    }

    override fun onDestroyView() {
        batteryReceiver?.run {
            // Unregistering and clearing the field before super.onDestroyView lets the next
            // onViewReady register a fresh receiver.
            context?.unregisterReceiver(batteryReceiver)
            batteryReceiver = null
        }
        super.onDestroyView()

    }

/**
 * It logs ad clicks; a failed load does nothing, and closing only defers to AdListener.
 */
public class DeviceInfoAdListener() : AdListener() {
    override fun onAdFailedToLoad(i: Int) {}
    override fun onAdClicked() {
        super.onAdClicked()
        Log.d("OtherAppsFragment", "onAds clicked: ")
    }

    override fun onAdClosed() {
        super.onAdClosed()
    }
}
}
