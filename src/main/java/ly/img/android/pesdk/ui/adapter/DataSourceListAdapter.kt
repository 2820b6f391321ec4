/*
 * Feeds a RecyclerView from a list of DataSourceInterface rows. A row's layout id is also its view
 * type. The item holder is built from its (View) constructor and wrapped in RowHolder. When the
 * list is a DelegateWrapperList, a change callback refreshes everything while the adapter is
 * attached. A click looks up the row at the holder's position at that moment.
 */
package ly.img.android.pesdk.ui.adapter

import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import ly.img.android.pesdk.backend.model.DelegateWrapperList
import ly.img.android.pesdk.ui.panels.item.AbstractItem
import ly.img.android.pesdk.ui.viewholder.DefaultViewHolder

class DataSourceListAdapter : RecyclerView.Adapter<DataSourceListAdapter.RowHolder>() {
    /** The adapter's row holder; the item's own holder is [itemHolder]. */
    class RowHolder(val itemHolder: DefaultViewHolder) : RecyclerView.ViewHolder(itemHolder.itemView)

    interface OnItemClickListener<T> {
        fun onItemClick(item: T)
    }

    private var data: List<DataSourceInterface?> = emptyList()
    private var onItemClickListener: OnItemClickListener<DataSourceInterface>? = null
    private val onDataChanged = Runnable { notifyDataSetChanged() }

    /**
     * Moves the change callback from the old list to the new one. Null becomes an empty list.
     */
    fun setData(list: List<DataSourceInterface?>?) {
        (data as? DelegateWrapperList<*, *>)?.removeChangeCallback(onDataChanged)
        data = list ?: emptyList()
        (data as? DelegateWrapperList<*, *>)?.addChangeCallback(onDataChanged)
        notifyDataSetChanged()
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        (data as? DelegateWrapperList<*, *>)?.addChangeCallback(onDataChanged)
    }

    // A replaced adapter stops listening, so the source list does not keep it alive.
    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        (data as? DelegateWrapperList<*, *>)?.removeChangeCallback(onDataChanged)
    }

    fun setOnItemClickListener(listener: OnItemClickListener<DataSourceInterface>?) {
        onItemClickListener = listener
    }

    fun invalidateItem(item: DataSourceInterface) {
        // indexOf uses equals, so the first equal row is refreshed; an absent item does nothing.
        val index = data.indexOf(item)
        if (index >= 0) notifyItemChanged(index)
    }

    override fun getItemCount() = data.size

    override fun getItemViewType(position: Int) = data[position]!!.layout

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RowHolder {
        val view = LayoutInflater.from(parent.context).inflate(viewType, parent, false)
        // The first row with this layout supplies the holder class, so rows that share a layout
        // must share a holder class.
        val holderClass = data.first { it?.layout == viewType }!!.getViewHolderClass()
        return RowHolder(holderClass.getConstructor(View::class.java).newInstance(view)).apply {
            // Position is read at click time; getOrNull skips a stale index or NO_POSITION (-1).
            itemView.setOnClickListener { data.getOrNull(adapterPosition)?.let { onItemClickListener?.onItemClick(it) } }
        }
    }

    /**
     * Rows that are not AbstractItem bind as null, leaving the label and image empty.
     */
    override fun onBindViewHolder(holder: RowHolder, position: Int) = holder.itemHolder.bindData(data[position] as? AbstractItem)
}
