/*
 * Search detail response that groups matched products with their total, suggested products, two
 * lists of related merchants and two single merchants. Every field is private with a plain getter
 * and setter, and lists and merchants stay null when not set.
 */
package com.qualedex.application.http.model;

import com.qualedex.application.model.Merchant;
import com.qualedex.application.model.Product;

import java.util.List;

/**
 *  搜索详情返回实体类.
 */
public class SearchInfoResponse {

    /**
     * Nothing ties total to items.size(), because each is set on its own.
     */
    private int total;
    private List<Product> items;
    private List<Product> maybe_like_products;
    private List<Merchant> sub_suppliers;
    private List<Merchant> similar_suppliers;
    /**
     * supplier and master_supplier are separate Merchant references and are not derived from the
     * sub_suppliers or similar_suppliers lists.
     */
    private Merchant supplier;
    private Merchant master_supplier;

    public int getTotal() {
        return total;
    }

    public List<Product> getItems() {
        return items;
    }

    public List<Product> getMaybe_like_products() {
        return maybe_like_products;
    }

    public List<Merchant> getSub_suppliers() {
        return sub_suppliers;
    }

    public List<Merchant> getSimilar_suppliers() {
        return similar_suppliers;
    }

    public Merchant getSupplier() {
        return supplier;
    }

    public Merchant getMaster_supplier() {
        return master_supplier;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    /**
     * The list is stored by reference, so later changes to the caller's list show through
     * getItems.
     */
    public void setItems(List<Product> items) {
        this.items = items;
    }

    public void setMaybe_like_products(List<Product> maybe_like_products) {
        this.maybe_like_products = maybe_like_products;
    }

    public void setSub_suppliers(List<Merchant> sub_suppliers) {
        this.sub_suppliers = sub_suppliers;
    }

    public void setSimilar_suppliers(List<Merchant> similar_suppliers) {
        this.similar_suppliers = similar_suppliers;
    }

    public void setSupplier(Merchant supplier) {
        this.supplier = supplier;
    }

    public void setMaster_supplier(Merchant master_supplier) {
        this.master_supplier = master_supplier;
    }
}
