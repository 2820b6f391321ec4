package ly.img.android.pesdk.ui.adapter

import ly.img.android.pesdk.ui.viewholder.DefaultViewHolder

/** A row of a DataSourceListAdapter: its layout and the holder class that binds it. */
interface DataSourceInterface {
    val layout: Int

    fun getViewHolderClass(): Class<out DefaultViewHolder>
}
