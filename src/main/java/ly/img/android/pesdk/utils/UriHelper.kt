package ly.img.android.pesdk.utils

import android.content.ContentResolver
import android.net.Uri
import java.io.File
import ly.img.android.PESDK

fun Uri.isLocalResource() = scheme == null || scheme == ContentResolver.SCHEME_FILE

object UriHelper {
    /** Copies the content behind [uri] to a file in the cache folder; null when it can't be read. */
    fun convertToLocalUri(uri: Uri): Uri? = try {
        val context = PESDK.getAppContext()
        val file = File.createTempFile("imgly_", null, context.cacheDir)
        context.contentResolver.openInputStream(uri)!!.use { input -> file.outputStream().use { input.copyTo(it) } }
        Uri.fromFile(file)
    } catch (e: Exception) {
        null
    }
}
