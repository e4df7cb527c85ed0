// Stand-in for android.arch.lifecycle:viewmodel, which no registry serves: gives the view model of a
// class from a store, made by the factory on first use. Only the members the support library calls.
package android.arch.lifecycle;

public class ViewModelProvider {

    public interface Factory {
        <T extends ViewModel> T create(Class<T> modelClass);
    }

    private final ViewModelStore mViewModelStore;
    private final Factory mFactory;

    public ViewModelProvider(ViewModelStore store, Factory factory) {
        mViewModelStore = store;
        mFactory = factory;
    }

    @SuppressWarnings("unchecked")
    public <T extends ViewModel> T get(Class<T> modelClass) {
        // Unlike the library, this does not refuse local or anonymous classes.
        String key = ViewModelProvider.class.getName() + ":" + modelClass.getName();
        ViewModel viewModel = mViewModelStore.get(key);
        if (!modelClass.isInstance(viewModel)) {
            viewModel = mFactory.create(modelClass);
            mViewModelStore.put(key, viewModel);
        }
        return (T) viewModel;
    }
}
