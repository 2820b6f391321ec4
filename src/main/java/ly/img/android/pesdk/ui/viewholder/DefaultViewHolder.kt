package ly.img.android.pesdk.ui.viewholder

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import ly.img.android.pesdk.ui.panels.item.AbstractItem
import ly.img.android.pesdk.ui.panels.item.ToggleOption
import ly.img.android.pesdk.ui.video_composition.R

/** Shows an item's name in `label`, its thumbnail in `image` and a toggle's state as activated. */
open class DefaultViewHolder(val itemView: View) {
    private val label: TextView? = itemView.findViewById(R.id.label)
    private val image: ImageView? = itemView.findViewById(R.id.image)

    open fun bindData(data: AbstractItem?) {
        label?.text = data?.name
        image?.setImageBitmap(data?.thumbnail?.bitmap)
        itemView.isActivated = (data as? ToggleOption)?.isEnabled() == true
    }
}
