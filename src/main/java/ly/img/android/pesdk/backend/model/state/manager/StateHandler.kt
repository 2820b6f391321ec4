/*
 * Keeps one instance of each state-model class and wires it back to this handler. It sends event
 * names to a dispatcher. Listeners register by class: the class is looked up in the shared
 * accessor map, and the accessor is built and initialised once per class.
 */
package ly.img.android.pesdk.backend.model.state.manager

import android.content.Context
import kotlin.reflect.KClass
import ly.img.android.pesdk.ui.video_composition.events.`$EventAccessorMap`

class StateHandler(val context: Context) {
    private val stateModels = HashMap<Class<*>, Any>()
    private val dispatcher = ImglyEventDispatcher()

    operator fun <T : StateObservable> get(type: KClass<T>): T = getStateModel(type.java)

    /**
     * Synchronized, so two threads asking for a new class at once still get one instance. The
     * class needs a no-arg constructor and must extend StateObservable, or newInstance or the cast
     * throws.
     */
    @Synchronized
    fun <T> getStateModel(type: Class<T>): T = type.cast(stateModels.getOrPut(type) {
        (type.getDeclaredConstructor().newInstance() as StateObservable).also { it.stateHandler = this }
    })

    fun dispatch(eventName: String) = dispatcher.dispatch(eventName)

    @Synchronized
    fun registerSettingsEventListener(listener: Any) {
        // One event set serves all listeners of a class, and init runs only when that set is
        // created, so each new class gets the current states once.
        dispatcher.eventSets.getOrPut(listener.javaClass) {
            // getValue throws NoSuchElementException when the listener's class has no accessor
            // entry.
            val accessor = `$EventAccessorMap`.classAccessorsMap.getValue(listener.javaClass)
            (accessor.getDeclaredConstructor().newInstance() as `$EventSet`).also { it.init(this, dispatcher.initStates) }
        }.add(listener)
    }

    /**
     * A listener that was never registered is ignored.
     */
    fun unregisterSettingsEventListener(listener: Any) {
        dispatcher.eventSets[listener.javaClass]?.remove(listener)
    }
}
