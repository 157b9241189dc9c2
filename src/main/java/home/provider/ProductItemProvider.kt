/*
 * Binds home rows of view type 1 by passing the row's product, which may be null, to the
 * ProductItemView found in layout_home_product_item.
 */
package home.provider

import cn.k3.xinyu.R
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.qualedex.application.view.ProductItemView
import home.model.HomeItem
import com.chad.library.adapter.base.provider.BaseItemProvider

class ProductItemProvider : BaseItemProvider<HomeItem>() {

    override val itemViewType: Int
        get() = 1//商品

    override val layoutId: Int
        get() = R.layout.layout_home_product_item

    override fun convert(helper: BaseViewHolder, item: HomeItem) {
        val itemView = helper.getView<ProductItemView>(R.id.productItem)
        itemView.setData(item.product)
    }
}
