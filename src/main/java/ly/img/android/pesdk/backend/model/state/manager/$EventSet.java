/*
 * Keeps the listener list that EventCall implementations walk, guarded by a read-write lock: add
 * and remove take the write lock, and deliveries take the read lock through readLock and
 * readUnlock. Subclasses name the events they take synchronously, on the main thread or on a
 * worker thread, and the dispatcher checks those arrays before each delivery.
 */
package ly.img.android.pesdk.backend.model.state.manager;

import java.util.ArrayList;
import java.util.Set;
import java.util.concurrent.locks.ReentrantReadWriteLock;

import ly.img.android.pesdk.backend.model.EventSetInterface;

public abstract class $EventSet implements EventSetInterface {
    protected Set<String> initStates;
    private StateHandler stateHandler;
    private final ArrayList<Object> listeners = new ArrayList<>();
    private final ReentrantReadWriteLock lock = new ReentrantReadWriteLock();

    void init(StateHandler stateHandler, Set<String> initStates) {
        this.stateHandler = stateHandler;
        this.initStates = initStates;
    }

    /**
     * There is no duplicate check, so a listener added twice gets each event twice, and one remove
     * drops only one copy.
     */
    public void add(Object listener) {
        lock.writeLock().lock();
        try {
            listeners.add(listener);
        } finally {
            lock.writeLock().unlock();
        }
    }

    public void remove(Object listener) {
        lock.writeLock().lock();
        try {
            listeners.remove(listener);
        } finally {
            lock.writeLock().unlock();
        }
    }

    public <T> T getStateModel(Class<T> type) {
        return stateHandler.getStateModel(type);
    }

    @Override
    public boolean readLock() {
        return lock.readLock().tryLock();
    }

    @Override
    public void readUnlock() {
        lock.readLock().unlock();
    }

    @Override
    public Object get(int index) {
        return index < listeners.size() ? listeners.get(index) : null;
    }

    public abstract String[] getSynchronyEventNames();

    public abstract String[] getMainThreadEventNames();

    public abstract String[] getWorkerThreadEventNames();
}
