/*
 * Shows a paged list of the products the user follows, with keyword search, a filter toolbar and
 * an edit mode for unfollowing several products at once. initView wires the listeners: search,
 * sort, area and attribute changes write into keyword, sortKey and filterParams and then call
 * refresh, and loadPage builds FollowProductListRequest from those same fields. The first page of
 * each response also rebuilds the toolbar's filter menu with the returned categories. Single and
 * batch unfollow both send ProductFollowRequest with -1, then update the app-wide follow state and
 * notify observers. The editMode flag is shared by the click handlers, the manage button and back
 * handling.
 */
package com.qualedex.application.ui.follow

import network.ApiRequest
import network.ResponseCallback
import android.text.TextUtils
import android.view.View
import api.request.FollowProductListRequest
import api.request.ProductFollowRequest
import app.navigation.AppController
import cn.k3.xinyu.R
import com.qualedex.application.K3Application
import com.qualedex.application.databinding.ActivityMyFollowProductListBinding
import com.qualedex.application.model.FilterMenu
import com.qualedex.application.model.FilterMenuKey
import com.qualedex.application.model.FollowProductGroup
import com.qualedex.application.model.KeyValue
import com.qualedex.application.model.Product
import com.qualedex.application.ui.base.BaseListActivity
import com.qualedex.application.ui.viewmodel.AppDataNotifier
import com.qualedex.application.util.AppUtils
import com.qualedex.application.util.EventTracker
import com.qualedex.application.view.ProductListFilterToolbar
import com.qualedex.component.widget.recyclerview.LinearItemDecoration

class MyFollowProductListActivity : BaseListActivity<Product>() {

    /**
     * Bound from contentView in initView, and updateEditModeUi reads it, so edit-mode changes must
     * come after initView.
     */
    private lateinit var binding: ActivityMyFollowProductListBinding

    private lateinit var productListAdapter: MyFollowProductListAdapter
    private lateinit var productListFilterToolbar: ProductListFilterToolbar
    /**
     * Stays null until a sort item is picked and is passed to the request unchanged.
     */
    private var sortKey: String? = null
    /**
     * When true, item taps toggle the check mark instead of opening details or unfollowing.
     */
    private var editMode: Boolean = false

    private var keyword: String? = null
    /**
     * Holds the toolbar's selections by key. loadPage reads status, price_range and category_id
     * one by one and also passes the whole map through joinParams.
     */
    private val filterParams = HashMap<String, String>()

    override fun readIntentExtras() {}

    override fun initData() {
        super.initData()
    }

    override fun initView() {
        super.initView()
        binding = ActivityMyFollowProductListBinding.bind(contentView)
        binding.toolbar.setNavigationOnClickListener { finish() }
        binding.btnManage.setOnClickListener {
            editMode = !editMode
            updateEditModeUi()
        }
        binding.btnBatchCancel.setOnClickListener {
            // Only checked items are sent, and an empty selection shows a toast instead of sending
            // a request.
            val items = productListAdapter.getList().filter { it.isChecked }
            if (items.isEmpty()) {
                showToast("请勾选要操作的产品")
            } else {
                cancelFollowBatch(items.map { it.id })
            }
        }
        // Sets every loaded item to the box's state and redraws the whole list.
        binding.checkAll.setOnCheckedChangeListener { _, isChecked ->
            productListAdapter.getList().forEach{ it.isChecked = isChecked }
            productListAdapter.notifyDataSetChanged()
        }

        productListFilterToolbar = findViewById<ProductListFilterToolbar>(R.id.productListFilterToolbar)!!
        val defaultFilterMenu =
            K3Application.getInstance().cacheManager.filterMenu
        productListFilterToolbar.setFilterMenu(defaultFilterMenu)
        productListFilterToolbar.setOnItemSelectedListener(object :
            ProductListFilterToolbar.OnItemSelectedListener {
            override fun onAttributeChanged(item: HashMap<String, String>) {
                // These keys are cleared before putAll so that a value missing from the new
                // selection does not carry over. For example, old {status:1, prop:x} plus new
                // {prop:y} leaves only prop:y.
                filterParams.remove("prop")
                filterParams.remove("price_range")
                filterParams.remove("category_id")
                filterParams.remove("status")
                filterParams.putAll(item)
                refresh()
            }

            override fun onFilterChanged(type: Int, item: KeyValue?) {
                when (type) {
                    ProductListFilterToolbar.TYPE_AREA -> {
                        if (item != null && !TextUtils.isEmpty(item.key)) {
                            EventTracker.onEvent(activity,"goods area",item.key)
                            // Stored as key and name joined by a colon, so key "12" with name
                            // "East" becomes "12:East".
                            filterParams["district"] =
                                item.key + ":" + item.name
                        } else {
                            filterParams.remove("district")
                        }
                    }

                    // A null sort item keeps the previous sortKey, but refresh below still runs.
                    ProductListFilterToolbar.TYPE_SORT -> if (item != null) {
                        EventTracker.onEvent(activity,"goods sort",item.key)
                        sortKey = item.key
                    }

                    else -> {}
                }
                refresh()
            }
        })
        productListFilterToolbar.hideArea(true)

        binding.btnSearch.setOnClickListener {
            val search = binding.searchInput.getText().toString()
            // TextUtils.equals treats null safely, so the first search with an empty box still
            // reloads (null differs from ""). Searching the same text twice does not.
            if (!TextUtils.equals(keyword, search)) {
                keyword = search
                refresh()
            }
        }

        recyclerView.addItemDecoration(LinearItemDecoration(activity, 1, 10))
    }

    override fun getLayoutId(): Int = R.layout.activity_my_follow_product_list

    /**
     * Sets the button label, switches the adapter's mode, and shows exactly one of bottomLayout
     * and batchLayout.
     */
    private fun updateEditModeUi() {
        if (editMode) {
            binding.btnManage.text = "退出"
        } else {
            binding.btnManage.text = "管理"
        }
        productListAdapter.setEditMode(editMode)
        productListAdapter.notifyDataSetChanged()
        binding.bottomLayout.visibility = if (editMode) View.GONE else View.VISIBLE
        binding.batchLayout.visibility = if (editMode) View.VISIBLE else View.GONE
    }

    /**
     * In edit mode, back only leaves edit mode. A second press closes the screen.
     */
    override fun onBackPressed() {
        if (editMode) {
            editMode = false
            updateEditModeUi()
            return
        }
        super.onBackPressed()
    }

    /**
     * In edit mode any child view toggles the check mark. ivCancel unfollows only outside edit
     * mode.
     */
    override fun onItemChildClick(view: View, position: Int) {
        val item = adapter.getItem(position)
        if (editMode) {
            item.isChecked = !item.isChecked
            adapter.notifyDataSetChanged()
            return
        }
        when (view.id) {
            R.id.ivCancel -> cancelFollow(item)
        }
    }

    /**
     * Same toggle as onItemChildClick while editing. Otherwise it opens the product detail by id.
     */
    override fun onItemClick(view: View, position: Int) {
        val item = adapter.getItem(position)
        if (editMode) {
            item.isChecked = !item.isChecked
            adapter.notifyDataSetChanged()
        } else {
            AppController.openProductDetail(activity, item.id)
        }
    }

    override fun createAdapter() : MyFollowProductListAdapter {
        // productListAdapter is assigned only here, and the listeners in initView read it, so
        // this must run before they fire.
        productListAdapter = MyFollowProductListAdapter(activity)
        return productListAdapter
    }

    /**
     * Unfollows one product, with the loading indicator shown from onStart until onFinish.
     */
    private fun cancelFollow(item: Product) {
        val request: ApiRequest<String> = ProductFollowRequest(item.id, -1)
        request.setCallback(object : ResponseCallback<String>() {
            override fun onStart() {
                super.onStart()
                showLoading()
            }

            override fun onFinish() {
                super.onFinish()
                dismissLoading()
            }

            override fun onSuccess(data: String) {
                // The item is removed locally instead of reloading, so the list keeps its current
                // pages.
                adapter.getList().remove(item)
                adapter.notifyDataSetChanged()
                refreshDone()
                // -1 matches the value sent in the request, so the local follow state and observers
                // see the product as unfollowed.
                AppController.updateFollowState(item.id, -1)
                AppDataNotifier.getInstance().notifyProductChanged(item.id)
            }

            override fun onFailure(statusCode: Int, error: String) {
                showToast(error)
            }
        })
        request.execute(this)
    }

    private fun cancelFollowBatch(items: List<String>) {
        // Ids are joined with commas, so ["a","b"] is sent as "a,b" with the same -1 state as a
        // single unfollow.
        val request: ApiRequest<String> = ProductFollowRequest(items.joinToString(","), -1)
        request.setCallback(object : ResponseCallback<String>() {
            override fun onStart() {
                super.onStart()
                showLoading()
            }

            override fun onFinish() {
                super.onFinish()
                dismissLoading()
            }

            override fun onSuccess(data: String) {
                // The list is reloaded from the server rather than edited locally. Follow state
                // and observers are still updated for each id.
                refresh()
                for (item in items) {
                    AppController.updateFollowState(item, -1)
                    AppDataNotifier.getInstance().notifyProductChanged(item)
                }
            }

            override fun onFailure(statusCode: Int, error: String) {
                showToast(error)
            }
        })
        request.execute(this)
    }

    override fun loadPage(page: Int) {
        // These three values are passed as their own arguments and are also included in params.
        val status = filterParams["status"]
        val priceRange = filterParams["price_range"]
        val categoryId = filterParams["category_id"]
        val params = AppUtils.joinParams(filterParams)
        val request: ApiRequest<FollowProductGroup<Product>> =
            FollowProductListRequest(page, keyword, sortKey, status, priceRange, categoryId, params)
        request.setCallback(object : ResponseCallback<FollowProductGroup<Product>>() {

            override fun onSuccess(data: FollowProductGroup<Product>) {
                // The menu is rebuilt only for the first page, so later pages do not reset the
                // toolbar.
                if (page == 1) {
                    val categorys = data.categorys
                    val categoryItems = ArrayList<KeyValue>()
                    // The "全部" entry with an empty key is added only when categories are returned.
                    // When categorys is null, the category menu has no items.
                    if (categorys != null) {
                        categoryItems.add(KeyValue("", "全部"))
                        for (category in categorys) {
                            categoryItems.add(KeyValue(category.category_id, category.name))
                        }
                    }
                    val categoryMenu = FilterMenuKey()
                    categoryMenu.name = "分类"
                    categoryMenu.items = categoryItems
                    val defaultFilterMenu =
                        K3Application.getInstance().cacheManager.filterMenu
                    // Price range and district come from the cached default menu, and status
                    // options come from AppUtils.
                    val filterMenu = FilterMenu()
                    filterMenu.price_range = defaultFilterMenu.price_range
                    val statusMenu = FilterMenuKey()
                    statusMenu.name = "商品状态"
                    statusMenu.items = AppUtils.getStatusOptions()
                    filterMenu.followState = statusMenu
                    filterMenu.categorys = categoryMenu
                    filterMenu.district = defaultFilterMenu.district
                    productListFilterToolbar.setFilterMenu(filterMenu)
                }

                // The list and totalSize go to the base class, which handles paging.
                onLoadSuccess(data.list, data.totalSize)
            }

            override fun onFailure(statusCode: Int, error: String) {
                // Status 1002 is shown as an empty list instead of an error
                if (statusCode == 1002) {
                    onLoadSuccess(ArrayList<Product>(), 0)
                } else {
                    onLoadFailure(error)
                }
            }
        })
        request.execute(this)
    }

}
