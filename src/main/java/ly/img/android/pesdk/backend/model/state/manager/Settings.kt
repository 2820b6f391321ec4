/*
 * Self-typed base for state models; tool panels list its subclasses as history settings.
 */
package ly.img.android.pesdk.backend.model.state.manager

abstract class Settings<T : Settings<T>> : StateObservable()
