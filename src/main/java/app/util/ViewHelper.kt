package app.util

import android.view.View

object ViewHelper {
    /**
     * Runs the block on the view's thread, after the calls already queued there.
     */
    fun runOn(view: View, block: () -> Unit) {
        view.post { block() }
    }
}
