package com.qualedex.application;

import com.qualedex.application.model.FilterMenu;
import com.qualedex.application.model.ProductCategory;

import java.util.List;

/**
 * Data shared by many screens and fetched once per run: the product categories and the two
 * filter menus, which SplashActivity requests at start. Each stays null until it has loaded.
 */
public class CacheManager {

    private List<ProductCategory> categories;

    /**
     * The product filter menu (FilterMenuRequest type 1).
     */
    private FilterMenu filterMenu;

    /**
     * The merchant filter menu (FilterMenuRequest type 2).
     */
    private FilterMenu merchantFilterMenu;

    public List<ProductCategory> getCategories() {
        return categories;
    }

    public void setCategories(List<ProductCategory> categories) {
        this.categories = categories;
    }

    public FilterMenu getFilterMenu() {
        return filterMenu;
    }

    public void setFilterMenu(FilterMenu filterMenu) {
        this.filterMenu = filterMenu;
    }

    public FilterMenu getMerchantFilterMenu() {
        return merchantFilterMenu;
    }

    public void setMerchantFilterMenu(FilterMenu merchantFilterMenu) {
        this.merchantFilterMenu = merchantFilterMenu;
    }
}
