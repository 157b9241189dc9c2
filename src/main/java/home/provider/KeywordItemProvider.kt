/*
 * Binds home rows of view type 4 to a tag view that lists up to ten search keywords. The cell is
 * half the screen minus 36dp wide and 1.42 times that tall. Tapping a tag logs a "searchgood"
 * event and opens search results for the tapped text.
 */
package home.provider

import android.app.Activity
import android.widget.LinearLayout
import cn.k3.xinyu.R
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.qualedex.application.databinding.LayoutHomeKeywordBinding
import com.qualedex.application.util.EventTracker
import app.navigation.AppController
import home.model.HomeItem
import com.chad.library.adapter.base.provider.BaseItemProvider
import com.qualedex.application.util.DisplayUtils

class KeywordItemProvider : BaseItemProvider<HomeItem>() {

    private var itemWidth = 0

    override val itemViewType: Int
        get() = 4//搜索关键词

    override val layoutId: Int
        get() = R.layout.layout_home_keyword

    override fun convert(helper: BaseViewHolder, item: HomeItem) {
        // The same formula as the advert cell. On a 1080px screen at 3x density, this gives 486px
        // wide by 690px tall.
        itemWidth = (DisplayUtils.getScreenWidth() - DisplayUtils.dp2px(16f + 20f)) / 2
        val binding: LayoutHomeKeywordBinding = LayoutHomeKeywordBinding.bind(helper.itemView)
        val layoutParams =
            LinearLayout.LayoutParams(itemWidth, (itemWidth * 1.42f).toInt())
        binding.keywordLayout.setLayoutParams(layoutParams)
        // When keywords is null, setTagList is not called at all.
        item.keywords?.let {
            // show at most 10 keywords
            if (it.size > 10) {
                // subList returns a view of the first ten entries, not a copy.
                binding.keywordTagView.setTagList(it.subList(0, 10))
            } else {
                binding.keywordTagView.setTagList(item.keywords)
            }
        }
        binding.keywordTagView.addOnItemTouchListener()
        // The listener is set again on every bind. The context must be an Activity or null, or the
        // cast throws a ClassCastException.
        binding.keywordTagView.setOnTagClickListener { position, text ->
            EventTracker.onEvent(context, "searchgood", "搜索关键词")
            AppController.openSearchResults(context as Activity?, text)
        }
    }
}
