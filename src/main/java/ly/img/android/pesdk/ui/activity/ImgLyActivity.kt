/*
 * Hosts the editor. On creation it stores the intent's data as the load source, uses a bare
 * FrameLayout as the content view and opens the composition tool, whose panel inflates into that
 * container. Back presses go to the menu's tool stack. Activity results reach callbacks stored
 * under request codes that this activity hands out.
 */
package ly.img.android.pesdk.ui.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.FrameLayout
import ly.img.android.PESDK
import ly.img.android.pesdk.backend.model.state.LoadSettings
import ly.img.android.pesdk.backend.model.state.manager.StateHandler
import ly.img.android.pesdk.ui.model.state.UiStateMenu
import ly.img.android.pesdk.ui.panels.VideoCompositionToolPanel

/** The editor: opens the composition tool on the video in the intent's data. */
open class ImgLyActivity : Activity(), ImgLyContext {
    /** Made on first use, so a subclass can configure state models before calling super.onCreate. */
    override val stateHandler by lazy { StateHandler(this) }
    override val activity get() = this
    lateinit var toolContainer: FrameLayout
        private set

    private val resultCallbacks = HashMap<Int, OnActivityResult>()
    private var nextRequestCode = 1

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        PESDK.init(this)
        stateHandler[LoadSettings::class].source = intent.data
        // Must be set before openSubTool, which attaches the panel here; reading it earlier
        // throws.
        toolContainer = FrameLayout(this)
        setContentView(toolContainer)
        stateHandler[UiStateMenu::class].openSubTool(VideoCompositionToolPanel.TOOL_ID)
    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() = stateHandler[UiStateMenu::class].leaveCurrentTool()

    fun getActivityResult(intent: Intent, callback: OnActivityResult) {
        // Codes count up from 1, e.g. the first two requests get 1 and 2.
        val requestCode = nextRequestCode++
        resultCallbacks[requestCode] = callback
        startActivityForResult(intent, requestCode)
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // remove makes each callback fire at most once, and an unknown code is ignored.
        resultCallbacks.remove(requestCode)?.onActivityResult(resultCode, data)
    }

    interface OnActivityResult {
        fun onActivityResult(resultCode: Int, data: Intent?)
    }
}
