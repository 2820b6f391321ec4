/*
 * Binds a VideoCompositionTrimToolPanel to nine main-thread events from trim settings, history and
 * video playback, forwarding each either to onMenuChanged with the current HistoryState or to
 * updateTimeViews. It follows the tool panel accessor's layout but has no UiStateMenu tool-stack
 * event, so there is no visibility refresh here. Registration through add first calls super.add,
 * then checks initStates and schedules at most one onMenuChanged and at most one updateTimeViews
 * on the main thread.
 */
package ly.img.android.pesdk.ui.panels;

import ly.img.android.events.$EventCall_HistoryState_HISTORY_CREATED;
import ly.img.android.events.$EventCall_HistoryState_REDO;
import ly.img.android.events.$EventCall_HistoryState_UNDO;
import ly.img.android.events.$EventCall_TrimSettings_END_TIME;
import ly.img.android.events.$EventCall_TrimSettings_MUTE_STATE;
import ly.img.android.events.$EventCall_TrimSettings_START_TIME;
import ly.img.android.events.$EventCall_VideoState_PRESENTATION_TIME;
import ly.img.android.events.$EventCall_VideoState_VIDEO_START;
import ly.img.android.events.$EventCall_VideoState_VIDEO_STOP;
import ly.img.android.pesdk.backend.model.state.HistoryState;
import ly.img.android.pesdk.backend.model.state.manager.$EventSet;
import ly.img.android.pesdk.utils.ThreadUtils;

@Deprecated
public class $VideoCompositionTrimToolPanel_EventAccessor extends $EventSet implements
  $EventCall_TrimSettings_START_TIME.MainThread<VideoCompositionTrimToolPanel>,
  $EventCall_HistoryState_UNDO.MainThread<VideoCompositionTrimToolPanel>,
  $EventCall_HistoryState_REDO.MainThread<VideoCompositionTrimToolPanel>,
  $EventCall_HistoryState_HISTORY_CREATED.MainThread<VideoCompositionTrimToolPanel>,
  $EventCall_TrimSettings_END_TIME.MainThread<VideoCompositionTrimToolPanel>,
  $EventCall_VideoState_VIDEO_START.MainThread<VideoCompositionTrimToolPanel>,
  $EventCall_TrimSettings_MUTE_STATE.MainThread<VideoCompositionTrimToolPanel>,
  $EventCall_VideoState_PRESENTATION_TIME.MainThread<VideoCompositionTrimToolPanel>,
  $EventCall_VideoState_VIDEO_STOP.MainThread<VideoCompositionTrimToolPanel> {

  /**
   * Empty; the class implements no Synchrony interface.
   */
  private static final String[] synchronyEventNames = new String[]{
  };

  /**
   * There are nine names, one per MainThread interface implemented above, so an event is added by
   * extending this list, the implements clause and the handlers together.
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
  };

  private static final String[] workerThreadEventNames = new String[]{
  };

  /**
   * The cast comes before super.add, so an object of the wrong type is rejected before
   * registration.
   */
  @Override
  public synchronized void add(Object rawObject) {
    final VideoCompositionTrimToolPanel object = (VideoCompositionTrimToolPanel) rawObject;
    super.add(object);

    // Six history and playback names share one refresh; for example, HISTORY_CREATED and
    // MUTE_STATE both present still schedule onMenuChanged only once.
    if (initStates.contains("HistoryState.UNDO") ||
        initStates.contains("HistoryState.REDO") ||
        initStates.contains("HistoryState.HISTORY_CREATED") ||
        initStates.contains("TrimSettings.MUTE_STATE") ||
        initStates.contains("VideoState.VIDEO_START") ||
        initStates.contains("VideoState.VIDEO_STOP")
        ) {
      ThreadUtils.runOnMainThread(new ThreadUtils.MainThreadRunnable() {
        public void run() {
          // getStateModel is called when the runnable runs on the main thread, not at add time.
          object.onMenuChanged(getStateModel(HistoryState.class));
        }
      });

    }

    // This branch is independent of the one above, so both refreshes may be scheduled from a
    // single add.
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
   * Each handler takes only the panel and re-reads state itself, mirroring the initStates branches
   * in add.
   */
  public void $callEvent_TrimSettings_START_TIME_MAIN_TREAD(VideoCompositionTrimToolPanel object) {
    object.updateTimeViews();

  }

  public void $callEvent_HistoryState_UNDO_MAIN_TREAD(VideoCompositionTrimToolPanel object) {
    object.onMenuChanged(getStateModel(HistoryState.class));

  }

  public void $callEvent_HistoryState_REDO_MAIN_TREAD(VideoCompositionTrimToolPanel object) {
    object.onMenuChanged(getStateModel(HistoryState.class));

  }

  public void $callEvent_HistoryState_HISTORY_CREATED_MAIN_TREAD(VideoCompositionTrimToolPanel object) {
    object.onMenuChanged(getStateModel(HistoryState.class));

  }

  public void $callEvent_TrimSettings_END_TIME_MAIN_TREAD(VideoCompositionTrimToolPanel object) {
    object.updateTimeViews();

  }

  public void $callEvent_VideoState_VIDEO_START_MAIN_TREAD(VideoCompositionTrimToolPanel object) {
    object.onMenuChanged(getStateModel(HistoryState.class));

  }

  public void $callEvent_TrimSettings_MUTE_STATE_MAIN_TREAD(VideoCompositionTrimToolPanel object) {
    object.onMenuChanged(getStateModel(HistoryState.class));

  }

  public void $callEvent_VideoState_PRESENTATION_TIME_MAIN_TREAD(VideoCompositionTrimToolPanel object) {
    object.updateTimeViews();

  }

  /**
   * VIDEO_STOP, like VIDEO_START, refreshes the menu from HistoryState rather than the time views.
   */
  public void $callEvent_VideoState_VIDEO_STOP_MAIN_TREAD(VideoCompositionTrimToolPanel object) {
    object.onMenuChanged(getStateModel(HistoryState.class));

  }

}
