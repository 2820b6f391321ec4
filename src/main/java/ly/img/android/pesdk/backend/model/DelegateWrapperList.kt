package ly.img.android.pesdk.backend.model

import java.util.concurrent.CopyOnWriteArrayList

/** An ArrayList that tells its callbacks when its owner reports a change. */
class ObservableList<T> : ArrayList<T>() {
    internal val callbacks = CopyOnWriteArrayList<Runnable>()

    fun notifyChanged() = callbacks.forEach { it.run() }
}

/** [list] seen through [wrap], followed by [extraCount] items made by [extra]. */
class DelegateWrapperList<S, T>(
    private val list: List<S>,
    private val wrap: (S) -> T,
    private val extraCount: Int,
    private val extra: (Int) -> T
) : AbstractList<T>() {
    override val size get() = list.size + extraCount

    override fun get(index: Int) = if (index < list.size) wrap(list[index]) else extra(index - list.size)

    fun addChangeCallback(callback: Runnable) {
        (list as? ObservableList<*>)?.callbacks?.addIfAbsent(callback)
    }

    fun removeChangeCallback(callback: Runnable) {
        (list as? ObservableList<*>)?.callbacks?.remove(callback)
    }
}
