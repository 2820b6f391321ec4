/*
 * Dispatches LOADING_START and LOADING_FINISH events, one per call, and holds no state of its own.
 */
package ly.img.android.pesdk.backend.model.state

import ly.img.android.pesdk.backend.model.state.manager.StateObservable

class ProgressState : StateObservable() {
    fun notifyLoadingStart() = dispatchEvent("LOADING_START")

    fun notifyLoadingFinish() = dispatchEvent("LOADING_FINISH")
}
