/*
 * Test helpers that make a temporary video file, launch an editor activity on it through
 * Robolectric, drain the main looper, and search view trees by type.
 */
package ly.img.android.pesdk.ui

import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import java.io.File
import java.time.Duration
import ly.img.android.pesdk.ui.activity.ImgLyActivity
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

fun videoUri(): Uri = Uri.fromFile(File.createTempFile("video", ".mp4").apply {
    // The 24 bytes are a 4-byte box size of 24, the "ftyp" tag with brand "mp42", and 12 zero
    // bytes.
    writeBytes(byteArrayOf(0, 0, 0, 24) + "ftypmp42".toByteArray() + ByteArray(12))
})

fun <T : ImgLyActivity> startEditor(data: Uri?, type: Class<T>): T =
    Robolectric.buildActivity(type, Intent().setData(data)).setup().get().also { idle() }

fun startEditor(data: Uri?) = startEditor(data, ImgLyActivity::class.java)

fun idle(millis: Long = 0) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis))

/**
 * An index past the match count throws IndexOutOfBoundsException.
 */
fun <T : View> View.find(type: Class<T>, index: Int = 0): T = all(type)[index]

/**
 * The search is depth-first in child order, and a matching view's own children are not searched.
 */
fun <T : View> View.all(type: Class<T>): List<T> = if (type.isInstance(this)) listOf(type.cast(this)) else
    (this as? ViewGroup)?.let { group -> (0 until group.childCount).flatMap { group.getChildAt(it).all(type) } } ?: emptyList()
