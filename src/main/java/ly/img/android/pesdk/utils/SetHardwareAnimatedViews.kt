package ly.img.android.pesdk.utils

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View

/** Gives the view a hardware layer while the animation runs. */
class SetHardwareAnimatedViews(private val view: View) : AnimatorListenerAdapter() {
    override fun onAnimationStart(animation: Animator) = view.setLayerType(View.LAYER_TYPE_HARDWARE, null)

    override fun onAnimationEnd(animation: Animator) = view.setLayerType(View.LAYER_TYPE_NONE, null)
}
