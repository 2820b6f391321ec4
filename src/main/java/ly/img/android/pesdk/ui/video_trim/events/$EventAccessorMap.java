/*
 * Same object as the shared accessor map, so registrations anywhere appear here.
 */
package ly.img.android.pesdk.ui.video_trim.events;

import java.util.HashMap;

public final class $EventAccessorMap {
    public static final HashMap<Class<?>, Class<?>> classAccessorsMap = ly.img.android.events.$EventAccessorMap.classAccessorsMap;
}
