// Stand-in for android.arch.lifecycle:livedata-core, which no registry serves: a value holder that
// tells its observers of each new value on the main thread. Observers stay until removed; an owner
// already destroyed is not added. Only the members the support library calls.
package android.arch.lifecycle;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

public abstract class LiveData<T> {

    private final Map<Observer<? super T>, LifecycleOwner> mObservers = new LinkedHashMap<>();
    private T mData;

    public void observe(LifecycleOwner owner, Observer<? super T> observer) {
        if (owner.getLifecycle().getCurrentState() == Lifecycle.State.DESTROYED
                || mObservers.containsKey(observer)) {
            return;
        }
        mObservers.put(observer, owner);
        if (mObservers.size() == 1) {
            onActive();
        }
    }

    public void removeObserver(Observer<? super T> observer) {
        if (mObservers.remove(observer) != null && mObservers.isEmpty()) {
            onInactive();
        }
    }

    protected void postValue(final T value) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                setValue(value);
            }
        });
    }

    protected void setValue(T value) {
        mData = value;
        // Every observer is told, whatever its owner's state; the library tells only started or
        // resumed owners.
        for (Observer<? super T> observer : new ArrayList<>(mObservers.keySet())) {
            observer.onChanged(value);
        }
    }

    public T getValue() {
        return mData;
    }

    protected void onActive() {
    }

    protected void onInactive() {
    }

    public boolean hasActiveObservers() {
        return !mObservers.isEmpty();
    }
}
