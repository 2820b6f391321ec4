/*
 * Lets an EventCall lock a listener set and read its listeners by index.
 */
package ly.img.android.pesdk.backend.model;

public interface EventSetInterface {
    boolean readLock();

    void readUnlock();

    Object get(int index);
}
