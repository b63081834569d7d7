/*
 * Hands an email address and context to AppUtil.sendEmail and keeps no state of its own.
 */
package about

import android.app.Application
import android.content.Context
import app.base.BaseViewModel
import util.AppUtil

class AboutViewModel(application: Application) : BaseViewModel(application) {
    fun sendEmail(context: Context, email: String) {
        AppUtil.sendEmail(context, email)
    }
}
