/*
 * Runs the loader once, on first access, and keeps its result, null included.
 */
package ly.img.android.pesdk.backend.decoder

import android.graphics.Bitmap

class ImageSource(loader: () -> Bitmap?) {
    val bitmap: Bitmap? by lazy(loader)
}
