/*
 * Runs a video composition tool panel whose state comes from the StateHandler. Before attaching,
 * it adds the loaded source as the first composition part when the part list is empty and a video
 * source is present. After attaching, it fills a quick-option list whose play/pause item starts or
 * stops VideoState playback. canDetach refuses closing while there is no part and the video source
 * type is EMPTY, and the refusal is passed to UiStateMenu as a close click. Both reads of the part
 * list hold its read lock and release it in a finally block.
 */
package ly.img.android.pesdk.ui.panels

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.support.annotation.Keep
import android.support.annotation.MainThread
import android.view.View
import android.widget.TextView

import ly.img.android.Feature
import ly.img.android.pesdk.backend.decoder.VideoSource
import ly.img.android.pesdk.backend.model.state.HistoryState
import ly.img.android.pesdk.backend.model.state.LoadSettings
import ly.img.android.pesdk.backend.model.state.LoadState
import ly.img.android.pesdk.backend.model.state.TrimSettings
import ly.img.android.pesdk.backend.model.state.VideoCompositionSettings
import ly.img.android.pesdk.backend.model.state.VideoState
import ly.img.android.pesdk.backend.model.state.manager.Settings
import ly.img.android.pesdk.backend.model.state.manager.StateHandler
import ly.img.android.pesdk.kotlin_extension.butMin
import ly.img.android.pesdk.ui.adapter.DataSourceInterface
import ly.img.android.pesdk.ui.adapter.DataSourceListAdapter
import ly.img.android.pesdk.ui.model.state.UiConfigComposition
import ly.img.android.pesdk.ui.model.state.UiStateMenu
import ly.img.android.pesdk.ui.panels.item.OptionItem
import ly.img.android.pesdk.ui.panels.item.ToggleOption
import ly.img.android.pesdk.ui.video_composition.R
import ly.img.android.pesdk.ui.widgets.HorizontalListView
import ly.img.android.pesdk.ui.widgets.TrimSlider
import ly.img.android.pesdk.utils.SetHardwareAnimatedViews

open class VideoCompositionToolPanel @Keep constructor(stateHandler: StateHandler) : AbstractToolPanel(stateHandler) {
    private val videoComposition : VideoCompositionSettings = stateHandler.get(VideoCompositionSettings::class)
    private val loadSettings = stateHandler.get(LoadSettings::class)
    private val trimSettings = stateHandler.get(TrimSettings::class)

    private val videoState = stateHandler.get(VideoState::class)
    private val loadState = stateHandler.get(LoadState::class)
    private val uiConfig = stateHandler.get(UiConfigComposition::class)

    override val layoutResource = LAYOUT
    fun feature(): Feature = Feature.COMPOSITION
    /**
     * An empty array, so no settings classes are listed as history settings for this panel.
     */
    override val historySettings = arrayOf<Class<out Settings<*>>>()

    override val isCancelable = false

    private var currentTimeTextView: TextView? = null
    private var durationTextView: TextView? = null
    private var trimView: TrimSlider? = null

    private var quickOptionList: ArrayList<OptionItem>? = null
    private var quickListAdapter = DataSourceListAdapter()
    private var visibilityAnimationSet: Animator? = null

    override fun preAttach(context: Context?, view: View) {
        super.preAttach(context, view)
        durationTextView = view.findViewById(R.id.duration)
        currentTimeTextView = view.findViewById(R.id.currentTime)
        // With the safe call, a layout without a trimSlider leaves trimView null instead of
        // failing.
        trimView = view.findViewById<TrimSlider>(R.id.trimSlider)?.apply { isAdvancedInformationMode = true }

        val loadSource = loadSettings.source
        // The lock covers only the emptiness check, and the finally block releases it even if that
        // check throws.
        videoComposition.acquirePartListReadLock()
        val listIsEmpty = try {
            videoComposition.videos.isEmpty()
        } finally {
            videoComposition.releasePartListReadLock()
        }
        // A null videoSource gives null != EMPTY, which is true, so a missing source counts as a
        // video here.
        val sourceIsVideo = loadState.videoSource?.sourceType != VideoSource.SOURCE_TYPE.EMPTY

        // All three conditions must hold. For example, an empty list with a non-EMPTY source and a
        // non-null loadSource adds exactly one VideoPart.
        if (listIsEmpty && sourceIsVideo && loadSource != null)
            videoComposition.addCompositionPart(VideoCompositionSettings.VideoPart(loadSource))
    }

    override fun onAttached(context: Context, panelView: View) {
        super.onAttached(context, panelView)
        val quickOptionListView = panelView.findViewById<HorizontalListView?>(R.id.quickOptionList)
        if (quickOptionListView != null) {
            quickOptionList = createQuickOptionList()
            quickListAdapter.setData(quickOptionList)
            quickListAdapter.setOnItemClickListener(object : DataSourceListAdapter.OnItemClickListener<DataSourceInterface> {
                override fun onItemClick(dataSourceInterface: DataSourceInterface) {

                    // Items that are not OptionItems map to -1, which matches no branch, so
                    // clicking them does nothing.
                    when ((dataSourceInterface as? OptionItem)?.id ?: -1) {
                        OPTION_PLAY_PAUSE -> {
                            if (videoState.isPlaying) videoState.stopVideo()
                            else videoState.startVideo()
                        }
                    }
                }
            })
            quickOptionListView.setAdapter(quickListAdapter)
        }
    }

    /**
     * Subclasses can override this to supply their own options. By default the list is read from
     * UiConfigComposition.
     */
    protected open fun createQuickOptionList(): ArrayList<OptionItem> = uiConfig.getQuickOptionList()


    override fun onDetached() {
    }

    override fun canDetach(): Boolean {
        videoComposition.acquirePartListReadLock()
        try {
            // Returns true when at least one part exists or the source type is not EMPTY,
            // including a null source. The return value is computed before the finally block
            // releases the lock.
            return videoComposition.videos.isNotEmpty() ||
                    loadState.videoSource?.sourceType != VideoSource.SOURCE_TYPE.EMPTY
        } finally {
            videoComposition.releasePartListReadLock()
        }
    }

    override fun onDetachPrevented(isCancel: Boolean?) {
        super.onDetachPrevented(isCancel)
        // When a detach is refused, it is reported to the menu state as a close click.
        stateHandler.get(UiStateMenu::class).notifyCloseClicked()
    }

    @MainThread
    internal fun onUpdateVisibility(menu: UiStateMenu) {
        // The running animator is cancelled first so two animators never drive alpha and
        // translationY on the same view together.
        visibilityAnimationSet?.cancel()
        visibilityAnimationSet = if (menu.currentTool == this) {
            createShowAnimator(toolView)
        } else {
            val exitAnimation = createExitAnimator(toolView)
            // With the default animators this doubles 300 ms to 600 ms, so hiding takes twice as
            // long as showing.
            exitAnimation.duration *= 2
            exitAnimation
        }
        visibilityAnimationSet?.start()
    }

    @MainThread
    protected open fun onMenuChanged(historyState: HistoryState) {
        quickOptionList?.forEach {
            if (it is ToggleOption) {
                // Each ToggleOption is enabled only if it is the play/pause item and video is
                // playing. Every other toggle is disabled, and each one is redrawn.
                it.setEnabled(it.id == OPTION_PLAY_PAUSE && videoState.isPlaying)
                quickListAdapter.invalidateItem(it)
            }
        }
    }

    @MainThread
    open fun updateTimeViews() {
        val startTime = trimSettings.startTimeInNanoseconds
        // A negative trim end is treated as unset, so the full video duration is used as the end.
        val endTime = if (trimSettings.endTimeInNanoseconds < 0) videoState.durationInNanoseconds
        else trimSettings.endTimeInNanoseconds

        // Both values are measured from the trim start and passed through butMin(0) before they
        // are formatted.
        val currentTime = (videoState.presentationTimeInNanoseconds - startTime).butMin(0)
        val duration = (endTime - startTime).butMin(0)

        currentTimeTextView?.apply {
            // toLong truncates. For example, 125.7 s becomes 125, which is shown as 2 minutes and
            // 5 seconds.
            val currentTimeInSeconds = (currentTime / 1_000_000_000.0).toLong()
            text = resources.getString(R.string.vesdk_trim_current_time,
                    Math.floor(currentTimeInSeconds / 60.0).toLong(),
                    (currentTimeInSeconds - (Math.floor(currentTimeInSeconds / 60.0).toLong() * 60)))
        }

        durationTextView?.apply {
            // Formatted the same way as the current time. For example, a 59.9 s span becomes 59,
            // shown as 0 minutes and 59 seconds.
            val durationInSeconds = (duration / 1_000_000_000.0).toLong()
            text = resources.getString(R.string.vesdk_trim_duration,
                    Math.floor(durationInSeconds / 60.0).toLong(),
                    (durationInSeconds - (Math.floor(durationInSeconds / 60.0).toLong() * 60)))
        }

    }

    /**
     * Fades in while sliding up from one view height below its resting position, over 300 ms. The
     * listener is given the view as it animates.
     */
    protected open fun createShowAnimator(panelView: View): Animator {
        return AnimatorSet().apply {
            playTogether(
                    ObjectAnimator.ofFloat(panelView, "alpha", 0.0f, 1.0f),
                    ObjectAnimator.ofFloat(panelView, "translationY", panelView.height.toFloat(), 0.0f)
            )
            addListener(SetHardwareAnimatedViews(panelView))
            duration = 300
        }
    }

    /**
     * The reverse of the show animation: fades out while sliding down by the view's height. The
     * caller may change the duration.
     */
    protected open fun createExitAnimator(panelView: View): Animator {
        return AnimatorSet().apply {
            playTogether(
                    ObjectAnimator.ofFloat(panelView, "alpha", 1.0f, 0.0f),
                    ObjectAnimator.ofFloat(panelView, "translationY", 0.0f, panelView.height.toFloat())
            )
            addListener(SetHardwareAnimatedViews(panelView))
            duration = 300
        }
    }

    companion object {

        private val LAYOUT = R.layout.imgly_panel_tool_video_composition

        const val TOOL_ID = "imgly_tool_composition"

        /**
         * This id is matched by the click handler and by onMenuChanged to find the play/pause
         * toggle.
         */
        const val OPTION_PLAY_PAUSE = 0
    }


}
