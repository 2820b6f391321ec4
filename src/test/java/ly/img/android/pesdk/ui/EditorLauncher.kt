/*
 * A runner rather than a check. It starts the editor under Robolectric on an optional video file
 * and sets the video's duration from a system property. It then prints the current tool, the
 * parts, the rows of the composer and quick-option lists, and the two time labels. Nothing is
 * asserted, so it only fails if a lookup throws.
 */
package ly.img.android.pesdk.ui

import android.net.Uri
import android.widget.TextView
import java.io.File
import ly.img.android.pesdk.backend.model.state.VideoCompositionSettings
import ly.img.android.pesdk.backend.model.state.VideoState
import ly.img.android.pesdk.ui.model.state.UiStateMenu
import ly.img.android.pesdk.ui.video_composition.R
import ly.img.android.pesdk.ui.widgets.HorizontalListView
import ly.img.android.pesdk.ui.widgets.VideoComposerView
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Starts the editor under Robolectric and prints what the composition tool shows (see README). */
@RunWith(RobolectricTestRunner::class)
class EditorLauncher {
    @Test
    fun start() {
        // An unset or empty property means no video, so the editor starts with null intent data.
        val video = System.getProperty("video", "").takeIf { it.isNotEmpty() }
        // absoluteFile lets a relative path given on the command line resolve against the working
        // directory.
        val activity = startEditor(video?.let { Uri.fromFile(File(it).absoluteFile) })
        // Stand-in for the video player, a renderer that this module does not hold.
        activity.stateHandler[VideoState::class].apply {
            // The property is in seconds, e.g. 2.5 becomes 2_500_000_000 ns; unset means 0.
            durationInNanoseconds = (System.getProperty("duration", "0").toDouble() * 1e9).toLong()
            presentationTimeInNanoseconds = 0
        }
        // Runs pending UI work so the labels reflect the state set above.
        idle()
        val root = activity.window.decorView
        fun rows(list: HorizontalListView) = (0 until list.childCount).map { list.getChildAt(it) }
            .map { ((it as? TextView)?.text ?: "video frame").toString() + if (it.isActivated) " (on)" else "" }
        println("current tool: " + activity.stateHandler[UiStateMenu::class].currentTool?.javaClass?.simpleName)
        println("parts: " + activity.stateHandler[VideoCompositionSettings::class].videos.map { it.videoSource.uri })
        println("composer rows: " + rows(root.find(VideoComposerView::class.java)))
        println("current time: " + activity.findViewById<TextView>(R.id.currentTime).text)
        println("duration: " + activity.findViewById<TextView>(R.id.duration).text)
        println("quick options: " + rows(activity.findViewById(R.id.quickOptionList)))
    }
}
