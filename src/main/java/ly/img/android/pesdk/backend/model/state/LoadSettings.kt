/*
 * Holds the Uri to load, which stays null until one is set.
 */
package ly.img.android.pesdk.backend.model.state

import android.net.Uri
import ly.img.android.pesdk.backend.model.state.manager.Settings

class LoadSettings : Settings<LoadSettings>() {
    var source: Uri? = null
}
