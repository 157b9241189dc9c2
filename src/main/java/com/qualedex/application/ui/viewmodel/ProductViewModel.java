package com.qualedex.application.ui.viewmodel;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

/**
 * App-scoped product changes (a follow or unfollow), fed by AppDataNotifier.
 */
public class ProductViewModel extends ViewModel implements ViewModelMarker, ProductChangeListener {

    private final MutableLiveData<String> productData = new MutableLiveData<>();

    public ProductViewModel() {
        AppDataNotifier.getInstance().addProductChangeListener(this);
    }

    /**
     * The id of the product that changed last.
     */
    public LiveData<String> getProductData() {
        return productData;
    }

    @Override
    public void onProductChanged(String productId) {
        productData.postValue(productId);
    }

    @Override
    protected void onCleared() {
        AppDataNotifier.getInstance().removeProductChangeListener(this);
    }
}
