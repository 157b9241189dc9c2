/*
 * Groups the option sets of a filter menu: most filter keys sit in private fields behind getters
 * and setters, two are public fields read and written directly, and props and district use nested
 * beans that pair a display name with a list of key-value items. Nothing here fills or checks the
 * values, so each field stays null until set.
 */
package com.qualedex.application.model;

import java.util.List;

// start 筛选相关
public class FilterMenu {
    /**
     * Public with no accessors, unlike the private keys below; categorys is a separate field from
     * category, so setting one leaves the other untouched.
     */
    public FilterMenuKey followState;
    public FilterMenuKey categorys;

    private FilterMenuKey category;
    private FilterMenuKey supplier_type;
    private FilterMenuKey price_range;
    private FilterMenuKey state;
    private FilterMenuKey sort;
    private FilterMenuKey capital;
    private FilterMenuKey time_bucket;
    private PropsBean props;
    private DistrictBean district;

    public FilterMenuKey getCategory() {
        return category;
    }

    public FilterMenuKey getSupplier_type() {
        return supplier_type;
    }

    public FilterMenuKey getPrice_range() {
        return price_range;
    }

    public FilterMenuKey getState() {
        return state;
    }

    public FilterMenuKey getSort() {
        return sort;
    }

    public FilterMenuKey getCapital() {
        return capital;
    }

    public FilterMenuKey getTime_bucket() {
        return time_bucket;
    }

    public PropsBean getProps() {
        return props;
    }

    public DistrictBean getDistrict() {
        return district;
    }

    public void setCategory(FilterMenuKey category) {
        this.category = category;
    }

    public void setSupplier_type(FilterMenuKey supplier_type) {
        this.supplier_type = supplier_type;
    }

    public void setPrice_range(FilterMenuKey price_range) {
        this.price_range = price_range;
    }

    public void setState(FilterMenuKey state) {
        this.state = state;
    }

    public void setSort(FilterMenuKey sort) {
        this.sort = sort;
    }

    public void setCapital(FilterMenuKey capital) {
        this.capital = capital;
    }

    public void setTime_bucket(FilterMenuKey time_bucket) {
        this.time_bucket = time_bucket;
    }

    public void setProps(PropsBean props) {
        this.props = props;
    }

    public void setDistrict(DistrictBean district) {
        this.district = district;
    }

    /**
     * Names the props filter and holds its entries; setItems keeps the given list reference
     * itself, so later changes to that list show through getItems.
     */
    public static class PropsBean {

        private String name;
        private List<PropsKeyValue> items;

        public String getName() {
            return name;
        }

        public List<PropsKeyValue> getItems() {
            return items;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setItems(List<PropsKeyValue> items) {
            this.items = items;
        }
    }

    /**
     * Same shape as PropsBean but typed to DistrictKeyValue items, so the two lists cannot be
     * mixed.
     */
    public static class DistrictBean {

        private String name;
        private List<DistrictKeyValue> items;

        public String getName() {
            return name;
        }

        public List<DistrictKeyValue> getItems() {
            return items;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setItems(List<DistrictKeyValue> items) {
            this.items = items;
        }
    }
}
// end 筛选相关
