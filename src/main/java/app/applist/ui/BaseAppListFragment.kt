/*
 * Provides the shared screen logic for lists of installed apps: a bound layout with a searchable
 * RecyclerView, swipe-to-refresh, popup menus for each item, APK extraction behind a permission
 * request, and a native ad banner. onFragmentCreated obtains the PackageManagerViewModel from the
 * injected factory. onViewReady then wires the view-model observers, the refresh listener, the
 * adapter and the search bar, and finally calls the subclass's loadData. The view model's loading
 * flag drives the refresh spinner and content visibility, and its message resources become toasts.
 * Subclasses supply loadData, the popup menu resource and a menu listener for each item.
 */
package app.applist.ui

import android.content.Intent
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.PopupMenu
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.adapter.AppListAdapter
import app.base.BaseBindingFragment
import app.base.PermissionCallback
import app.base.ViewModelFactory
import app.binding.AppListBinding
import data.domain.AppModel
import util.AdsHelper
import util.AppUtil
import util.PermissionUtils
import util.ViewModelLoader.obtainViewModel
import util.ViewModelLoader.showToast
import util.ViewModelLoader.showSnackbar
import util.ViewModelLoader.textOf
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.formats.NativeAdOptions
import com.google.android.gms.ads.formats.UnifiedNativeAd
import com.google.android.gms.ads.formats.UnifiedNativeAdView
import java.util.Calendar
import pl.mitenor.packageinspector.R
import pl.mitenor.packageinspector.ui.appdetail.view.AppDetailActivity
import viewmodel.PackageManagerViewModel

abstract class BaseAppListFragment : BaseBindingFragment<AppListBinding>(),
    SwipeRefreshLayout.OnRefreshListener {

    lateinit var viewModelFactory: ViewModelFactory
    protected lateinit var mViewModel: PackageManagerViewModel
    /**
     * Assigned only in setupAdapter when a context is available, and read by the search watcher on
     * every keystroke, so it must be set before any text is typed.
     */
    protected lateinit var mAppListAdapter: AppListAdapter

    override val layoutId: Int = R.layout.fragment_package_apps

    override fun onFragmentCreated() {
        // viewModelFactory must be assigned before this runs, or the lateinit read throws.
        mViewModel = obtainViewModel(this, PackageManagerViewModel::class.java, viewModelFactory, true)
    }

    /**
     * Observers are attached before loadData runs, so the loading state it triggers reaches the
     * spinner. The adapter is built before the search bar because the text watcher filters through
     * it.
     */
    override fun onViewReady() {
        observeViewModel()
        setupSwipeRefresh()
        setupAdapter()
        setupSearchBar()
        loadData()
    }

    private fun openAppItem(appItem: AppModel) {
        // EXTRA_MODE: 0 -> apk file, 1 -> package name
        val mode = if (!appItem.selected) 1 else 0
        // A selected item opens by APK file: selected=true gives mode 0 with its path. Otherwise
        // it opens by installed package: mode 1 with its packageName. A missing path or package
        // name is sent as an empty string.
        val data = if (mode == 0) {
            appItem.path ?: ""
        } else appItem.packageName ?: ""
        openDetail(mode, data)
    }

    abstract fun loadData()

    /**
     * A null text returns silently, and nothing is copied or toasted while the fragment has no
     * context.
     */
    fun copyToClipboard(text: String?) {
        if (text == null) return
        context?.let {
            AppUtil.copyToClipboard(text, it)
            showToast(this, R.string.copied_clipboard)
        }
    }

    /**
     * Passes the mode and data under the companion's extra keys. The start is skipped when the
     * fragment is detached from its activity.
     */
    fun openDetail(
        mode: Int,
        data: String
    ) {
        val intent = Intent(activity, AppDetailActivity::class.java)
        intent.putExtra(EXTRA_MODE, mode)
        intent.putExtra(EXTRA_DATA, data)
        activity?.startActivity(intent)
    }

    override fun onRefresh() {
    }

    /**
     * Extraction only proceeds through ExtractCallback once the permissions in
     * PermissionUtils.requiredPermissions are granted.
     */
    fun extractApk(appItem: AppModel) {
        Log.d("BaseAppListFragment", "extractApk: ${appItem.path}")
        val path = appItem.path
        // Without a path there is nothing to extract, so no permission is requested and no
        // message is shown.
        if (path != null) {
            requestPermissions(
                PermissionUtils.requiredPermissions,
                ExtractCallback(appItem, path)
            )
        }
    }

    abstract fun createMenuListener(appItem: AppModel): AppMenuItemListener

    /**
     * Holds the item and its already checked non-null path across the asynchronous permission
     * request.
     */
    inner class ExtractCallback(
        private val appItem: AppModel,
        private val path: String
    ) : PermissionCallback {
        override fun onGranted(result: Any?) {
            // The output name falls back from fileName to packageName, and then to "file-"
            // followed by the current epoch milliseconds when both are null.
            val name = appItem.fileName ?: appItem.packageName ?: ("file-" + Calendar.getInstance().timeInMillis)
            // The lambda's path parameter shadows the field and is the path reported by the view
            // model. The success snackbar is shown only if the fragment still has a view.
            mViewModel.extractApk(path, name) { success, path ->
                if (success) {
                    view?.let {
                        showSnackbar(it, getString(R.string.extract_apk_success, path))
                    }
                } else {
                    showToast(this@BaseAppListFragment, R.string.extract_apk_failed)
                }
            }
        }

        override fun onDenied(result: Any?) {
            showToast(this@BaseAppListFragment, R.string.permission_denied)
        }
    }

    /**
     * Each loaded ad inflates a new banner view and appends it to nativeApps, so calling this more
     * than once stacks several banners.
     */
    fun setupAdsBanner(adsKey: String) {
        Log.d("BaseAppListFragment", "setupAdsBanner: ")
        AdLoader.Builder(context, adsKey).forUnifiedNativeAd { ad: UnifiedNativeAd ->
            val adView = LayoutInflater.from(activity)
                .inflate(
                    R.layout.custom_native_banner, null
                ) as UnifiedNativeAdView

            mBinding.nativeApps.addView(adView)
            AdsHelper.populateNativeAd(ad, adView)
        }
            .withAdListener(object : AdListener() {
                override fun onAdFailedToLoad(errorCode: Int) {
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
            ).build().loadAd(AdRequest.Builder().build())
    }

    /**
     * A new adapter is created on each call. Row clicks open the item's detail screen, and the
     * item's view click opens its popup menu.
     */
    protected fun setupAdapter() {
        context?.let {
            mAppListAdapter = AppListAdapter(it)
            mAppListAdapter.viewClickListener = { view, item -> showPopupMenu(view, item) }
            mAppListAdapter.actionListener = { item -> openAppItem(item) }
            mBinding.appList.adapter = mAppListAdapter
            mBinding.appList.layoutManager = LinearLayoutManager(it)
        }
    }

    protected fun setupSearchBar() {
        mBinding.searchBar.editSearch.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                // The query is lowercased before filtering, while the clear icon's visibility is
                // taken from the field's current text.
                mAppListAdapter.filter.filter(s.toString().lowercase())
                val searchKey = textOf(mBinding.searchBar.editSearch)
                mBinding.searchBar.clearIcon.visibility =
                    if (TextUtils.isEmpty(searchKey)) View.GONE else View.VISIBLE
            }

            override fun afterTextChanged(s: Editable?) {}
        }
        )
        // Setting empty text fires onTextChanged, which resets the filter and hides the icon.
        mBinding.searchBar.clearIcon.setOnClickListener {
            mBinding.searchBar.editSearch.setText("")
        }
    }

    private fun setupSwipeRefresh() {
        mBinding.refreshLayout.setOnRefreshListener(this)
    }

    /**
     * While loading, mainLayout is INVISIBLE rather than GONE, so it keeps its space under the
     * spinner.
     */
    protected fun observeViewModel() {
        mViewModel.getLoadingState().observe(this) { loading ->
            val refreshLayout = mBinding.refreshLayout
            refreshLayout.setRefreshing(loading)
            mBinding.mainLayout.setVisibility(if (loading) View.INVISIBLE else View.VISIBLE)
        }
        mViewModel.getMessageRes().observe(this) {
            showToast(this, it)
        }
    }

    fun launchApp(packageName: String?) {
        if (TextUtils.isEmpty(packageName)) return
        activity?.run {
            if (packageName != null) AppUtil.launchApp(this, packageName)
        }
    }

    abstract class AppMenuItemListener(appItem: AppModel) : PopupMenu.OnMenuItemClickListener

    /**
     * Returns early when the fragment is detached, because requireContext would throw. Each popup
     * gets a fresh listener bound to that item.
     */
    fun showPopupMenu(v: View, appItem: AppModel) {
        if (context == null) return
        val popup = PopupMenu(requireContext(), v)
        popup.inflate(getMenuResId())
        popup.setOnMenuItemClickListener(createMenuListener(appItem))
        popup.show()
    }

    abstract fun getMenuResId(): Int

    companion object {
        /**
         * Keys shared by openDetail when filling the detail intent.
         */
        private const val EXTRA_MODE = "EXTRA_MODE"
        private const val EXTRA_DATA = "EXTRA_DATA"
    }
}
