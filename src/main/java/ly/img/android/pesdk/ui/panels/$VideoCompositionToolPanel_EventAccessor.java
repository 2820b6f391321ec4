/*
 * Connects a VideoCompositionToolPanel to ten state events, all delivered on the main thread. Each
 * handler forwards to one of three panel methods: onMenuChanged with the current HistoryState,
 * updateTimeViews, or the visibility update with the UiStateMenu model. The synchrony and
 * worker-thread lists are empty, so only the main-thread variant is served. When a panel is added,
 * each of the three calls is scheduled once for every group whose names appear in initStates,
 * giving the new panel the same refresh that the matching event would trigger.
 */
package ly.img.android.pesdk.ui.panels;

import ly.img.android.events.$EventCall_HistoryState_HISTORY_CREATED;
import ly.img.android.events.$EventCall_HistoryState_REDO;
import ly.img.android.events.$EventCall_HistoryState_UNDO;
import ly.img.android.events.$EventCall_TrimSettings_END_TIME;
import ly.img.android.events.$EventCall_TrimSettings_MUTE_STATE;
import ly.img.android.events.$EventCall_TrimSettings_START_TIME;
import ly.img.android.events.$EventCall_UiStateMenu_TOOL_STACK_CHANGED;
import ly.img.android.events.$EventCall_VideoState_PRESENTATION_TIME;
import ly.img.android.events.$EventCall_VideoState_VIDEO_START;
import ly.img.android.events.$EventCall_VideoState_VIDEO_STOP;
import ly.img.android.pesdk.backend.model.state.HistoryState;
import ly.img.android.pesdk.backend.model.state.manager.$EventSet;
import ly.img.android.pesdk.ui.model.state.UiStateMenu;
import ly.img.android.pesdk.utils.ThreadUtils;

@Deprecated
public class $VideoCompositionToolPanel_EventAccessor extends $EventSet implements
  $EventCall_TrimSettings_START_TIME.MainThread<VideoCompositionToolPanel>,
  $EventCall_HistoryState_UNDO.MainThread<VideoCompositionToolPanel>,
  $EventCall_HistoryState_REDO.MainThread<VideoCompositionToolPanel>,
  $EventCall_HistoryState_HISTORY_CREATED.MainThread<VideoCompositionToolPanel>,
  $EventCall_TrimSettings_END_TIME.MainThread<VideoCompositionToolPanel>,
  $EventCall_VideoState_VIDEO_START.MainThread<VideoCompositionToolPanel>,
  $EventCall_TrimSettings_MUTE_STATE.MainThread<VideoCompositionToolPanel>,
  $EventCall_VideoState_PRESENTATION_TIME.MainThread<VideoCompositionToolPanel>,
  $EventCall_VideoState_VIDEO_STOP.MainThread<VideoCompositionToolPanel>,
  $EventCall_UiStateMenu_TOOL_STACK_CHANGED.MainThread<VideoCompositionToolPanel> {

  private static final String[] synchronyEventNames = new String[]{
  };

  /**
   * Each entry pairs with a MainThread interface in the implements clause and a handler method
   * below; the string form puts a dot between state class and event.
   */
  private static final String[] mainThreadEventNames = new String[]{
      "TrimSettings.START_TIME",
      "HistoryState.UNDO",
      "HistoryState.REDO",
      "HistoryState.HISTORY_CREATED",
      "TrimSettings.END_TIME",
      "VideoState.VIDEO_START",
      "TrimSettings.MUTE_STATE",
      "VideoState.PRESENTATION_TIME",
      "VideoState.VIDEO_STOP",
      "UiStateMenu.TOOL_STACK_CHANGED",
  };

  private static final String[] workerThreadEventNames = new String[]{
  };

  /**
   * Synchronized on this accessor, so registration and the initStates checks happen under one
   * monitor; the runnables are handed to ThreadUtils.runOnMainThread, which decides when they run.
   */
  @Override
  public synchronized void add(Object rawObject) {
    // A raw object of any other type fails here with ClassCastException before anything is
    // registered.
    final VideoCompositionToolPanel object = (VideoCompositionToolPanel) rawObject;
    super.add(object);

    if (initStates.contains("UiStateMenu.TOOL_STACK_CHANGED")) {
      ThreadUtils.runOnMainThread(new ThreadUtils.MainThreadRunnable() {
        public void run() {
          object.onUpdateVisibility$pesdk_mobile_ui_video_composition_release(
              getStateModel(UiStateMenu.class));
        }
      });

    }

    // Any one of these six names is enough, and even if several are present, onMenuChanged is
    // scheduled only once; for example, UNDO plus VIDEO_STOP still yields a single call.
    if (initStates.contains("HistoryState.UNDO") ||
        initStates.contains("HistoryState.REDO") ||
        initStates.contains("HistoryState.HISTORY_CREATED") ||
        initStates.contains("TrimSettings.MUTE_STATE") ||
        initStates.contains("VideoState.VIDEO_START") ||
        initStates.contains("VideoState.VIDEO_STOP")
        ) {
      ThreadUtils.runOnMainThread(new ThreadUtils.MainThreadRunnable() {
        public void run() {
          // HistoryState is fetched inside run, on the main thread when the runnable executes, not
          // when add is called.
          object.onMenuChanged(getStateModel(HistoryState.class));
        }
      });

    }

    // These three time names map to updateTimeViews, just as the START_TIME, END_TIME and
    // PRESENTATION_TIME handlers below do.
    if (initStates.contains("VideoState.PRESENTATION_TIME") ||
        initStates.contains("TrimSettings.START_TIME") ||
        initStates.contains("TrimSettings.END_TIME")
        ) {
      ThreadUtils.runOnMainThread(new ThreadUtils.MainThreadRunnable() {
        public void run() {
          object.updateTimeViews();
        }
      });

    }

  }

  public String[] getSynchronyEventNames() {
    return synchronyEventNames;
  }

  public String[] getMainThreadEventNames() {
    return mainThreadEventNames;
  }

  public String[] getWorkerThreadEventNames() {
    return workerThreadEventNames;
  }

  /**
   * Handlers take only the panel and re-read state through getStateModel, so repeated events
   * repeat the same refresh.
   */
  public void $callEvent_TrimSettings_START_TIME_MAIN_TREAD(VideoCompositionToolPanel object) {
    object.updateTimeViews();

  }

  public void $callEvent_HistoryState_UNDO_MAIN_TREAD(VideoCompositionToolPanel object) {
    object.onMenuChanged(getStateModel(HistoryState.class));

  }

  public void $callEvent_HistoryState_REDO_MAIN_TREAD(VideoCompositionToolPanel object) {
    object.onMenuChanged(getStateModel(HistoryState.class));

  }

  public void $callEvent_HistoryState_HISTORY_CREATED_MAIN_TREAD(VideoCompositionToolPanel object) {
    object.onMenuChanged(getStateModel(HistoryState.class));

  }

  public void $callEvent_TrimSettings_END_TIME_MAIN_TREAD(VideoCompositionToolPanel object) {
    object.updateTimeViews();

  }

  public void $callEvent_VideoState_VIDEO_START_MAIN_TREAD(VideoCompositionToolPanel object) {
    object.onMenuChanged(getStateModel(HistoryState.class));

  }

  public void $callEvent_TrimSettings_MUTE_STATE_MAIN_TREAD(VideoCompositionToolPanel object) {
    object.onMenuChanged(getStateModel(HistoryState.class));

  }

  public void $callEvent_VideoState_PRESENTATION_TIME_MAIN_TREAD(VideoCompositionToolPanel object) {
    object.updateTimeViews();

  }

  public void $callEvent_VideoState_VIDEO_STOP_MAIN_TREAD(VideoCompositionToolPanel object) {
    object.onMenuChanged(getStateModel(HistoryState.class));

  }

  /**
   * The only handler that reads UiStateMenu; it matches the first initStates branch in add.
   */
  public void $callEvent_UiStateMenu_TOOL_STACK_CHANGED_MAIN_TREAD(VideoCompositionToolPanel object) {
    object.onUpdateVisibility$pesdk_mobile_ui_video_composition_release(
        getStateModel(UiStateMenu.class));

  }

}
