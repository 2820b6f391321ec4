/*
 * Delivers one event to an event set's listeners in three threading modes.
 */
package ly.img.android.pesdk.backend.model;

public interface EventCall {
    void call(EventSetInterface eventSet);

    void callInMainThread(EventSetInterface eventSet);

    void callOnWorkerThread(EventSetInterface eventSet);
}
