/*
 * Binds home rows of view type 3, which HomeItem's secondary constructor builds. Both its
 * qzAdverts and rsAdverts lists go to a single ProductQZRSItemView.
 */
package home.provider

import cn.k3.xinyu.R
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.qualedex.application.view.ProductQZRSItemView
import home.model.HomeItem
import com.chad.library.adapter.base.provider.BaseItemProvider

class QzrsItemProvider : BaseItemProvider<HomeItem>() {

    override val itemViewType: Int
        get() = 3//qz、rs广告位

    override val layoutId: Int
        get() = R.layout.layout_home_qzrs_item

    override fun convert(helper: BaseViewHolder, item: HomeItem) {
        val itemView = helper.getView<ProductQZRSItemView>(R.id.advItem)
        itemView.setData(item.qzAdverts, item.rsAdverts)
    }
}
