/*
 * Creates one value lazily under the object's lock. destroy releases it, so the next read builds a
 * new one.
 */
package ly.img.android.pesdk.utils

class SingletonReference<T>(private val create: () -> T) {
    private var instance: T? = null

    val value: T
        @Synchronized get() = instance ?: create().also { instance = it }

    @Synchronized
    fun destroy(release: (T) -> Unit) {
        instance?.let(release)
        instance = null
    }
}
