/*
 * Robolectric tests for the composition list. Each test starts the editor on one video, then
 * checks the rows, gallery picks, tapping a part to trim, dragging to reorder, and behaviour after
 * re-attaching. The helpers act as a user would. pick answers a gallery request and feeds back its
 * result. drag sends a held touch, ten moves and a release.
 */
package ly.img.android.pesdk.ui

import android.app.Activity
import android.content.ClipData
import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.os.SystemClock
import android.provider.MediaStore
import android.view.MotionEvent
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import java.io.ByteArrayInputStream
import java.io.File
import ly.img.android.pesdk.backend.model.state.VideoCompositionSettings
import ly.img.android.pesdk.backend.model.state.VideoState
import ly.img.android.pesdk.ui.activity.ImgLyActivity
import ly.img.android.pesdk.ui.model.state.UiStateMenu
import ly.img.android.pesdk.ui.panels.VideoCompositionToolPanel
import ly.img.android.pesdk.ui.panels.VideoCompositionTrimToolPanel
import ly.img.android.pesdk.ui.video_composition.R
import ly.img.android.pesdk.ui.widgets.VideoComposerView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaMetadataRetriever
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class ComposerTest {
    /**
     * JUnit makes a new instance per test, so each test gets its own editor and state.
     */
    private val first = videoUri()
    private val second = videoUri()
    private val activity = startEditor(first)
    private val composition = activity.stateHandler[VideoCompositionSettings::class]
    private val menu = activity.stateHandler[UiStateMenu::class]
    /**
     * A getter, so each read searches the current view tree and follows a list that was removed
     * and re-added.
     */
    private val composer get() = activity.window.decorView.find(VideoComposerView::class.java)

    /**
     * Adds the part through the settings, not the gallery, then idles so the list catches up.
     */
    private fun addSecondVideo() {
        composition.addCompositionPart(VideoCompositionSettings.VideoPart(second))
        idle()
    }

    private fun uris() = composition.videos.map { it.videoSource.uri }

    private fun pick(vararg uris: Uri) {
        val gallery = ComponentName("gallery", "gallery.Pick")
        shadowOf(activity.packageManager).addActivityIfNotPresent(gallery)
        shadowOf(activity.packageManager).addIntentFilterForActivity(gallery, IntentFilter(Intent.ACTION_PICK).apply {
            addCategory(Intent.CATEGORY_DEFAULT)
            addDataType("video/*")
        })
        // Parts come first, so the last child is the Add row.
        composer.getChildAt(composer.childCount - 1).performClick()
        val request = shadowOf(activity).nextStartedActivityForResult.intent
        assertEquals(Intent.ACTION_PICK, request.action)
        assertEquals(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, request.data)
        assertEquals("video/*", request.type)
        assertTrue(request.getBooleanExtra(Intent.EXTRA_ALLOW_MULTIPLE, false))
        val result = Intent()
        // One URI goes in data. Several go in clipData, the first as its first item, so three URIs
        // give a clip of three.
        if (uris.size == 1) result.data = uris[0] else result.clipData = ClipData.newRawUri(null, uris[0]).apply {
            uris.drop(1).forEach { addItem(ClipData.Item(it)) }
        }
        // receiveResult replies under the code startActivityForResult used, which reaches the
        // activity's callback map.
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK, result)
        idle()
    }

    private fun drag(fromIndex: Int, byX: Int) {
        val list = composer
        val row = list.getChildAt(fromIndex)
        // Touches the row's centre; y stays fixed, so only x changes.
        val y = row.top + row.height / 2f
        val startX = row.left + row.width / 2f
        fun send(action: Int, x: Float) = list.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), action, x, y, 0))
        send(MotionEvent.ACTION_DOWN, startX)
        // The finger rests 1000 ms after down before any move.
        idle(1000)
        for (step in 1..10) {
            // Ten equal steps: byX 200 moves to 20, 40 … 200 px right of the start, 20 ms apart.
            send(MotionEvent.ACTION_MOVE, startX + byX * step / 10f)
            idle(20)
        }
        send(MotionEvent.ACTION_UP, startX + byX)
        // Lets pending work finish before the order is checked.
        idle(1000)
    }

    @Test
    fun listShowsEachPartWithAFrameThenTheAddItem() {
        val frame = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888)
        // Registers a 4×4 frame for the second video only.
        ShadowMediaMetadataRetriever.addFrame(activity, second, 1, frame)
        addSecondVideo()
        // Two parts plus the Add row.
        assertEquals(3, composer.childCount)
        // No frame was registered for the first video, so the test expects a drawable with a null
        // bitmap.
        assertNull(((composer.getChildAt(0) as ImageView).drawable as BitmapDrawable).bitmap)
        assertTrue(frame.sameAs(((composer.getChildAt(1) as ImageView).drawable as BitmapDrawable).bitmap))
        assertEquals("Add", (composer.getChildAt(2) as TextView).text)
    }

    @Test
    fun pickedVideosAreAddedInOrderSkippingOthersAndCopyingRemoteOnes() {
        val remote = Uri.parse("content://gallery/video/7")
        // The content URI returns the same bytes as the second video file.
        shadowOf(activity.contentResolver).registerInputStream(remote, ByteArrayInputStream(File(second.path!!).readBytes()))
        // A text file is the non-video pick that must be skipped.
        val text = Uri.fromFile(File.createTempFile("note", ".txt").apply { writeText("not a video") })
        pick(second, text, remote)
        // The first part, the second video and the remote one; the text file is dropped.
        assertEquals(3, composition.videos.size)
        assertEquals(listOf(first, second), uris().take(2))
        // The remote part now has a file URI, so its content was copied locally.
        assertEquals("file", uris()[2]!!.scheme)
        // Three parts plus Add.
        assertEquals(4, composer.childCount)
    }

    @Test
    fun aSinglePickThatIsNoVideoShowsAMessage() {
        // A single pick of a missing file adds nothing and shows the unknown-source message.
        pick(Uri.fromFile(File("/missing/file")))
        assertEquals(1, composition.videos.size)
        assertEquals(activity.getString(R.string.imgly_unknown_source_from_gallery), ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun withoutAGalleryAMessageIsShown() {
        // With one part, child 1 is Add; no gallery is registered here, so no request starts.
        composer.getChildAt(1).performClick()
        assertNull(shadowOf(activity).nextStartedActivityForResult)
        assertEquals(activity.getString(R.string.imgly_no_gallery_found), ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun tapOnAPartSelectsItAndOpensTheTrimToolUntilBack() {
        composer.getChildAt(0).performClick()
        // The tap selects the tapped part, then the trim panel must be on top.
        assertSame(composition.videos[0], composition.selectedVideo)
        val trim = menu.currentTool as VideoCompositionTrimToolPanel
        // 61_000_000_000 ns is 61 s, shown as 1:01.
        activity.stateHandler[VideoState::class].presentationTimeInNanoseconds = 61_000_000_000
        assertEquals("1:01", trim.toolView.findViewById<TextView>(R.id.currentTime).text)
        // Back pops the trim tool and detaches its view, leaving the composition tool current.
        activity.onBackPressed()
        assertTrue(menu.currentTool is VideoCompositionToolPanel)
        assertNull(trim.toolView.parent)
    }

    @Test
    fun dragMovesAPartButNeverPastTheAddItem() {
        addSecondVideo()
        // Dragging the first part 200 px right puts it after the second.
        drag(0, 200)
        assertEquals(listOf(second, first), uris())
        // Dragging Add (index 2) 150 px left changes nothing: Add stays last and no row is lost.
        drag(2, -150)
        assertEquals(listOf(second, first), uris())
        assertEquals(3, composer.childCount)
    }

    @Test
    fun tapAndDragWorkAgainAfterReattaching() {
        addSecondVideo()
        val list = composer
        val parent = list.parent as ViewGroup
        // While detached from the window, a tap must not open the trim tool.
        parent.removeView(list)
        list.getChildAt(0).performClick()
        assertTrue(menu.currentTool is VideoCompositionToolPanel)
        // Re-attaching must restore both drag and tap.
        parent.addView(list)
        idle()
        drag(0, 100)
        assertEquals(listOf(second, first), uris())
        // After the swap, child 0 is the second video, and tapping it opens the trim tool.
        list.getChildAt(0).performClick()
        assertTrue(menu.currentTool is VideoCompositionTrimToolPanel)
    }
}
