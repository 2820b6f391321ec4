/*
 * Horizontal RecyclerView that reaches the editor's state handler through its context. It forwards
 * window attach and detach to two empty hooks, which receive that handler. unwrapViewHolder
 * returns the item holder inside an adapter row, or null for any other holder.
 */
package ly.img.android.pesdk.ui.widgets

import android.content.Context
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.util.AttributeSet
import ly.img.android.pesdk.backend.model.state.manager.StateHandler
import ly.img.android.pesdk.ui.activity.ImgLyContext
import ly.img.android.pesdk.ui.adapter.DataSourceListAdapter

open class HorizontalListView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RecyclerView(context, attrs, defStyleAttr) {
    /**
     * Works only inside an ImgLyContext such as ImgLyActivity; any other context throws
     * ClassCastException.
     */
    val stateHandler: StateHandler get() = (context as ImgLyContext).stateHandler

    init {
        layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // super runs first, so the hook sees a view that is already attached.
        onAttachedToUI(stateHandler)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // super runs first, so the hook runs after the view has left the window.
        onDetachedFromUI(stateHandler)
    }

    open fun onAttachedToUI(stateHandler: StateHandler?) {}

    open fun onDetachedFromUI(stateHandler: StateHandler?) {}

    /** The item's holder behind the adapter's row holder. */
    fun unwrapViewHolder(holder: RecyclerView.ViewHolder) = (holder as? DataSourceListAdapter.RowHolder)?.itemHolder
}
