/*
 * Binds home rows of view type 5 to a product advert view. The view is sized from the screen width
 * and given the row's banner list.
 */
package home.provider

import android.widget.LinearLayout
import cn.k3.xinyu.R
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.qualedex.application.view.ProductAdvItemView
import home.model.HomeItem
import com.chad.library.adapter.base.provider.BaseItemProvider
import com.qualedex.application.util.DisplayUtils

class AdvItemProvider : BaseItemProvider<HomeItem>() {

    private var itemWidth = 0

    override val itemViewType: Int
        get() = 5//广告位

    override val layoutId: Int
        get() = R.layout.layout_home_adv_item

    override fun convert(helper: BaseViewHolder, item: HomeItem) {
        // Width is half of the screen minus 36dp. On a 1080px screen at 3x density, this gives
        // (1080 - 108) / 2 = 486px. The height is 486 * 1.42 = 690px after truncation.
        itemWidth = (DisplayUtils.getScreenWidth() - DisplayUtils.dp2px(16f + 20f)) / 2
        val itemView = helper.getView<ProductAdvItemView>(R.id.advItem)
        val layoutParams =
            LinearLayout.LayoutParams(itemWidth, (itemWidth * 1.42f).toInt())
        itemView.layoutParams = layoutParams
        itemView.setData(item.banner)
    }
}
