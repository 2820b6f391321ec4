package ly.img.android.pesdk.ui.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.View

/** Stand-in: trimming belongs to another module; here the slider only takes its mode. */
class TrimSlider(context: Context, attrs: AttributeSet?) : View(context, attrs) {
    var isAdvancedInformationMode = false
}
