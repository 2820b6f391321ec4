package ly.img.android.pesdk.ui.panels

import android.support.annotation.Keep
import ly.img.android.pesdk.backend.model.state.manager.StateHandler
import ly.img.android.pesdk.ui.video_composition.R

/** Opened on top of the composition tool by a tap on a part. */
open class VideoCompositionTrimToolPanel @Keep constructor(stateHandler: StateHandler) : VideoCompositionToolPanel(stateHandler) {
    override val layoutResource = R.layout.imgly_panel_tool_video_composition_trim
}
