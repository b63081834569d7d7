/*
 * Wraps a few Android UI chores in static helpers that Java can call: getting a view model from a
 * ViewModelProvider built with a given factory on a fragment, its activity or an activity; showing
 * a toast by string resource or a snackbar; and reading an EditText's text. @JvmOverloads gives
 * Java callers extra overloads that leave out the defaulted trailing arguments.
 */
package util

import android.content.Context
import android.view.View
import android.widget.EditText
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.google.android.material.snackbar.Snackbar

object ViewModelLoader {
    /**
     * With fromActivity true the view model is the host activity's, shared by its fragments.
     */
    @JvmStatic
    @JvmOverloads
    fun <T : ViewModel> obtainViewModel(
        fragment: Fragment, modelClass: Class<T>, factory: ViewModelProvider.Factory, fromActivity: Boolean = false
    ): T {
        return if (fromActivity) {
            // requireActivity throws IllegalStateException when the fragment has no activity, so
            // call this only while attached. The provider then returns the same instance of this
            // class to every fragment of that activity.
            ViewModelProvider(fragment.requireActivity(), factory).get(modelClass)
        } else {
            ViewModelProvider(fragment, factory).get(modelClass)
        }
    }

    /**
     * An activity is its own host, so fromActivity changes nothing here.
     */
    @JvmStatic
    @JvmOverloads
    fun <T : ViewModel> obtainViewModel(
        activity: FragmentActivity, modelClass: Class<T>, factory: ViewModelProvider.Factory, fromActivity: Boolean = false
    ): T {
        return ViewModelProvider(activity, factory).get(modelClass)
    }

    @JvmStatic
    @JvmOverloads
    fun showToast(context: Context, resId: Int, duration: Int = Toast.LENGTH_SHORT) {
        Toast.makeText(context, resId, duration).show()
    }

    /**
     * Shows nothing while the fragment is detached.
     */
    @JvmStatic
    @JvmOverloads
    fun showToast(fragment: Fragment, resId: Int, duration: Int = Toast.LENGTH_SHORT) {
        fragment.context?.let { showToast(it, resId, duration) }
    }

    @JvmStatic
    @JvmOverloads
    fun showSnackbar(view: View, text: String, duration: Int = Snackbar.LENGTH_LONG) {
        Snackbar.make(view, text, duration).show()
    }

    @JvmStatic
    fun textOf(editText: EditText): String = editText.text.toString()
}
