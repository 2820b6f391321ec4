package ly.img.android.pesdk.ui.activity

import ly.img.android.pesdk.backend.model.state.manager.StateHandler

/** The context of every view in the editor. */
interface ImgLyContext {
    val activity: ImgLyActivity
    val stateHandler: StateHandler
}
