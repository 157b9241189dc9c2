/*
 * Shows a merchant's product categories as a vertical list and opens MerchantProductListActivity
 * for the tapped one. setCategories stores the categories in a local list, which initView and each
 * onResume hand to the adapter, so a list set later reaches the screen at the next resume. The
 * click handler casts the host to MerchantDetailActivity to pass its merchant along with the
 * category key and name. The id given to create travels in the arguments and is read back into
 * categoryId.
 */
package com.qualedex.application.ui.merchant

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import cn.k3.xinyu.R
import com.qualedex.application.databinding.FragmentRecyclerviewBinding
import com.qualedex.application.model.KeyValue
import com.qualedex.application.ui.base.BaseBindingFragment
import com.qualedex.application.ui.base.BaseRecyclerAdapter
import com.qualedex.application.util.DisplayUtils
import com.qualedex.component.widget.recyclerview.LinearItemDecoration
import com.qualedex.component.widget.recyclerview.RecyclerViewHolder

/**
 * 商户-商品分类
 */
class MerchantProductCategoryFragment : BaseBindingFragment<FragmentRecyclerviewBinding>() {

    private var categoryId: String? = null

    private val categoryAdapter: ProductCategoryAdapter by lazy {
        ProductCategoryAdapter(requireContext())
    }

    /**
     * setCategories clears this list before refilling it, so setting the same list twice does not
     * duplicate rows.
     */
    private val categories = ArrayList<KeyValue>()

    fun setCategories(list: List<KeyValue>){
        categories.clear()
        categories.addAll(list)
    }

    override fun createBinding(): FragmentRecyclerviewBinding {
        return FragmentRecyclerviewBinding.inflate(
            layoutInflater
        )
    }

    override fun readArguments() {
        categoryId = requireArguments().getString("id")
    }

    override fun initData() {

    }

    override fun initView() {
        super.initView()

        binding.recyclerView.addItemDecoration(
            LinearItemDecoration(
                requireContext(),
                LinearLayoutManager.VERTICAL,
                10,
                0,
                false
            )
        )
        // A 15 dp side padding is converted to pixels for the current screen density.
        val padding = DisplayUtils.dp2px(15f)
        binding.recyclerView.setPadding(padding, 0, padding, 0)
        categoryAdapter.setOnItemClickListener { view, position ->
            val activity = requireActivity() as MerchantDetailActivity
            val intent = Intent(
                requireActivity(),
                MerchantProductListActivity::class.java
            )
            intent.putExtra("merchant", activity.getMerchant())
            // The key becomes the category id for the product list, and the name becomes its
            // description.
            intent.putExtra("category_id", categoryAdapter.getItem(position).key)
            intent.putExtra("desc", categoryAdapter.getItem(position).name)
            startActivity(intent)
        }
        // The adapter is filled before it is attached, with whatever setCategories has stored so
        // far.
        categoryAdapter.setList(categories)

        binding.recyclerView.setHasFixedSize(true)
        binding.recyclerView.setNestedScrollingEnabled(false)
        binding.recyclerView.setLayoutManager(LinearLayoutManager(activity))
        binding.recyclerView.setAdapter(categoryAdapter)

    }

    override fun onResume() {
        super.onResume()
        // The list is reapplied on each resume so categories set after initView still show up.
        categoryAdapter.setList(categories)
        categoryAdapter.notifyDataSetChanged()
    }

    /**
     * Each KeyValue's name is bound into the tv_tag view of an adapter_merchant_product_category
     * row.
     */
    class ProductCategoryAdapter
        (context: Context) :
        BaseRecyclerAdapter<KeyValue>(context) {

        override fun onBindItemViewResId(): Int {
            return R.layout.adapter_merchant_product_category
        }

        override fun onBindItemViewData(holder: RecyclerViewHolder, item: KeyValue) {
            holder.setText(R.id.tv_tag, item.name)
        }
    }

    companion object Factory {
        @JvmStatic
        fun create(id: String): MerchantProductCategoryFragment {
            // The id is stored under "id", the key that readArguments reads back.
            val bundle = Bundle()
            bundle.putString("id", id)
            val fragment = MerchantProductCategoryFragment()
            fragment.arguments = bundle
            return fragment
        }
    }
}
