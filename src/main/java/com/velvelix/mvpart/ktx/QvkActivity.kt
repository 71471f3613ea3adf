/*
 * Adds a Kotlin activity base whose startActivity helper builds an intent, lets the caller
 * configure it, then launches it.
 */
package com.velvelix.mvpart.ktx

import android.content.Intent
import com.velvelix.mvpart.base.QvActivity
import com.velvelix.mvpart.mvp.IPresenter
import com.velvelix.mvpart.mvp.IView

abstract class QvkActivity<P : IPresenter>: QvActivity<P>(), IView {
    protected inline fun startActivity(clazz: Class<*>, code: Int? = null, block: Intent.() -> Unit = {}) {
        val intent = createIntent(clazz)
        // The block configures the intent before launch, so extras set there reach the new
        // activity.
        intent.block()
        try {
            // A non-null code launches for a result with that request code; null launches without
            // one.
            code?.let { startActivityForResult(intent, it) } ?: startActivity(intent)
        } catch (e: Exception) {
            // Launch failures are printed and swallowed, not rethrown.
            e.printStackTrace()
        }
    }
}
