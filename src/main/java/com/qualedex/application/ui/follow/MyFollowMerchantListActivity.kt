/*
 * Lists the merchants the user follows, page by page, through BaseListActivity's loadPage and
 * createAdapter hooks. The area and category choices from the filter toolbar, the sort key and the
 * search keyword are kept in fields, each change calls refresh, and loadPage sends their current
 * values with every FollowSupplierListRequest. A manage mode, switched by the manage button and
 * left by back, turns row taps into check toggles and shows a bar with select-all and batch
 * unfollow. Outside manage mode, a tap opens the merchant and the cancel button unfollows that one
 * merchant. Both unfollow paths send a SupplierFollowRequest and refresh on success.
 */
package com.qualedex.application.ui.follow

import android.text.TextUtils
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import api.request.FollowSupplierListRequest
import api.request.SupplierFollowRequest
import cn.k3.xinyu.R
import com.qualedex.application.K3Application
import com.qualedex.application.databinding.ActivityMyFollowMerchantListBinding
import com.qualedex.application.model.Group
import com.qualedex.application.model.KeyValue
import com.qualedex.application.model.Merchant
import com.qualedex.application.ui.base.BaseListActivity
import com.qualedex.application.util.AppUtils
import com.qualedex.application.util.EventTracker
import com.qualedex.application.view.MerchantListFilterToolbar
import com.qualedex.component.widget.recyclerview.LinearItemDecoration
import app.navigation.AppController
import network.ApiRequest
import network.ResponseCallback

class MyFollowMerchantListActivity : BaseListActivity<Merchant>() {

    /**
     * Stays null until a sort item is picked and is passed as it is to the list request.
     */
    private var sortKey: String? = null

    /**
     * Every change is followed by updateManageMode, so the button label, the adapter and the
     * manage bar stay in step.
     */
    private var manageMode = false
    /**
     * Starts as null, so the first search reloads even with an empty box, because
     * TextUtils.equals(null, "") is false; after that, searching the same text again does nothing.
     */
    private var keyword: String? = null

    /**
     * Holds only the "district" and "supplier_type" keys; loadPage joins them into the filter
     * string with AppUtils.joinParams.
     */
    private val filterParams = HashMap<String, String>()

    /**
     * Set in initView, so it must not be read before initView has run.
     */
    private lateinit var binding: ActivityMyFollowMerchantListBinding

    /**
     * Set in createAdapter and typed as the concrete adapter, so the manage-mode code can reach
     * setManageMode.
     */
    private lateinit var merchantListAdapter: MyFollowMerchantListAdapter

    override fun getLayoutId(): Int {
        return R.layout.activity_my_follow_merchant_list
    }

    override fun initView() {
        super.initView()

        // Binds to the views already in contentView rather than inflating the layout a second
        // time.
        binding = ActivityMyFollowMerchantListBinding.bind(contentView)
        binding.toolbar.setNavigationOnClickListener { finish() }

        binding.filterToolbar.setFilterMenu(K3Application.getInstance().getCacheManager().getMerchantFilterMenu())

        binding.filterToolbar.setOnSelectClickListener(object : MerchantListFilterToolbar.OnSelectedListener {
            // Only redraws the rows; it does not reload anything.
            override fun onChanged(preview: Boolean) {
                adapter.notifyDataSetChanged()
            }

            // The when is used as an expression and run applies to its result, so refresh runs for
            // every type, including unknown ones and null items. For example, TYPE_SORT with a
            // null item keeps the old sortKey but still reloads.
            override fun onFilterChanged(type: Int, item: KeyValue?) = when (type) {
                MerchantListFilterToolbar.TYPE_AREA -> {
                    // A null item or empty key clears the area filter; otherwise it is stored as
                    // "key:name".
                    if (item != null && !TextUtils.isEmpty(item.key)) {
                        EventTracker.onEvent(activity, "seller_area", item.name)
                        filterParams["district"] = "${item.key}:${item.name}"
                    } else {
                        filterParams.remove("district")
                    }
                }
                MerchantListFilterToolbar.TYPE_SORT -> {
                    item?.let {
                        EventTracker.onEvent(activity, "seller_sort", it.key)
                        sortKey = it.key
                    }
                }
                MerchantListFilterToolbar.TYPE_CATEGORY -> {
                    // A null item leaves the previous category filter in place, unlike the area
                    // branch, which clears its filter.
                    item?.let {
                        EventTracker.onEvent(activity, "seller_attribute_screen", it.key)
                        filterParams["supplier_type"] = it.key
                    }
                }
                else -> {}
            }.run {
                refresh()
            }
        })

        binding.recyclerView.addItemDecoration(
            LinearItemDecoration(
                activity,
                LinearLayoutManager.VERTICAL,
                10
            )
        )

        binding.btnManage.setOnClickListener {
            manageMode = !manageMode
            updateManageMode()
        }
        binding.btnBatchCancel.setOnClickListener {
            val selectedMerchants = merchantListAdapter.list.filter { it.isChecked }
            if (selectedMerchants.isEmpty()) {
                showToast("请勾选要操作的商家")
            } else {
                // cancelFollowBatch joins the uids with commas into one request, so ["a","b"] is
                // sent as "a,b".
                cancelFollowBatch(selectedMerchants.map { it.uid })
            }
        }
        // Overwrites the checked flag of every loaded row with the box's state, then redraws all
        // rows.
        binding.cbSelectAll.setOnCheckedChangeListener { buttonView, isChecked ->
            merchantListAdapter.list.forEach {
                it.isChecked = isChecked
            }
            merchantListAdapter.notifyDataSetChanged()
        }
        binding.btnSearch.setOnClickListener {
            val searchKeyword = binding.etSearch.text.toString()
            if (!TextUtils.equals(keyword, searchKeyword)) {
                keyword = searchKeyword
                refresh()
            }
        }
    }

    private fun cancelFollow(merchant: Merchant) {
        val apiRequest: ApiRequest<String> = SupplierFollowRequest(merchant.uid, -1)
        apiRequest.setCallback(object : ResponseCallback<String>() {
            override fun onSuccess(body: String) {
                // Removes the row and redraws before refresh reloads the list.
                adapter.list.remove(merchant)
                adapter.notifyDataSetChanged()
                refresh()
            }

            override fun onFailure(errorCode: Int, errorMsg: String) {
                showToast(errorMsg)
            }

            override fun onFinish() {
                super.onFinish()
                dismissLoading()
            }

            // The loading indicator appears when the request starts and is hidden in onFinish.
            override fun onStart() {
                super.onStart()
                showLoading()
            }
        })
        apiRequest.execute(this)
    }

    private fun cancelFollowBatch(ids: List<String>) {
        val apiRequest: ApiRequest<String> = SupplierFollowRequest(ids.joinToString(","), -1)
        apiRequest.setCallback(object : ResponseCallback<String>() {
            override fun onSuccess(body: String) {
                refresh()
            }

            override fun onFailure(errorCode: Int, errorMsg: String) {
                showToast(errorMsg)
            }

            override fun onFinish() {
                super.onFinish()
                dismissLoading()
            }

            override fun onStart() {
                super.onStart()
                showLoading()
            }
        })
        apiRequest.execute(this)
    }

    /**
     * Must be called after each change to manageMode; it switches the label between "退出" and "管理",
     * passes the mode to the adapter, redraws, and shows or hides the manage bar.
     */
    private fun updateManageMode() {
        if (manageMode) {
            binding.btnManage.text = "退出"
        } else {
            binding.btnManage.text = "管理"
        }
        merchantListAdapter.setManageMode(manageMode)
        merchantListAdapter.notifyDataSetChanged()

        binding.manageBar.visibility = if (manageMode) View.VISIBLE else View.GONE
    }

    override fun onItemClick(view: View, position: Int) {
        val merchant = adapter.getItem(position)
        // In manage mode a tap toggles the row's check; otherwise it opens the merchant by its
        // uid.
        if (manageMode) {
            merchant.isChecked = !merchant.isChecked
            adapter.notifyDataSetChanged()
        } else {
            AppController.openMerchantById(activity, merchant.uid)
        }
    }

    override fun onItemChildClick(view: View, position: Int) {
        val merchant = adapter.getItem(position)
        // In manage mode any child view toggles the check; outside it, only btn_cancel acts.
        if (manageMode) {
            merchant.isChecked = !merchant.isChecked
            adapter.notifyDataSetChanged()
        } else {
            when (view.id) {
                R.id.btn_cancel -> {
                    cancelFollow(merchant)
                }
            }
        }
    }

    override fun onBackPressed() {
        // The first back press only leaves manage mode, and a second one closes the screen.
        if (manageMode) {
            manageMode = false
            updateManageMode()
        } else {
            super.onBackPressed()
        }
    }

    override fun loadPage(page: Int) {
        val filter = AppUtils.joinParams(filterParams)
        val apiRequest: ApiRequest<Group<Merchant>> = FollowSupplierListRequest(page, filter, sortKey, keyword)
        apiRequest.setCallback(object : ResponseCallback<Group<Merchant>>() {
            override fun onSuccess(body: Group<Merchant>) {
                // Hands the page's items and the server's total size to the base list logic.
                onLoadSuccess(body.list, body.totalSize)
            }

            override fun onFailure(errorCode: Int, errorMsg: String) {
                // status 1002 is shown as an empty list rather than an error
                if (errorCode == 1002) {
                    onLoadSuccess(ArrayList(), 0)
                } else {
                    onLoadFailure(errorMsg)
                }
            }
        })
        apiRequest.execute(this)
    }

    override fun initEmptyView() {}

    override fun createAdapter(): MyFollowMerchantListAdapter {
        // Also kept in merchantListAdapter so the manage and select-all code can use the concrete
        // adapter type.
        merchantListAdapter = MyFollowMerchantListAdapter(activity)
        return merchantListAdapter
    }
}
