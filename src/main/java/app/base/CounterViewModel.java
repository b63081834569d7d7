package app.base;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import kotlin.jvm.internal.Intrinsics;

/**
 * Exposes one integer as read-only LiveData; only subclasses can change it through
 * getMutableCounter.
 */
public class CounterViewModel extends AndroidViewModel {

    /**
     * Starts with no value, so observers receive nothing until a subclass sets one.
     */
    private final MutableLiveData<Integer> counter = new MutableLiveData<>();

    public CounterViewModel(Application application) {
        super(application);
        Intrinsics.checkNotNullParameter(application, "application");
    }

    public final LiveData<Integer> getCounter() {
        return this.counter;
    }

    protected final MutableLiveData<Integer> getMutableCounter() {
        return this.counter;
    }
}
