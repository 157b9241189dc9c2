/*
 * Screen for reporting a problem with one product. initData reads the product's id and name from
 * the launching intent, loadData fetches the complaint types into a three-column grid where one
 * type is selected at a time, and the submit button posts the chosen type with the typed
 * description. Submitting needs a logged-in user; otherwise a confirmation dialog offers to open
 * login. On success a dialog is shown whose confirm button closes the screen.
 */
package com.qualedex.application.ui.product;

import network.ApiRequest;
import network.ResponseCallback;

import android.content.Context;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import api.request.ComplainRequest;
import api.request.ComplainTypeRequest;

import cn.k3.xinyu.R;

import com.qualedex.application.K3Application;
import com.qualedex.application.databinding.ActivityProductComplaintErrorBinding;
import com.qualedex.application.model.Group;
import com.qualedex.application.ui.base.BaseBindingActivity;
import com.qualedex.application.ui.base.BaseRecyclerAdapter;
import com.qualedex.component.widget.recyclerview.RecyclerViewAdapter;
import com.qualedex.component.widget.recyclerview.RecyclerViewHolder;

import app.navigation.AppController;

import dialog.DialogHelper;
import dialog.SimpleDialog;

import com.qualedex.application.util.DisplayUtils;

public class ProductComplaintErrorActivity extends BaseBindingActivity<ActivityProductComplaintErrorBinding> {
    /**
     * Intent extra "id"; null if the screen was started without it.
     */
    private String productId;
    /**
     * Intent extra "product", shown above the form.
     */
    private String productName;
    /**
     * Stays null until the type list loads; submitComplaint returns without a message while it is
     * null.
     */
    private ComplaintTypeAdapter typeAdapter;

    private void loadComplaintTypes() {
        ApiRequest<Group<String>> request = new ComplainTypeRequest();
        request.setCallback(new ResponseCallback<Group<String>>() {
            @Override
            public void onSuccess(Group<String> group) {
                // A missing group or list leaves the grid empty without a toast, and later submits
                // do nothing.
                if (group == null || group.getList() == null) {
                    return;
                }
                typeAdapter = new ComplaintTypeAdapter(getActivity());
                typeAdapter.setList(group.getList());
                typeAdapter.setOnItemClickListener(new RecyclerViewAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, int position) {
                        // Only the index is stored; the full redraw clears the highlight from the
                        // previously selected cell.
                        typeAdapter.setSelected(position);
                        typeAdapter.notifyDataSetChanged();
                    }
                });
                // The grid is configured here rather than in initView, so it only exists after a
                // successful load.
                binding.recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 3));
                binding.recyclerView.addItemDecoration(new SpaceItemDecoration(DisplayUtils.dp2px(4.0F)));
                binding.recyclerView.setAdapter(typeAdapter);
            }

            @Override
            public void onFailure(int code, String error) {
                showToast("获取错误类型失败");
            }

            // The loading indicator is shown when the request starts and hidden in onFinish.
            @Override
            public void onStart() {
                super.onStart();
                showLoading();
            }

            @Override
            public void onFinish() {
                super.onFinish();
                dismissLoading();
            }
        });
        request.execute(this);
    }

    private void submitComplaint() {
        String text = binding.etContent.getText().toString();
        // An empty description is rejected with a prompt before anything else is checked.
        if (TextUtils.isEmpty(text)) {
            showToast("请输入问题描述");
            return;
        }
        if (typeAdapter == null) {
            return;
        }
        // The type sent is the item at the selected index, which starts at 0, so the first type
        // goes out if the user never taps one.
        ApiRequest<String> request = new ComplainRequest(productId, typeAdapter.getItem(typeAdapter.getSelected()), text);
        request.setCallback(new ResponseCallback<String>() {
            @Override
            public void onSuccess(String aBoolean) {
                // Confirmation dialog; its button dismisses it and finishes the activity,
                // returning to the previous screen.
                final SimpleDialog dialog = new SimpleDialog(ProductComplaintErrorActivity.this, 2);
                dialog.setPositiveButtonRes(R.string.ensure, new android.view.View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        finish();
                    }
                });
                dialog.setContent("提交成功");
                dialog.show();
            }

            @Override
            public void onFailure(int code, String error) {
                // The server's error text is shown as a toast; the typed description stays in
                // place for another try.
                showToast(error);
            }

            @Override
            public void onStart() {
                super.onStart();
                showLoading();
            }

            @Override
            public void onFinish() {
                super.onFinish();
                dismissLoading();
            }
        });
        request.execute(this);
    }

    @Override
    protected void initData() {
        productId = getIntent().getStringExtra("id");
        productName = getIntent().getStringExtra("product");
    }

    @Override
    protected void loadData() {
        loadComplaintTypes();
    }

    @Override
    protected void initView() {
        super.initView();

        initToolbarWithBack("投诉/报错");
        binding.tvProduct.setText(productName);
        binding.btnSubmit.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Logged-in users submit directly; the return skips the login prompt below.
                if (K3Application.getInstance().getUserManager().isLogin()) {
                    submitComplaint();
                    return;
                }
                // Confirm opens the login screen; cancel has no listener of its own.
                DialogHelper.createConfirmDialog(getActivity(),
                        R.string.ensure, new android.view.View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                AppController.openLogin(getActivity());
                            }
                        }, R.string.cancel, null, "", "您需要先登录才能做此操作，是否去登录").show();
            }
        });

    }

    @NonNull
    @Override
    protected ActivityProductComplaintErrorBinding createBinding() {
        return ActivityProductComplaintErrorBinding.inflate(getLayoutInflater());
    }

    /**
     * Adds the same spacing on all four sides of every cell, so neighbours get it twice: with 4
     * dp, cells sit 8 dp apart while the grid's outer edges get 4 dp.
     */
    private class SpaceItemDecoration extends RecyclerView.ItemDecoration {
        private int spacing = 0;

        public SpaceItemDecoration(int space) {
            this.spacing = space;
        }

        @Override
        public void getItemOffsets(Rect outRect, android.view.View view, RecyclerView parent, RecyclerView.State state) {
            outRect.left = spacing;
            outRect.right = spacing;
            outRect.bottom = spacing;
            outRect.top = spacing;
        }
    }


    /**
     * Single-choice adapter for the complaint types that remembers one selected index, starting at
     * 0.
     */
    private class ComplaintTypeAdapter extends BaseRecyclerAdapter<String> {
        private int selectedPosition = 0;

        public ComplaintTypeAdapter(Context context) {
            super(context);
        }

        @Override
        protected int onBindItemViewResId() {
            return R.layout.adapter_complaint_error_type;
        }

        @Override
        protected void onBindItemViewData(RecyclerViewHolder holder, String item) {
            holder.setText(R.id.tv_content, item);
            // Compared with the selected index to give the chosen cell the themed text color and
            // border and the rest gray.
            int pos = holder.getAdapterPosition();
            if (selectedPosition == pos) {
                holder.setTextColorRes(R.id.tv_content, R.color.common_theme);
                holder.setBackgroundRes(R.id.tv_content, R.drawable.bg_white_r24_theme_br);
            } else {
                holder.setTextColorRes(R.id.tv_content, R.color.gray_4c4c4c);
                holder.setBackgroundRes(R.id.tv_content, R.drawable.bg_white_r24_gray_br);
            }
        }

        public void setSelected(int pos) {
            selectedPosition = pos;
        }

        public int getSelected() {
            return selectedPosition;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
