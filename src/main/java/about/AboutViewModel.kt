package about

import android.app.Application
import android.content.Context
import app.base.CounterViewModel
import util.AppUtil

class AboutViewModel(application: Application) : CounterViewModel(application) {
    fun sendEmail(context: Context, email: String) {
        AppUtil.sendEmail(context, email)
    }
}
