/*
 * Home list adapter that chooses a row provider from each item's type field. Separately, it keeps
 * banner and quick-zone lists passed in through setBannerAndQuickZones and looks them up by index.
 * A lookup returns null until the lists are set, or when the index is past the end.
 */
package com.qualedex.application.ui.home

import com.chad.library.adapter.base.BaseProviderMultiAdapter
import home.model.HomeItem
import home.provider.AdvItemProvider
import home.provider.BannerItemProvider
import home.provider.KeywordItemProvider
import home.provider.ProductItemProvider
import home.provider.QzrsItemProvider

class HomeProductAdapter : BaseProviderMultiAdapter<HomeItem>() {

    private var banners: List<HomeItem>? = null
    private var quickZones: List<HomeItem>? = null

    init {
        addItemProvider(BannerItemProvider())
        addItemProvider(KeywordItemProvider())
        addItemProvider(QzrsItemProvider())
        addItemProvider(ProductItemProvider())
        addItemProvider(AdvItemProvider())
    }

    /**
     * The item's own type is the view type, so each HomeItem's type field decides which registered
     * provider draws it.
     */
    override fun getItemType(data: List<HomeItem>, position: Int): Int {
        return data[position].type
    }

    fun getBanner(index: Int): HomeItem? {
        // The field is copied into a local so the null check smart-casts it and the size check and
        // read see the same list.
        val banners = this.banners
        if (banners == null || banners.size <= index) {
            return null
        }
        return banners[index]
    }

    fun getQuickZone(index: Int): HomeItem? {
        val quickZones = this.quickZones
        if (quickZones == null || quickZones.size <= index) {
            return null
        }
        return quickZones[index]
    }

    fun setBannerAndQuickZones(bannerList: List<HomeItem>?, qzList: List<HomeItem>?) {
        banners = bannerList
        quickZones = qzList
    }
}
