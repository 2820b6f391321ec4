/*
 * Base for tool panels pushed by the menu. Each inflates its layout into the given container and
 * gets state events only between attach and detach. Subclasses supply the layout and can refuse to
 * leave through canDetach.
 */
package ly.img.android.pesdk.ui.panels

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import ly.img.android.pesdk.backend.model.state.manager.Settings
import ly.img.android.pesdk.backend.model.state.manager.StateHandler

abstract class AbstractToolPanel(val stateHandler: StateHandler) {
    abstract val layoutResource: Int
    abstract val historySettings: Array<Class<out Settings<*>>>
    open val isCancelable = true
    lateinit var toolView: View
        private set

    open fun preAttach(context: Context?, view: View) {}

    open fun onAttached(context: Context, panelView: View) {}

    open fun onDetached() {}

    open fun canDetach() = true

    open fun onDetachPrevented(isCancel: Boolean?) {}

    /**
     * preAttach sees the view before it has a parent, and onAttached sees it once added.
     * Registration comes last, so its first events reach a ready view.
     */
    fun attach(parent: ViewGroup) {
        toolView = LayoutInflater.from(parent.context).inflate(layoutResource, parent, false)
        preAttach(parent.context, toolView)
        parent.addView(toolView)
        onAttached(parent.context, toolView)
        stateHandler.registerSettingsEventListener(this)
    }

    fun detach() {
        // Runs while the view is still in its parent.
        onDetached()
        (toolView.parent as ViewGroup).removeView(toolView)
        stateHandler.unregisterSettingsEventListener(this)
    }
}
