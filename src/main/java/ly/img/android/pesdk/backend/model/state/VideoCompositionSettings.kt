/*
 * Holds the ordered list of composition parts and the selected part. Each change to the list takes
 * the write lock and calls notifyChanged only after the lock is released, so callbacks can take
 * the read lock themselves. Readers bracket their iteration with the acquire and release methods.
 */
package ly.img.android.pesdk.backend.model.state

import android.net.Uri
import java.util.concurrent.locks.ReentrantReadWriteLock
import kotlin.concurrent.write
import ly.img.android.pesdk.backend.decoder.VideoSource
import ly.img.android.pesdk.backend.model.ObservableList
import ly.img.android.pesdk.backend.model.state.manager.Settings

class VideoCompositionSettings : Settings<VideoCompositionSettings>() {
    open class CompositionPart(val videoSource: VideoSource)

    class VideoPart(uri: Uri) : CompositionPart(VideoSource(uri))

    private val partListLock = ReentrantReadWriteLock()
    val videos = ObservableList<CompositionPart>()
    var selectedVideo: CompositionPart? = null

    fun acquirePartListReadLock() = partListLock.readLock().lock()

    fun releasePartListReadLock() = partListLock.readLock().unlock()

    fun addCompositionPart(part: CompositionPart) {
        // write {} releases this thread's read holds first, so a holder of the read lock does not wait on itself.
        partListLock.write { videos.add(part) }
        videos.notifyChanged()
    }

    fun moveCompositionParts(part: CompositionPart, toIndex: Int) {
        partListLock.write {
            videos.remove(part)
            // The index is clamped after removal, so moving the first of three parts to index 5
            // clamps it to 2 and puts it last.
            videos.add(toIndex.coerceIn(0, videos.size), part)
        }
        videos.notifyChanged()
    }
}
