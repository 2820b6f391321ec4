/*
 * Maps two video composition panel classes to their event accessor classes, using one map object
 * shared with the core events class. The static block first takes that map, then reads the maps of
 * other event modules so their static initializers run before this one adds its own two entries.
 */
package ly.img.android.pesdk.ui.video_composition.events;

import java.util.HashMap;

import ly.img.android.pesdk.ui.panels.$VideoCompositionToolPanel_EventAccessor;
import ly.img.android.pesdk.ui.panels.$VideoCompositionTrimToolPanel_EventAccessor;
import ly.img.android.pesdk.ui.panels.VideoCompositionToolPanel;
import ly.img.android.pesdk.ui.panels.VideoCompositionTrimToolPanel;

public final class $EventAccessorMap {
    public static final HashMap<Class<?>, Class<?>> classAccessorsMap;

    static {
        // This is the same map object, not a copy, so the entries added below are also seen
        // through the core class.
        classAccessorsMap = ly.img.android.events.$EventAccessorMap.classAccessorsMap;
        // Touch the other modules' maps so their static initializers register their accessors.
        ly.img.android.pesdk.backend.text.events.$EventAccessorMap.classAccessorsMap.size();
        ly.img.android.pesdk.ui.video_trim.events.$EventAccessorMap.classAccessorsMap.size();

        ly.img.android.events.$EventAccessorMap.classAccessorsMap.size();
        ly.img.android.pesdk.backend.video_core.events.$EventAccessorMap.classAccessorsMap.size();
        ly.img.android.pesdk.ui.events.$EventAccessorMap.classAccessorsMap.size();

        // Each panel class is the key and its accessor class is the value; if a key is already
        // present, put replaces its value.
        classAccessorsMap.put(VideoCompositionToolPanel.class, $VideoCompositionToolPanel_EventAccessor.class);
        classAccessorsMap.put(VideoCompositionTrimToolPanel.class, $VideoCompositionTrimToolPanel_EventAccessor.class);
    }
}
