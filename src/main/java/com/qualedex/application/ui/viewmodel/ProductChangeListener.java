package com.qualedex.application.ui.viewmodel;

/**
 * 数据变更监听
 */
public interface ProductChangeListener {

    /**
     * 商品数据变更
     *
     * @param productId
     */
    void onProductChanged(String productId);

}
