/*
 * Base list row with a name and an optional thumbnail. It uses the option-row layout and
 * DefaultViewHolder unless a subclass overrides them.
 */
package ly.img.android.pesdk.ui.panels.item

import ly.img.android.pesdk.backend.decoder.ImageSource
import ly.img.android.pesdk.ui.adapter.DataSourceInterface
import ly.img.android.pesdk.ui.video_composition.R
import ly.img.android.pesdk.ui.viewholder.DefaultViewHolder

open class AbstractItem(val name: String?, val thumbnail: ImageSource? = null) : DataSourceInterface {
    override val layout get() = R.layout.imgly_list_item_option
    open val isSelectable get() = true

    override fun getViewHolderClass(): Class<out DefaultViewHolder> = DefaultViewHolder::class.java
}
