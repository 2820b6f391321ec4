/*
 * Routes a named event to the event sets held by a dispatcher. dispatch records the name, finds
 * the shared EventCall for it, and then checks each set's three name arrays: a synchronous name is
 * delivered at once on the calling thread, a main-thread name goes through
 * ThreadUtils.runOnMainThread, and a worker-thread name gets a new thread.
 */
package ly.img.android.pesdk.backend.model.state.manager;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import ly.img.android.pesdk.backend.model.EventCall;
import ly.img.android.pesdk.utils.ThreadUtils;

public class ImglyEventDispatcher {
    public static final HashMap<String, EventCall> eventInterfaces = new HashMap<>();

    final Map<Class<?>, $EventSet> eventSets = new ConcurrentHashMap<>();
    final Set<String> initStates = Collections.synchronizedSet(new HashSet<String>());

    public void dispatch(String eventName) {
        // The name is recorded even when no EventCall exists for it.
        initStates.add(eventName);
        EventCall call = findEventCall(eventName);
        if (call == null) return;
        for ($EventSet eventSet : eventSets.values()) {
            if (Arrays.asList(eventSet.getSynchronyEventNames()).contains(eventName)) {
                call.call(eventSet);
            }
            if (Arrays.asList(eventSet.getMainThreadEventNames()).contains(eventName)) {
                ThreadUtils.runOnMainThread(() -> call.callInMainThread(eventSet));
            }
            if (Arrays.asList(eventSet.getWorkerThreadEventNames()).contains(eventName)) {
                new Thread(() -> call.callOnWorkerThread(eventSet)).start();
            }
        }
    }

    /**
     * For example, "HistoryState.UNDO" loads $EventCall_HistoryState_UNDO; if no such class
     * exists, the name stays unmapped and null is returned.
     */
    private static EventCall findEventCall(String eventName) {
        synchronized (eventInterfaces) {
            if (!eventInterfaces.containsKey(eventName)) {
                try {
                    // The event call class registers itself in its static block.
                    Class.forName("ly.img.android.events.$EventCall_" + eventName.replace('.', '_'));
                } catch (ClassNotFoundException ignored) {
                }
            }
            return eventInterfaces.get(eventName);
        }
    }
}
