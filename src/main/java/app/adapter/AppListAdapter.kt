/*
 * Shows a filterable RecyclerView list of app entries, with an optional native ad row mixed in.
 * setAppList stores a source list in appList, but rows come from mListData, which changes only
 * when AppFilter publishes results, so the caller must run getFilter().filter(...) before anything
 * appears. Each row's item type picks its view type, holder and binding. Content holders report
 * clicks through the two listener properties, and the ad holder draws from the shared nativeAd.
 */
package app.adapter

import android.content.Context
import android.os.Build
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Filter
import android.widget.Filterable
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import app.binding.AdListItemBinding
import app.binding.ListAppItemBinding
import com.bumptech.glide.Glide
import com.google.android.gms.ads.formats.UnifiedNativeAd
import data.domain.AdItem
import data.domain.AppModel
import java.util.Locale

class AppListAdapter
constructor(private val context: Context) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>(),
    Filterable {
    // View type codes returned by getItemViewType and read back by onCreateViewHolder.
    companion object {
        const val VIEW_TYPE_PACKAGE = 1
        const val VIEW_TYPE_ADS = 0
    }

    // Rows currently shown; every position-based read (count, view type, bind, click) uses this
    // list.
    private val mListData = ArrayList<AppModel>()
    // Unfiltered source, with any ad entry already inserted, that each filter pass copies.
    private val appList = ArrayList<AppModel>()

    private val mLayoutInflater = LayoutInflater.from(context)
    var viewClickListener: ((View, AppModel) -> Unit)? = null
    var actionListener: ((AppModel) -> Unit)? = null
    // Shared by setAppList, which inserts the ad entry only while this is non-null, by
    // AdViewHolder and by the filter's match test.
    private var nativeAd: UnifiedNativeAd? = null

    private fun getItem(position: Int): AppModel {
        return mListData[position]
    }

    // Replaces the source list without touching mListData. For example, three apps with an ad
    // present give [a, AdItem, b, c], while a single app gets no ad entry because the size must
    // exceed 1.
    fun setAppList(appList: List<AppModel>) {
        this.appList.clear()
        this.appList.addAll(appList)
        // The ad entry goes in second place when a native ad is present
        if (this.appList.size > 1 && nativeAd != null){
            this.appList.add(1, AdItem())
        }
    }

    override fun getItemCount(): Int {
        return mListData.size
    }

    // An AdItem row maps to VIEW_TYPE_ADS and anything else to VIEW_TYPE_PACKAGE, so
    // onCreateViewHolder's else branch is never reached from this method.
    override fun getItemViewType(position: Int): Int {
        val item = mListData[position]
        return if (item !is AdItem) {
            VIEW_TYPE_PACKAGE
        } else VIEW_TYPE_ADS
    }

    override fun getFilter(): Filter {
        // A copy, since the filter runs on a worker thread while setAppList refills appList.
        return AppFilter(ArrayList(appList))
    }

    // Dispatch is by holder class, which onCreateViewHolder chose from the row's view type; ad
    // rows need no position because they all draw from the single nativeAd.
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is AdViewHolder) {
            holder.bindAd()
        } else if (holder is ContentViewHolder) {
            val item = getItem(position)
            holder.bind(item)
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        val holder: RecyclerView.ViewHolder
        when (viewType) {
            VIEW_TYPE_ADS -> {
                val binding = AdListItemBinding.inflate(mLayoutInflater, parent, false)
                holder = AdViewHolder(binding)
            }
            VIEW_TYPE_PACKAGE -> {
                val binding = ListAppItemBinding.inflate(mLayoutInflater, parent, false)
                holder = ContentViewHolder(binding)
            }
            else -> throw IllegalArgumentException("Not found viewHolder for view type: $viewType")
        }
        return holder
    }

    inner class ContentViewHolder(private val mBinding: ListAppItemBinding) :
        RecyclerView.ViewHolder(mBinding.root) {
        init {
            // clipToOutline exists from API 21, hence the version check; the icon is then clipped
            // to its background outline.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                mBinding.imageIcon.clipToOutline = true
            }
            // Listeners are set once per holder and read adapterPosition at click time, so a
            // recycled holder reports whichever item it currently shows.
            mBinding.imageOption.setOnClickListener { view ->
                val item = getItem(adapterPosition)
                viewClickListener?.invoke(
                    view,
                    item
                )
            }
            mBinding.rootLayout.setOnClickListener { view ->
                val item = getItem(adapterPosition)
                actionListener?.invoke(item)
            }
        }

        fun bind(item: AppModel) {
            mBinding.setItem(item)
        }
    }

    inner class AdViewHolder(private val mBinding: AdListItemBinding) :
        RecyclerView.ViewHolder(mBinding.root) {
        init {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                mBinding.adIcon.clipToOutline = true
            }
        }
        /**
         * Does nothing while nativeAd is null, leaving the inflated layout's defaults in place.
         */
        fun bindAd(){
            val native = nativeAd
            if (native != null){
                mBinding.adHeadline.text = native.headline
                // The headline view is registered with the NativeAdView before setNativeAd, so the
                // ad view knows which child shows that asset.
                mBinding.nativeAdView.headlineView = mBinding.adHeadline

                Glide.with(this@AppListAdapter.context)
                    .load(native.icon?.uri)
                    .into(mBinding.adIcon)

                mBinding.adContent.text = native.body

                mBinding.nativeAdView.setNativeAd(native)
            }
        }
    }

    inner class AppFilter
    constructor(private val originalList: List<AppModel>) :
        Filter() {
        // Builds the new row list from the snapshot; an empty constraint keeps every item, the ad
        // entry included.
        override fun performFiltering(constraint: CharSequence): FilterResults {
            val list =
                ArrayList<AppModel>()
            if (TextUtils.isEmpty(constraint)) {
                list.addAll(originalList)
            } else {
                val temp =
                    ArrayList<AppModel>()
                originalList.forEach{ item ->
                    val native = nativeAd
                    // The ad entry matches on the ad headline. Other items, and an AdItem when no
                    // ad is present, match on app name or package. Both sides are lowercased and
                    // then searched for the constraint as given, so "ap" matches "Maps" through
                    // "maps".
                    val isMatched =
                        if (item is AdItem && native != null){
                            native.headline?.lowercase(Locale.getDefault())?.contains(constraint, false)?: false
                        }else{
                            val name = item.appName ?: ""
                            val packageName = item.packageName ?: ""
                            name.lowercase(Locale.getDefault()).contains(constraint, false) ||
                                packageName.lowercase(Locale.getDefault()).contains(constraint, false)
                        }
                    if(isMatched){
                        temp.add(item)
                    }
                }
                list.addAll(temp)
            }

            return FilterResults().apply {
                values = list
            }
        }

        override fun publishResults(
            constraint: CharSequence,
            results: FilterResults
        ) {
            @Suppress("UNCHECKED_CAST")
            val filteredItems = results.values as ArrayList<AppModel>
            // The diff is computed against mListData before it is cleared, so the dispatched
            // inserts, removals and moves describe the change from the old rows to the new ones.
            val diffCallback = AppDiffCallback(mListData, filteredItems)
            val diffResult = DiffUtil.calculateDiff(diffCallback)
            mListData.clear()
            mListData.addAll(filteredItems)
            diffResult.dispatchUpdatesTo(this@AppListAdapter)
        }
    }
}
