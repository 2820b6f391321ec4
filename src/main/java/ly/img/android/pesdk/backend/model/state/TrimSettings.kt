/*
 * Holds the trim range in nanoseconds; each setter stores the value before dispatching its event,
 * so listeners read the new value.
 */
package ly.img.android.pesdk.backend.model.state

import ly.img.android.pesdk.backend.model.state.manager.Settings

class TrimSettings : Settings<TrimSettings>() {
    var startTimeInNanoseconds = 0L
        set(value) {
            field = value
            dispatchEvent("START_TIME")
        }

    /** -1: no end, the video plays to its end. */
    var endTimeInNanoseconds = -1L
        set(value) {
            field = value
            dispatchEvent("END_TIME")
        }
}
