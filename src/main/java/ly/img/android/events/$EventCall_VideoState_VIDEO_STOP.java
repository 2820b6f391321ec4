/*
 * Delivers the VideoState.VIDEO_STOP event to the listeners of an event set. The set implements
 * the nested interfaces, and each method walks its listeners by index under a tried read lock and
 * passes each one to the set's method for that mode, releasing the lock in finally.
 */
package ly.img.android.events;

import ly.img.android.pesdk.backend.model.EventCall;
import ly.img.android.pesdk.backend.model.EventSetInterface;
import ly.img.android.pesdk.backend.model.state.manager.ImglyEventDispatcher;

public class $EventCall_VideoState_VIDEO_STOP implements EventCall {

    public static interface MainThread<T> {
        public void $callEvent_VideoState_VIDEO_STOP_MAIN_TREAD(T that);
    }

    public static interface Synchrony<T> {
        public void $callEvent_VideoState_VIDEO_STOP(T that);
    }

    public static interface WorkerThread<T> {
        public void $callEvent_VideoState_VIDEO_STOP_WORKER_THREAD(T that);
    }

    static {
        // Registration happens once, on class initialization; a later lookup of
        // "VideoState.VIDEO_STOP" then finds this instance without loading the class again.
        ImglyEventDispatcher.eventInterfaces.put("VideoState.VIDEO_STOP", new $EventCall_VideoState_VIDEO_STOP());
    }

    @Override
    public void call(EventSetInterface eventCall) {
        if (eventCall.readLock()) {
            try {
                int i = 0;
                for (Object target; (target = eventCall.get(i++)) != null;) {
                    ((Synchrony) eventCall).$callEvent_VideoState_VIDEO_STOP(target);
                }
            } finally {
                // Unlocking in finally means a throwing listener does not leave the read lock
                // held, which would block later add and remove calls.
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
                    ((MainThread) eventCall).$callEvent_VideoState_VIDEO_STOP_MAIN_TREAD(target);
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
                    ((WorkerThread) eventCall).$callEvent_VideoState_VIDEO_STOP_WORKER_THREAD(target);
                }
            } finally {
                eventCall.readUnlock();
            }
        }
    }

}
