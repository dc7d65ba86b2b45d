/*
 * Supplies a ViewModelProvider with VirtualAccountViewModel instances built on the single
 * repository passed to the constructor, so every view model this factory makes shares that
 * repository.
 */
package vn.lansaria.trustedpay.paging.factory;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import vn.lansaria.trustedpay.paging.repository.VirtualAccountRepository;
import vn.lansaria.trustedpay.viewmodel.VirtualAccountViewModel;

/**
 * Builds a VirtualAccountViewModel on the given repository, so its paging uses that repository's
 * type, merchant, shop and device filters.
 */
public class VirtualAccountViewModelFactory implements ViewModelProvider.Factory {

    private final VirtualAccountRepository repository;

    public VirtualAccountViewModelFactory(VirtualAccountRepository repository) {
        this.repository = repository;
    }

    @NonNull
    @Override
    @SuppressWarnings("unchecked")
    public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
        // Also matches when the requested class is a supertype such as ViewModel itself, because
        // the check asks whether the requested class can hold a VirtualAccountViewModel.
        if (modelClass.isAssignableFrom(VirtualAccountViewModel.class)) {
            return (T) new VirtualAccountViewModel(repository);
        }
        // Any other class fails at once instead of returning null.
        throw new IllegalArgumentException("Unknown ViewModel class: " + modelClass.getName());
    }
}
