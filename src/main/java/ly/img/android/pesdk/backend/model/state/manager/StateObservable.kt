/*
 * Base of state models. StateHandler sets the handler right after construction, and it must be set
 * before dispatchEvent runs.
 */
package ly.img.android.pesdk.backend.model.state.manager

abstract class StateObservable {
    lateinit var stateHandler: StateHandler
        internal set

    /** Dispatches "<simple class name>.<event>", e.g. "TrimSettings.START_TIME". */
    protected fun dispatchEvent(event: String) = stateHandler.dispatch("${javaClass.simpleName}.$event")
}
