/*
 * Robolectric tests of editor start-up, event delivery, time labels, quick options, panel
 * animation and back handling. Each test starts its own editor and calls idle() after clicks or
 * tool changes before checking. ConfiguredEditor shows a subclass changing settings before
 * super.onCreate.
 */
package ly.img.android.pesdk.ui

import android.os.Bundle
import android.os.SystemClock
import android.support.v7.widget.RecyclerView
import android.widget.TextView
import ly.img.android.pesdk.backend.model.state.TrimSettings
import ly.img.android.pesdk.backend.model.state.VideoCompositionSettings
import ly.img.android.pesdk.backend.model.state.VideoState
import ly.img.android.pesdk.ui.activity.ImgLyActivity
import ly.img.android.pesdk.ui.model.state.UiConfigComposition
import ly.img.android.pesdk.ui.model.state.UiStateMenu
import ly.img.android.pesdk.ui.panels.`$VideoCompositionTrimToolPanel_EventAccessor`
import ly.img.android.pesdk.ui.panels.VideoCompositionToolPanel
import ly.img.android.pesdk.ui.panels.VideoCompositionTrimToolPanel
import ly.img.android.pesdk.ui.panels.item.ToggleOption
import ly.img.android.pesdk.ui.video_composition.R
import ly.img.android.pesdk.ui.widgets.VideoComposerView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class EditorTest {
    /**
     * One second in nanoseconds, the unit of the time settings.
     */
    private val second = 1_000_000_000L

    @Test
    fun startsWithTheVideoAsOnePartAndSeedsOnlyOnce() {
        val activity = startEditor(videoUri())
        val menu = activity.stateHandler[UiStateMenu::class]
        val composition = activity.stateHandler[VideoCompositionSettings::class]
        assertTrue(menu.currentTool is VideoCompositionToolPanel)
        assertEquals(1, composition.videos.size)
        // Adapter count 2: the one part plus the Add row.
        assertEquals(2, activity.window.decorView.find(VideoComposerView::class.java).adapter!!.itemCount)

        // Reopening the composition tool must not add the start video again.
        menu.openSubTool(VideoCompositionToolPanel.TOOL_ID)
        assertEquals(1, composition.videos.size)
    }

    @Test
    fun eventsBeforeAndAfterRegistrationReachThePanelOnce() {
        val handler = startEditor(videoUri()).stateHandler
        // Set before the panel registers, so only the initial delivery on registration can pass it
        // on.
        handler[VideoState::class].presentationTimeInNanoseconds = 1
        var calls = 0
        // An anonymous subclass that counts updateTimeViews calls.
        val panel = object : VideoCompositionTrimToolPanel(handler) {
            override fun updateTimeViews() {
                calls++
            }
        }
        // The anonymous class is its own class, so its accessor must be put into the shared map by
        // hand, or registration would throw.
        ly.img.android.events.`$EventAccessorMap`.classAccessorsMap[panel.javaClass] = `$VideoCompositionTrimToolPanel_EventAccessor`::class.java
        handler.registerSettingsEventListener(panel)
        // Registration alone delivers the existing state once.
        assertEquals(1, calls)
        handler[TrimSettings::class].startTimeInNanoseconds = 5
        // A trim change reaches the registered panel once more.
        assertEquals(2, calls)
        handler.unregisterSettingsEventListener(panel)
        handler[TrimSettings::class].endTimeInNanoseconds = 5
        // After unregistering, a trim change no longer reaches the panel.
        assertEquals(2, calls)
    }

    @Test
    fun timeLabelsFollowPlayheadAndTrim() {
        val activity = startEditor(videoUri())
        val videoState = activity.stateHandler[VideoState::class]
        val trim = activity.stateHandler[TrimSettings::class]
        val currentTime = activity.findViewById<TextView>(R.id.currentTime)
        val duration = activity.findViewById<TextView>(R.id.duration)
        videoState.durationInNanoseconds = 200 * second
        trim.startTimeInNanoseconds = 10 * second
        assertEquals("0:00", currentTime.text)
        // 200 s minus the 10 s trim start is 190 s, shown as 3:10.
        assertEquals("3:10", duration.text)
        videoState.presentationTimeInNanoseconds = 135 * second + second / 2
        // 135.5 s minus the 10 s start is 125.5 s, shown without the fraction as 2:05.
        assertEquals("2:05", currentTime.text)
        trim.endTimeInNanoseconds = 70 * second
        // The trimmed span 70 − 10 is 60 s, shown as 1:00.
        assertEquals("1:00", duration.text)
    }

    class ConfiguredEditor : ImgLyActivity() {
        override fun onCreate(savedInstanceState: Bundle?) {
            // Runs before super.onCreate; the lazy handler and on-demand model creation allow it,
            // and the test below expects the list to appear.
            stateHandler[UiConfigComposition::class].setQuickOptionList(arrayListOf(ToggleOption(7, "Mute"),
                ToggleOption(VideoCompositionToolPanel.OPTION_PLAY_PAUSE, "Play")))
            super.onCreate(savedInstanceState)
        }
    }

    @Test
    fun playPauseToggleStartsAndStopsTheVideo() {
        val activity = startEditor(videoUri())
        val list = activity.findViewById<RecyclerView>(R.id.quickOptionList)
        assertEquals("Play", (list.getChildAt(0) as TextView).text)
        // Each tap on Play flips playback, and the row lights while the toggle is enabled.
        list.getChildAt(0).performClick()
        idle()
        assertTrue(activity.stateHandler[VideoState::class].isPlaying)
        assertTrue(list.getChildAt(0).isActivated)
        list.getChildAt(0).performClick()
        idle()
        assertFalse(activity.stateHandler[VideoState::class].isPlaying)
        assertFalse(list.getChildAt(0).isActivated)
    }

    @Test
    fun integratorQuickOptionsShowAndOnlyPlayLightsUp() {
        val activity = startEditor(videoUri(), ConfiguredEditor::class.java)
        val list = activity.findViewById<RecyclerView>(R.id.quickOptionList)
        assertEquals("Mute", (list.getChildAt(0) as TextView).text)
        // Index 1 is Play; only it lights, while Mute with id 7 stays off.
        list.getChildAt(1).performClick()
        idle()
        assertTrue(list.getChildAt(1).isActivated)
        assertFalse(list.getChildAt(0).isActivated)
    }

    @Test
    fun panelHidesWhileAnotherToolIsOnTopAndShowsAgain() {
        val activity = startEditor(videoUri())
        val menu = activity.stateHandler[UiStateMenu::class]
        val panelView = menu.currentTool!!.toolView
        assertEquals(1f, panelView.alpha)
        menu.openSubTool("imgly_tool_composition_trim")
        // Opening a tool on top takes 600–699 ms and fades the panel to alpha 0.
        assertTrue(animationMillis() in 600..699)
        assertEquals(0f, panelView.alpha)
        activity.onBackPressed()
        // Back takes 300–399 ms and brings it back to alpha 1.
        assertTrue(animationMillis() in 300..399)
        assertEquals(1f, panelView.alpha)
    }

    private fun animationMillis(): Long {
        // Measures how far the clock moves while idle() runs the pending animation.
        val start = SystemClock.uptimeMillis()
        idle()
        return SystemClock.uptimeMillis() - start
    }

    @Test
    fun backLeavesWhenThereIsAVideoAndClosesWhenRefused() {
        val withVideo = startEditor(videoUri())
        val panel = withVideo.stateHandler[UiStateMenu::class].currentTool!!
        // With a video, back pops the only tool, detaches its view and finishes the editor.
        withVideo.onBackPressed()
        assertNull(withVideo.stateHandler[UiStateMenu::class].currentTool)
        assertNull(panel.toolView.parent)
        assertTrue(withVideo.isFinishing)

        // Null intent data leaves the composition empty.
        val empty = startEditor(null)
        val menu = empty.stateHandler[UiStateMenu::class]
        assertEquals(0, empty.stateHandler[VideoCompositionSettings::class].videos.size)
        val refused = menu.currentTool!!
        // Back is refused: the same tool stays current, yet the activity still finishes.
        empty.onBackPressed()
        assertSame(refused, menu.currentTool)
        assertTrue(empty.isFinishing)
    }
}
