package com.qualedex.application.ui.daifa;

import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;

import com.qualedex.application.databinding.ActivityDaifaDetailBinding;
import com.qualedex.application.model.Daifa;
import com.qualedex.application.ui.base.BaseBindingActivity;

import com.qualedex.application.util.MoneyFormatter;

import app.navigation.AppController;

public class DaifaDetailActivity extends BaseBindingActivity<ActivityDaifaDetailBinding> {

    /**
     * The item is handed over through this static field, not intent extras. It must be set before
     * initView runs, and it is cleared when the screen is destroyed for good.
     */
    public static Daifa currentDaifa;

    @Override
    protected void readIntentExtras() {

    }

    @NonNull
    @Override
    protected ActivityDaifaDetailBinding createBinding() {
        return ActivityDaifaDetailBinding.inflate(getLayoutInflater());
    }

    @Override
    protected void initListeners() {

    }

    @Override
    protected void initView() {
        super.initView();

        // Without an item, nothing is bound or wired, including the toolbar back button.
        if (currentDaifa == null) {
            return;
        }
        binding.toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        binding.btnContact.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppController.openContactUs(getActivity());
            }
        });

        binding.btnExplain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The click listeners read currentDaifa at click time. That works because it is
                // cleared only when the screen finishes.
                AppController.openWebContent(getActivity(), currentDaifa.getTitle() + "服务说明", currentDaifa.getTerms());
            }
        });
        binding.btnRate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppController.openWebContent(getActivity(), currentDaifa.getTitle() + "快递费率", currentDaifa.getRate());
            }
        });
        binding.btnPromise.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppController.openWebContent(getActivity(), currentDaifa.getTitle() + "服务承诺", currentDaifa.getPromise());
            }
        });

        binding.tvTitle.setText(currentDaifa.getTitle());
        binding.tvContact.setText("联系人：" + currentDaifa.getContact());
        binding.tvPrice.setText(currentDaifa.getPrice());
        binding.tvCashDeposit.setText(MoneyFormatter.format(currentDaifa.getCash_deposit()));
        binding.tvMobile.setText(currentDaifa.getMobile());
        binding.tvAlipay.setText(currentDaifa.getAlipay());
        binding.tvEnterTime.setText(currentDaifa.getEnter_time());
        binding.tvQq.setText(currentDaifa.getQq());
        binding.tvDistrict.setText("代发片区：" + currentDaifa.getDistrict());

        // Only the cash-out row is hidden when empty; the other fields are shown as given.
        if (TextUtils.isEmpty(currentDaifa.getCash_out_time())) {
            binding.tvCashOutTime.setVisibility(View.GONE);
        } else {
            binding.tvCashOutTime.setText("提现时间：" + currentDaifa.getCash_out_time());
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops the static reference so the item does not outlive this screen. A screen rebuilt
        // after a rotation still needs it.
        if (isFinishing()) {
            currentDaifa = null;
        }
    }
}
