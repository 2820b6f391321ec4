/*
 * Wraps a video Uri that may be null; a null Uri gives sourceType EMPTY. The thumbnail is one
 * frame read by MediaMetadataRetriever on first access, or null if reading throws. Equality
 * compares only the Uri.
 */
package ly.img.android.pesdk.backend.decoder

import android.media.MediaMetadataRetriever
import android.net.Uri
import ly.img.android.PESDK

data class VideoSource(val uri: Uri?) {
    enum class SOURCE_TYPE { EMPTY, URI }

    val sourceType get() = if (uri == null) SOURCE_TYPE.EMPTY else SOURCE_TYPE.URI

    private val thumbnail = ImageSource {
        val retriever = MediaMetadataRetriever()
        try {
            retriever.setDataSource(PESDK.getAppContext(), uri)
            retriever.frameAtTime
        } catch (e: RuntimeException) {
            null
        } finally {
            retriever.release()
        }
    }

    fun getThumbnailImageSource() = thumbnail
}
