// Stand-in for android.arch.lifecycle:viewmodel, which no registry serves: the class the support
// library's fragments and loaders extend. Only the members the support library calls.
package android.arch.lifecycle;

public abstract class ViewModel {

    /** Called when the owning ViewModelStore is cleared. */
    protected void onCleared() {
    }
}
