/*
 * Holds the quick-option list, which starts as one Play toggle carrying the composition panel's
 * play/pause id.
 */
package ly.img.android.pesdk.ui.model.state

import ly.img.android.pesdk.backend.model.state.manager.Settings
import ly.img.android.pesdk.ui.panels.VideoCompositionToolPanel
import ly.img.android.pesdk.ui.panels.item.OptionItem
import ly.img.android.pesdk.ui.panels.item.ToggleOption

class UiConfigComposition : Settings<UiConfigComposition>() {
    private var quickOptionList = arrayListOf<OptionItem>(ToggleOption(VideoCompositionToolPanel.OPTION_PLAY_PAUSE, "Play"))

    fun getQuickOptionList() = quickOptionList

    fun setQuickOptionList(options: ArrayList<OptionItem>) {
        quickOptionList = options
        // The list is kept as given, not copied; listeners learn of the new one only through this
        // event.
        dispatchEvent("CONFIG_DIRTY")
    }
}
