/*
 * Delivers the HistoryState.REDO event to an event set's listeners. The set implements the nested
 * interfaces, and each method hands every listener, by index, to the set's method for its mode: on
 * the calling thread, or from the main thread or worker thread that the dispatcher has already
 * moved to.
 */
package ly.img.android.events;

import ly.img.android.pesdk.backend.model.EventCall;
import ly.img.android.pesdk.backend.model.EventSetInterface;
import ly.img.android.pesdk.backend.model.state.manager.ImglyEventDispatcher;

public class $EventCall_HistoryState_REDO implements EventCall {

    public static interface MainThread<T> {
        public void $callEvent_HistoryState_REDO_MAIN_TREAD(T that);
    }

    public static interface Synchrony<T> {
        public void $callEvent_HistoryState_REDO(T that);
    }

    public static interface WorkerThread<T> {
        public void $callEvent_HistoryState_REDO_WORKER_THREAD(T that);
    }

    static {
        // Registration happens when the class is initialized, so the event has no entry in the
        // table until something loads this class, such as the dispatcher's lookup by name.
        ImglyEventDispatcher.eventInterfaces.put("HistoryState.REDO", new $EventCall_HistoryState_REDO());
    }

    @Override
    public void call(EventSetInterface eventCall) {
        if (eventCall.readLock()) {
            try {
                int i = 0;
                // The loop starts at index 0 and ends when get returns null past the last
                // listener; with no listeners the body never runs.
                for (Object target; (target = eventCall.get(i++)) != null;) {
                    ((Synchrony) eventCall).$callEvent_HistoryState_REDO(target);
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
                    ((MainThread) eventCall).$callEvent_HistoryState_REDO_MAIN_TREAD(target);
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
                    ((WorkerThread) eventCall).$callEvent_HistoryState_REDO_WORKER_THREAD(target);
                }
            } finally {
                eventCall.readUnlock();
            }
        }
    }

}
