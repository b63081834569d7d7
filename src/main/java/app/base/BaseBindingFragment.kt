/*
 * Gives fragments a data-binding layout: onCreateView inflates layoutId into mBinding, onCreate
 * calls onFragmentCreated, and onViewCreated calls onViewReady. Permission requests are passed to
 * the hosting activity.
 */
package app.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment

abstract class BaseBindingFragment<T : ViewDataBinding> : Fragment() {
    protected lateinit var mBinding: T

    abstract val layoutId: Int
    abstract fun onFragmentCreated()
    abstract fun onViewReady()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        onViewReady()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        onFragmentCreated()
    }

    fun requestPermissions(permission: Array<String>, callback: PermissionCallback) {
        val activity = activity
        // Any other host drops the request, and the callback is not called here.
        if (activity is BaseActivity<*>) {
            activity.requestRuntimePermissions(permission, callback)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        mBinding = DataBindingUtil.inflate(inflater, layoutId, container, false)
        // mBinding is set before onViewCreated, so onViewReady may use it, but onFragmentCreated
        // runs earlier and touching mBinding there throws.
        return mBinding.root
    }
}
