package ly.img.android.pesdk.utils

import android.os.Handler
import android.os.Looper
import java.util.concurrent.FutureTask

object ThreadUtils {
    interface MainThreadRunnable : Runnable

    private val mainHandler by lazy { Handler(Looper.getMainLooper()) }

    private val isMainThread get() = Looper.myLooper() == Looper.getMainLooper()

    /** Runs at once on the main thread, else posts to it. */
    @JvmStatic
    fun runOnMainThread(runnable: MainThreadRunnable) {
        if (isMainThread) runnable.run() else mainHandler.post(runnable)
    }

    /** Runs [block] on the main thread and waits for it. */
    fun syncWithMainThread(block: () -> Unit) {
        if (isMainThread) return block()
        FutureTask(block).also { mainHandler.post(it) }.get()
    }
}
