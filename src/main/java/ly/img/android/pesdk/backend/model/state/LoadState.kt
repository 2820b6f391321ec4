/*
 * Each read of videoSource builds a new VideoSource from the current LoadSettings source, so no
 * thumbnail is shared between reads.
 */
package ly.img.android.pesdk.backend.model.state

import ly.img.android.pesdk.backend.decoder.VideoSource
import ly.img.android.pesdk.backend.model.state.manager.StateObservable

class LoadState : StateObservable() {
    val videoSource: VideoSource?
        get() = VideoSource(stateHandler[LoadSettings::class].source)
}
