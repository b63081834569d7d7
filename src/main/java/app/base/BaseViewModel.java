package app.base;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import kotlin.jvm.internal.Intrinsics;

/**
 * Exposes one integer as read-only LiveData; only subclasses can change it through
 * getMutableMessageRes. It is a message's string resource id.
 */
public class BaseViewModel extends AndroidViewModel {

    /**
     * Starts with no value, so observers receive nothing until a subclass sets one.
     */
    private final MutableLiveData<Integer> messageRes = new MutableLiveData<>();

    public BaseViewModel(Application application) {
        super(application);
        Intrinsics.checkNotNullParameter(application, "application");
    }

    public final LiveData<Integer> getMessageRes() {
        return this.messageRes;
    }

    protected final MutableLiveData<Integer> getMutableMessageRes() {
        return this.messageRes;
    }
}
