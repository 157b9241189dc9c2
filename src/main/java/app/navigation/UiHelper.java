/*
 * Groups static, stateless UI helpers: hard-wired flags and a ratio constant, a platform-login
 * dialog, the app download entries, merchant badge tags and background choice, and the
 * register-type dialog. The dialogs send their choices on to LoginPlatformAuthActivity or to
 * AppController.openRegister, so registration and login both begin here.
 */
package app.navigation;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import cn.k3.xinyu.R;

import com.qualedex.application.model.ItemsBean;
import com.qualedex.application.model.Merchant;
import com.qualedex.application.ui.login.LoginPlatformAuthActivity;

import dialog.NoticeDialog;
import dialog.PlatformSelectDialog;

import java.util.ArrayList;
import java.util.List;

import com.qualedex.application.util.DisplayUtils;

public class UiHelper {

    public static float getRatio() {
        // Returns a fixed value; nothing here computes it.
        return 2.05f;
    }

    /**
     * The flags are constants: legacy and debug are off, and the new UI and the feature are on.
     */
    public static boolean isLegacyModeEnabled() {
        return false;
    }

    public static boolean isNewUiEnabled() {
        return true;
    }

    public static boolean isDebugModeEnabled() {
        return false;
    }

    public static boolean isFeatureEnabled() {
        return true;
    }

    public static void showPlatformLogin(Activity activity) {
        PlatformSelectDialog platformDialog = new PlatformSelectDialog(activity);
        platformDialog.setPlatformActionListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null or destroyed activity skips the launch, so a click that arrives after the
                // screen is gone starts nothing.
                if (activity == null || activity.isDestroyed()) {
                    return;
                }
                Intent intent = new Intent(activity, LoginPlatformAuthActivity.class);
                intent.putExtra("type", 1);
                // The result returns to the activity under request code 16888 with type 1 as an
                // extra, so the activity's result handling has to match that code.
                activity.startActivityForResult(intent, 16888);
            }
        });
        platformDialog.show();
    }

    public static List<ItemsBean> getAppDownloadItems() {
        // Builds a new list on each call, with five entries in a fixed order, each holding a
        // label, an icon and a download URL.
        List<ItemsBean> items = new ArrayList<>();
        items.add(new ItemsBean("箱包", R.mipmap.ic_my_app4, "http://app.service.example/default/app_download/index/bags"));
        items.add(new ItemsBean("童鞋", R.mipmap.ic_my_app3, "http://app.service.example/default/app_download/index/kidshoes"));
        items.add(new ItemsBean("男鞋", R.mipmap.ic_my_app2, "http://app.service.example/default/app_download/index/menshoes"));
        items.add(new ItemsBean("服装", R.mipmap.ic_my_app1, "http://app.service.example/default/app_download/index/apparel"));
        items.add(new ItemsBean("泳装", R.mipmap.ic_my_app6, "http://app.service.example/default/app_download/index/swimwear"));
        return items;
    }

    public static List<String> getMerchantTags(Merchant merchant, boolean new_list, boolean is_detail) {
        List<String> tags = new ArrayList<>();
        // Star and advanced together yield only the star tag, and each alone yields its own.
        // Detail views return right after these.
        if (merchant.isIs_star() && merchant.isIs_advance()) {
            tags.add("明星店铺");
        } else {
            if (merchant.isIs_star()) {
                tags.add("明星店铺");
            }
            if (merchant.isIs_advance()) {
                tags.add("高级店铺");
            }
        }
        if (is_detail) {
            return tags;
        }
        if (merchant.isIs_gold_medal()) {
            tags.add("金牌商家");
        }
        // Certification tags are added only for merchants that are neither star nor advanced. For
        // example, a certified gold-medal merchant in a non-detail list with new_list false gets
        // the gold tag, then the certified tag, then its new_list tags.
        if (merchant.isIs_star() || merchant.isIs_advance()) {

        } else {
            if (merchant.isIs_certified()) {
                tags.add("认证商家");
            } else {
                tags.add("未认证");
            }
        }
        if (!new_list) {
            tags.addAll(merchant.getNew_list_tags());
        }
        return tags;
    }

    public static int getMerchantBackground(Merchant merchant) {
        // Star wins over advanced; -1 means there is no background resource.
        if (merchant.isIs_star()) {
            return R.mipmap.bg_merchant_star;
        }
        if (merchant.isIs_advance()) {
            return R.mipmap.bg_merchant_advace;
        }
        return -1;
    }

    public static void showRegisterTypeDialog(Activity activity) {
        int screenWidth = DisplayUtils.getScreenWidth();
        // Each option row spans the screen width and is width/4.17 tall, truncated; for example,
        // 1080 px gives 258 px.
        int itemHeight = (int) (screenWidth / 4.17);

        final View view = LayoutInflater.from(activity).inflate(R.layout.dialog_register_type, null);
        final NoticeDialog dialog = new NoticeDialog(activity, view);
        RelativeLayout sellerLayout = view.findViewById(R.id.rl_seller);
        LinearLayout.LayoutParams sellerParams = new LinearLayout.LayoutParams(
                screenWidth,
                itemHeight);
        sellerLayout.setLayoutParams(sellerParams);
        RelativeLayout supplierLayout = view.findViewById(R.id.rl_suppler);
        LinearLayout.LayoutParams supplierParams = new LinearLayout.LayoutParams(
                screenWidth,
                itemHeight);
        supplierLayout.setLayoutParams(supplierParams);
        view.findViewById(R.id.rl_seller).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // Sellers register as type 0; the supplier row goes through a second platform
                // dialog and registers as type 1.
                AppController.openRegister(activity, 0);
            }
        });
        view.findViewById(R.id.rl_suppler).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // 二次弹窗
                PlatformSelectDialog platformDialog = new PlatformSelectDialog(activity);
                //设置点击事件
                platformDialog.setPlatformActionListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        AppController.openRegister(activity, 1);
                    }
                });
                platformDialog.show();
            }
        });

        view.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setContentView(view);
        dialog.show();
    }
}
