/*
 * An option with an on/off flag, off at first, that DefaultViewHolder shows as activated.
 */
package ly.img.android.pesdk.ui.panels.item

class ToggleOption(id: Int, name: String?) : OptionItem(id, name) {
    private var enabled = false

    fun isEnabled() = enabled

    fun setEnabled(enabled: Boolean) {
        this.enabled = enabled
    }
}
