/*
 * Dispatches the "UiConfigComposition.CONFIG_DIRTY" event: the class registers an instance of
 * itself in ImglyEventDispatcher.eventInterfaces under that name, and each call method forwards
 * every target of a given event set back into the set's own handler method. All three methods
 * share one pattern: acquire the read lock, read get(0), get(1) and so on until the first null,
 * then release the lock in finally so that an exception thrown by a handler still unlocks the set.
 */
package ly.img.android.events;

import ly.img.android.pesdk.backend.model.EventCall;
import ly.img.android.pesdk.backend.model.EventSetInterface;
import ly.img.android.pesdk.backend.model.state.manager.ImglyEventDispatcher;

public class $EventCall_UiConfigComposition_CONFIG_DIRTY implements EventCall {

    public static interface MainThread<T> {
        public void $callEvent_UiConfigComposition_CONFIG_DIRTY_MAIN_TREAD(T that);
    }

    public static interface Synchrony<T> {
        public void $callEvent_UiConfigComposition_CONFIG_DIRTY(T that);
    }

    public static interface WorkerThread<T> {
        public void $callEvent_UiConfigComposition_CONFIG_DIRTY_WORKER_THREAD(T that);
    }

    static {
        // The key separates state and event with a dot, the same form the accessors use in their
        // event name lists.
        ImglyEventDispatcher.eventInterfaces.put("UiConfigComposition.CONFIG_DIRTY", new $EventCall_UiConfigComposition_CONFIG_DIRTY());
    }

    @Override
    public void call(EventSetInterface eventCall) {
        if (eventCall.readLock()) {
            try {
                int i = 0;
                // With an empty set, get(0) returns null and no handler runs; i is advanced inside
                // the condition, so the loop needs no update clause.
                for (Object target; (target = eventCall.get(i++)) != null;) {
                    ((Synchrony) eventCall).$callEvent_UiConfigComposition_CONFIG_DIRTY(target);
                }
            } finally {
                eventCall.readUnlock();
            }
        }
    }

    @Override
    public void callInMainThread(EventSetInterface eventCall) {
        if (eventCall.readLock()) {
            try {
                int i = 0;
                for (Object target; (target = eventCall.get(i++)) != null;) {
                    ((MainThread) eventCall).$callEvent_UiConfigComposition_CONFIG_DIRTY_MAIN_TREAD(target);
                }
            } finally {
                eventCall.readUnlock();
            }
        }
    }

    @Override
    public void callOnWorkerThread(EventSetInterface eventCall) {
        if (eventCall.readLock()) {
            try {
                int i = 0;
                for (Object target; (target = eventCall.get(i++)) != null;) {
                    ((WorkerThread) eventCall).$callEvent_UiConfigComposition_CONFIG_DIRTY_WORKER_THREAD(target);
                }
            } finally {
                eventCall.readUnlock();
            }
        }
    }

}
