/*
 * Registers a dispatcher for the "UiConfigComposition" event with ImglyEventDispatcher and, when
 * handed an event set, calls that set's matching handler once per target it holds. Each of the
 * three call methods takes the set's read lock, walks targets by index from 0 until get returns
 * null, and casts the set to one of the three nested interfaces. The set must therefore implement
 * the interface for whichever thread variant is invoked.
 */
package ly.img.android.events;

import ly.img.android.pesdk.backend.model.EventCall;
import ly.img.android.pesdk.backend.model.EventSetInterface;
import ly.img.android.pesdk.backend.model.state.manager.ImglyEventDispatcher;

public class $EventCall_UiConfigComposition implements EventCall {

    public static interface MainThread<T> {
        public void $callEvent_UiConfigComposition_MAIN_TREAD(T that);
    }

    public static interface Synchrony<T> {
        public void $callEvent_UiConfigComposition(T that);
    }

    public static interface WorkerThread<T> {
        public void $callEvent_UiConfigComposition_WORKER_THREAD(T that);
    }

    static {
        // Runs once when the class is initialized; this key string is what links the event name to
        // this dispatcher instance.
        ImglyEventDispatcher.eventInterfaces.put("UiConfigComposition", new $EventCall_UiConfigComposition());
    }

    @Override
    public void call(EventSetInterface eventCall) {
        // If readLock returns false, no handler runs and readUnlock is not called.
        if (eventCall.readLock()) {
            try {
                int i = 0;
                for (Object target; (target = eventCall.get(i++)) != null;) {
                    ((Synchrony) eventCall).$callEvent_UiConfigComposition(target);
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
                    ((MainThread) eventCall).$callEvent_UiConfigComposition_MAIN_TREAD(target);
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
                    ((WorkerThread) eventCall).$callEvent_UiConfigComposition_WORKER_THREAD(target);
                }
            } finally {
                eventCall.readUnlock();
            }
        }
    }

}
