/*
 * Keeps the open tool panels as a stack over the activity's tool container. Opening looks up a
 * panel class by id, builds it with the handler, attaches it and pushes it. Leaving pops the top
 * panel unless it refuses. Each push or pop dispatches TOOL_STACK_CHANGED.
 */
package ly.img.android.pesdk.ui.model.state

import ly.img.android.pesdk.backend.model.state.manager.StateHandler
import ly.img.android.pesdk.backend.model.state.manager.StateObservable
import ly.img.android.pesdk.ui.activity.ImgLyActivity
import ly.img.android.pesdk.ui.panels.AbstractToolPanel
import ly.img.android.pesdk.ui.panels.VideoCompositionToolPanel
import ly.img.android.pesdk.ui.panels.VideoCompositionTrimToolPanel

/** The stack of open tools; the top one is current. */
class UiStateMenu : StateObservable() {
    private val toolStack = ArrayList<AbstractToolPanel>()
    /**
     * Works only when the handler was made with an ImgLyActivity; any other context throws
     * ClassCastException.
     */
    private val activity get() = stateHandler.context as ImgLyActivity

    val currentTool get() = toolStack.lastOrNull()

    fun openSubTool(toolId: String) {
        // An unknown id throws NoSuchElementException, and each panel class needs a public
        // (StateHandler) constructor.
        val panel = tools.getValue(toolId).getConstructor(StateHandler::class.java).newInstance(stateHandler)
        panel.attach(activity.toolContainer)
        toolStack.add(panel)
        dispatchEvent("TOOL_STACK_CHANGED")
    }

    /** A back press: the current tool leaves if it can; the editor finishes when no tool is left. */
    fun leaveCurrentTool() {
        val tool = currentTool ?: return
        // A refusing tool stays on the stack and is told with isCancel true.
        if (!tool.canDetach()) return tool.onDetachPrevented(true)
        tool.detach()
        toolStack.remove(tool)
        dispatchEvent("TOOL_STACK_CHANGED")
        // finish comes after the event, so listeners see the empty stack first.
        if (toolStack.isEmpty()) activity.finish()
    }

    fun notifyCloseClicked() = activity.finish()

    companion object {
        val tools = hashMapOf<String, Class<out AbstractToolPanel>>(
            VideoCompositionToolPanel.TOOL_ID to VideoCompositionToolPanel::class.java,
            "imgly_tool_composition_trim" to VideoCompositionTrimToolPanel::class.java
        )
    }
}
