/*
 * Binds home rows of view type 2 by giving the row's banner list to the banner view in
 * layout_home_banner_item. A null list is passed through as is.
 */
package home.provider

import cn.k3.xinyu.R
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.qualedex.application.view.ProductBannerItemView
import home.model.HomeItem
import com.chad.library.adapter.base.provider.BaseItemProvider

class BannerItemProvider : BaseItemProvider<HomeItem>() {

    override val itemViewType: Int
        get() = 2//banner轮播图

    override val layoutId: Int
        get() = R.layout.layout_home_banner_item

    override fun convert(helper: BaseViewHolder, item: HomeItem) {
        val itemView = helper.getView<ProductBannerItemView>(R.id.bannerItem)
        itemView.setData(item.banner)
    }
}
