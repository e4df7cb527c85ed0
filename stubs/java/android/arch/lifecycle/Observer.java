// Stand-in for android.arch.lifecycle:livedata-core, which no registry serves.
package android.arch.lifecycle;

public interface Observer<T> {

    void onChanged(T t);
}
