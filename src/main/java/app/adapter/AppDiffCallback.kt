package app.adapter

import androidx.recyclerview.widget.DiffUtil
import data.domain.AppModel

/**
 * Compares the shown rows with a new list: the same package name and path make the same item.
 */
class AppDiffCallback(
    private val oldList: List<AppModel>,
    private val newList: List<AppModel>
) : DiffUtil.Callback() {

    override fun getOldListSize(): Int = oldList.size

    override fun getNewListSize(): Int = newList.size

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        val oldItem = oldList[oldItemPosition]
        val newItem = newList[newItemPosition]
        return oldItem.packageName == newItem.packageName && oldItem.path == newItem.path
    }

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean =
        oldList[oldItemPosition] == newList[newItemPosition]
}
