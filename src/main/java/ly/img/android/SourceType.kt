package ly.img.android

import android.net.Uri

enum class SourceType {
    VIDEO, UNKNOWN;

    companion object {
        private val imageBrands = setOf("heic", "heix", "mif1", "msf1", "avif")

        /** Tells a video from the first bytes of its content: an ISO media "ftyp" box that is no image, or Matroska/WebM. */
        @JvmStatic
        fun detectTypeSafe(uri: Uri): SourceType = try {
            val header = ByteArray(12)
            val read = PESDK.getAppContext().contentResolver.openInputStream(uri)!!.use { it.read(header) }
            val text = String(header, Charsets.ISO_8859_1)
            when {
                read >= 12 && text.substring(4, 8) == "ftyp" && text.substring(8, 12) !in imageBrands -> VIDEO
                read >= 4 && text.startsWith("\u001a\u0045\u00df\u00a3") -> VIDEO
                else -> UNKNOWN
            }
        } catch (e: Exception) {
            UNKNOWN
        }
    }
}
