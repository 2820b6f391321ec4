package ly.img.android.pesdk.backend.model.state

import ly.img.android.pesdk.backend.model.state.manager.StateObservable

/** Duration and presentation time are set by the video player, a renderer that this module does not hold. */
class VideoState : StateObservable() {
    var isPlaying = false
        private set
    var durationInNanoseconds = 0L
    var presentationTimeInNanoseconds = 0L
        set(value) {
            field = value
            dispatchEvent("PRESENTATION_TIME")
        }

    fun startVideo() {
        isPlaying = true
        dispatchEvent("VIDEO_START")
    }

    fun stopVideo() {
        isPlaying = false
        dispatchEvent("VIDEO_STOP")
    }
}
