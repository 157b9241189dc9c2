/*
 * Static helpers for an Android app, grouped around four jobs: starting other apps or store pages
 * once their installation is checked, turning a FilterMenu into key/value lists and groups for
 * filter menus, formatting text and prices for display, and changing window or gallery state.
 * Installation checks share one list, K3Application.installedApps. getInstalledApps fills it once
 * and isAppInstalled empties it whenever a package is not found, so the next check reads the
 * package list again. The rating prompt keeps its state in PrefsUtils under score_enable and
 * score_date across calls. All methods are static and run with the Context or Activity the caller
 * passes in.
 */
package com.qualedex.application.util;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.qualedex.application.K3Application;
import com.qualedex.application.db.AppMessage;
import com.qualedex.application.db.AppMessageType;
import com.qualedex.application.map.MapAddress;
import com.qualedex.application.model.DistrictKeyValue;
import com.qualedex.application.model.FilterMenu;
import com.qualedex.application.model.FilterMenuKey;
import com.qualedex.application.model.KeyValue;
import com.qualedex.application.model.KeyValueGroup;
import com.qualedex.application.model.PropsKeyValue;
import com.qualedex.application.model.PushMessage;
import com.qualedex.application.ui.dialog.ActionSheetDialog;
import cn.k3.xinyu.R;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import dialog.DialogHelper;
import dialog.RateDialog;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import com.qualedex.application.util.DateUtils;
import com.qualedex.application.util.DisplayUtils;
import com.qualedex.application.util.MoneyFormatter;
import com.qualedex.application.util.PackageUtils;
import com.qualedex.application.util.PhoneUtils;
import com.qualedex.application.util.PrefsUtils;

/**
 * 系统相关处理类
 */
public class AppUtils {

    /**
     * 打开应用
     */
    public static void openAppByPackage(Context context, String packageStr) {
        // A null or empty package name only shows a toast, so no lookup or store page is
        // attempted.
        if (TextUtils.isEmpty(packageStr)) {
            DisplayUtils.showToast("应用包名为空");
            return;
        }

        if (AppUtils.isAppInstalled(context, packageStr)) {
            PackageManager packageManager = context.getPackageManager();
            // This is null when the package has no launcher activity; the method then does
            // nothing, with no toast and no store fallback.
            Intent intent = packageManager.getLaunchIntentForPackage(packageStr);
            if (intent != null) {
                // NEW_TASK lets this start from a non-Activity context such as the application
                // context.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        }
        else {
            // A package missing from the installed list is sent to its store page instead.
            AppUtils.openAppOrStore(context, packageStr);
        }
    }

    /**
     * QQ 打开聊天窗口
     *
     * @param context
     * @param qq
     */
    public static void openQqChat(Context context, String qq) {
        if (TextUtils.isEmpty(qq)) {
            DisplayUtils.showToast("qq号码为空");
            return;
        }

        // The mqqwpa URI is only handled by the QQ app, so installation is checked first and an
        // alert is shown instead of starting an intent nothing can resolve.
        if (isQqInstalled(context)) {
            String url = "mqqwpa://im/chat?chat_type=wpa&uin=" + qq;
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        }
        else {
            DialogHelper.createAlertDialog(context, R.string.app_name, "未安装QQ应用，无法启动聊天。QQ:" + qq, cn.k3.xinyu.R.string.ensure, null).show();
        }
    }

    /**
     * 跳转到应用商店(打开app应用详情)
     */
    public static void openAppMarket(Context context) {
        try {
            Uri url = Uri.parse("market://details?id=" + context.getPackageName());
            Intent it = new Intent(Intent.ACTION_VIEW, url);
            it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(it);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 打开淘宝详情页
     */
    public static void openTaobaoDetail(Context context, String url) {
        if (TextUtils.isEmpty(url)) {
            DisplayUtils.showToast("url地址为空");
            return;
        }

        if (AppUtils.isAppInstalled(context, "com.taobao.taobao")) {
            Intent intent = new Intent();
            intent.setAction("Android.intent.action.VIEW");
            Uri uri = Uri.parse(url);
            intent.setData(uri);
            // Sets an explicit component inside the Taobao package, so the URL is opened directly
            // on its detail screen.
            intent.setClassName("com.taobao.taobao",
                    "com.taobao.tao.detail.activity.DetailActivity");
            context.startActivity(intent);
        }
        else {
            DialogHelper.createAlertDialog(context, R.string.app_name, "未安装淘宝应用，请先下载安装！", cn.k3.xinyu.R.string.ensure, null).show();
        }
    }

    /**
     * 显示5星评分对话框
     *
     * @param activity Activity
     */
    public static void showScoreDialog(final Activity activity) {
        // score_enable 2 means the prompt is finished for good; both buttons of the second dialog
        // and the agree button of the first set it.
        if (PrefsUtils.getInt("score_enable") != 2) {
            long date = PrefsUtils.getLong("score_date");
            // The first call while score_date reads 0 only stores the current time and shows
            // nothing, which starts the waiting period.
            if (date == 0) {
                PrefsUtils.putLong("score_date", System.currentTimeMillis());
            }
            else {
                // 7 * 24 * 60 * 60 * 1000L is 604,800,000 ms, one week. The first dialog appears
                // once a week has passed, unless the user already declined (score_enable 1).
                if (PrefsUtils.getInt("score_enable") != 1 && System.currentTimeMillis() - date > 7 * 24 * 60 * 60 * 1000L) {
                    RateDialog rateDialog = new RateDialog(activity);
                    rateDialog.setNotAgreeActionListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            //不愿意
                            PrefsUtils.putInt("score_enable", 1);
                            // Declining resets score_date, so the 14-day wait for the second
                            // prompt counts from the refusal.
                            PrefsUtils.putLong("score_date", System.currentTimeMillis());
                        }
                    });
                    rateDialog.setAgreeActionListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            //已评价
                            PrefsUtils.putInt("score_enable", 2);
                            AppUtils.openAppMarket(activity);
                        }
                    });
                    rateDialog.show();
                }
                else if (System.currentTimeMillis() - date > (24 * 60 * 60 * 1000L) * 14) {
                    RateDialog rateDialog = new RateDialog(activity);
                    rateDialog.setNotAgreeActionListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            //不愿意
                            PrefsUtils.putInt("score_enable", 2);
                        }
                    });
                    rateDialog.setAgreeActionListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            //已评价
                            PrefsUtils.putInt("score_enable", 2);
                            AppUtils.openAppMarket(activity);
                        }
                    });
                    rateDialog.show();
                }
            }
        }
    }

    /**
     * PushMessage 转 AppMessage
     */
    public static AppMessage toAppMessage(PushMessage pushMessage) {
        AppMessage appMessage = new AppMessage();
        appMessage.setId(pushMessage.getId());
        appMessage.setReaded(0);
        // Types above 2 are filed as Active messages and types 0 to 2 as System, e.g. type 3 gives
        // Active and type 2 gives System.
        if (pushMessage.getType() > 2) {
            appMessage.setGtype(AppMessageType.Active.getType());
        }
        else {
            appMessage.setGtype(AppMessageType.System.getType());
        }
        appMessage.setTitle(pushMessage.getTitle());
        appMessage.setContent(pushMessage.getMsg());
        appMessage.setUrl(pushMessage.getUrl());
        appMessage.setLevel(pushMessage.getLevel());
        appMessage.setInsertDate(DateUtils.now());
        // The message is tagged with the username of the user the application's user manager holds
        // right now, so it belongs to whoever is logged in at arrival.
        appMessage.setUsername(K3Application.getInstance().getUserManager().getUser().getUsername());
        return appMessage;
    }

    /**
     * key: value -> a:1|b:2|c:3
     */
    public static String appendKeyValue(String value, String key, String val) {
        // A pair with an empty key or value is skipped and the input string is returned unchanged.
        if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(val)) {
            if (TextUtils.isEmpty(value)) {
                return key.concat(":").concat(val);
            }
            else {
                // Example: value "a:1", key "b", val "2" gives "a:1|b:2".
                return value.concat("|").concat(key).concat(":").concat(val);
            }
        }
        return value;
    }

    /**
     * Joins a map into the "k:v|k:v" form of appendKeyValue, following the map's key order.
     */
    public static String joinParams(Map<String, String> params) {
        if (params == null) {
            return "";
        }

        // Starts as null, so an empty map, or one whose pairs are all skipped, returns null and
        // not "". Only a null map returns "".
        String result = null;
        for (String key : params.keySet()) {
            result = appendKeyValue(result, key, params.get(key));
        }
        return result;
    }

    /**
     * 复制到剪切板
     */
    public static void copyToClipboard(Context context, String textCopy) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = ClipData.newPlainText("Label", textCopy);
        clipboard.setPrimaryClip(clip);
    }

    /**
     * 去除字符串中的HTML标记
     */
    public static String stripHtml(String htmlStr) {
        if (TextUtils.isEmpty(htmlStr)) {
            return "";
        }

        String stripStr = "";
        Pattern p;
        Matcher m;
        // Script and style blocks are removed with their contents first. The generic tag pass
        // below would drop only their tags and leave the code text behind.
        p = Pattern.compile("<script[^>]*?>[\\s\\S]*?<\\/script>", Pattern.CASE_INSENSITIVE);
        m = p.matcher(htmlStr);
        stripStr = m.replaceAll("");
        p = Pattern.compile("<style[^>]*?>[\\s\\S]*?<\\/style>",
                Pattern.CASE_INSENSITIVE);
        m = p.matcher(stripStr);
        stripStr = m.replaceAll("");
        // Every remaining tag is removed. Entities such as &amp; are left as they are.
        p = Pattern.compile("<[^>]+>", Pattern.CASE_INSENSITIVE);
        m = p.matcher(stripStr);
        stripStr = m.replaceAll("");
        // Example: "<p> hi <script>x()</script></p>" becomes " hi " after the passes and "hi"
        // after the trim.
        return stripStr.trim();
    }


    /**
     * 过滤有效的地址
     */
    public static List<MapAddress> filterValidAddresses(List<MapAddress> addresses) {
        // Builds a new list and leaves the input list unchanged; addresses with a null or empty
        // description are dropped.
        List<MapAddress> list = new ArrayList<>();
        for (int i = 0; i < addresses.size(); i++) {
            MapAddress a = addresses.get(i);
            if (!TextUtils.isEmpty(a.getDesc())) {
                list.add(a);
            }
        }
        return list;
    }

    public static String valueOrDash(String value) {
        // "0", null and "" all display as "--"; any other value, including "0.0", is returned as
        // it is.
        if (TextUtils.equals(value, "0")) {
            return "--";
        }
        else if (TextUtils.isEmpty(value)) {
            return "--";
        }
        return value;
    }

    /**
     * 空布局
     */
    public static ViewGroup createEmptyView(Context context, int icon, String title,
                                            String btnName, View.OnClickListener listener) {

        // Inflated without a parent, so the caller must add the returned view to a container.
        ViewGroup emptyView = (ViewGroup) LayoutInflater.from(context).inflate(cn.k3.xinyu.R.layout.layout_empty, null);
        TextView tv_title = emptyView.findViewById(cn.k3.xinyu.R.id.tv_title);
        // A null title hides the title view, while an empty string keeps it visible with no text.
        if (title != null) {
            tv_title.setVisibility(View.VISIBLE);
            tv_title.setText(title);
        }
        else {
            tv_title.setVisibility(View.GONE);
        }

        // The icon is drawn above the title as its top compound drawable, so it is not visible
        // when the title is hidden.
        if (icon > 0) {
            tv_title.setCompoundDrawablesWithIntrinsicBounds(0, icon, 0, 0);
        }

        Button btn_empty = emptyView.findViewById(cn.k3.xinyu.R.id.btn_empty);
        // The button is shown only when both a label and a listener are given.
        if (btnName != null && listener != null) {
            btn_empty.setText(btnName);
            btn_empty.setVisibility(View.VISIBLE);
            btn_empty.setOnClickListener(listener);
        }
        else {
            btn_empty.setVisibility(View.GONE);
        }
        return emptyView;
    }

    /**
     * 空布局
     */
    public static ViewGroup createEmptyViewNoIcon(Context context, String title, String btnName,
                                                  View.OnClickListener listener) {
        return createEmptyView(context, 0, title, btnName, listener);
    }

    public static List<KeyValue> getCategoryItems(FilterMenu filterMenu) {
        // This is the menu's own list, changed in place, so the inserted entry stays in the
        // FilterMenu.
        List<KeyValue> categoryItems = filterMenu.getCategory().getItems();
        if (categoryItems != null && categoryItems.size() > 0) {
            String name = categoryItems.get(0).getName();
            // Checking the first name keeps repeat calls from adding a second "全部分类" entry; its
            // empty key stands for no category filter.
            if (!name.equals("全部分类")) {
                categoryItems.add(0, new KeyValue("", "全部分类"));
            }
        }
        return categoryItems;
    }

    public static List<KeyValueGroup> buildDistrictGroups(FilterMenu filterMenu) {
        // The district list is read without a null check, so FilterMenu must carry district items.
        List<DistrictKeyValue> list = filterMenu.getDistrict().getItems();
        List<KeyValueGroup> groups = new ArrayList<>();
        // The leading "全部区域" group with an empty key always comes first, even when there are no
        // districts.
        groups.add(new KeyValueGroup("", "全部区域"));
        for (int i = 0, len = list.size(); i < len; i++) {
            DistrictKeyValue districtKeyValue = list.get(i);
            List<KeyValue> items = new ArrayList<>();
            List<String> subranges = districtKeyValue.getSubrange();
            for (int j = 0; j < subranges.size(); j++) {
                // Every entry in a district's group gets the district id as its key and a subrange
                // string as its name, so the entries differ only by name.
                KeyValue keyValue = new KeyValue(districtKeyValue.getId(), subranges.get(j));
                items.add(keyValue);
            }
            KeyValueGroup group = new KeyValueGroup();
            group.setKey(districtKeyValue.getId());
            group.setName(districtKeyValue.getDistrict());
            group.setList(items);
            groups.add(group);
        }
        return groups;
    }

    public static List<KeyValue> getPriceRangeItems(FilterMenu filterMenu) {
        List<KeyValue> priceRangeItems = filterMenu.getPrice_range().getItems();
        if (priceRangeItems != null && priceRangeItems.size() > 0) {
            String name = priceRangeItems.get(0).getName();
            if (!name.equals("全部价格")) {
                priceRangeItems.add(0, new KeyValue("", "全部价格"));
            }
        }
        return priceRangeItems;
    }

    public static List<KeyValueGroup> buildFilterGroups(FilterMenu filterMenu) {
        List<KeyValueGroup> groups = new ArrayList<>();
        // A null menu gives an empty list, not null.
        if (filterMenu == null) {
            return groups;
        }
        //分类
        FilterMenuKey categorys = filterMenu.categorys;
        // Groups are added in a fixed order: category, price range, one per property, then follow
        // state. The category and follow-state groups appear only when present.
        if (categorys != null) {
            KeyValueGroup group = new KeyValueGroup();
            group.setKey("category");
            group.setName(categorys.getName());
            group.setList(categorys.getItems());
            groups.add(group);
        }

        //价格
        FilterMenuKey priceRange = filterMenu.getPrice_range();
        // The price group is always added, so getPrice_range() must not return null.
        KeyValueGroup priceGroup = new KeyValueGroup();
        priceGroup.setKey("price_range");
        priceGroup.setName(priceRange.getName());
        priceGroup.setList(priceRange.getItems());
        groups.add(priceGroup);


        //属性
        FilterMenu.PropsBean props = filterMenu.getProps();
        if (props != null) {
            List<PropsKeyValue> propsItems = props.getItems();
            if (propsItems != null) {
                for (int i = 0, len = propsItems.size(); i < len; i++) {
                    PropsKeyValue propsKeyValue = propsItems.get(i);
                    List<KeyValue> subitems = propsKeyValue.getSubitems();
                    KeyValueGroup propGroup = new KeyValueGroup();
                    // Property groups use the property name both as key and as display name.
                    propGroup.setKey(propsKeyValue.getName());
                    propGroup.setName(propsKeyValue.getName());
                    propGroup.setList(subitems);
                    groups.add(propGroup);
                }
            }
        }


        //关注状态
        FilterMenuKey followState = filterMenu.followState;
        if (followState != null) {
            KeyValueGroup stateGroup = new KeyValueGroup();
            stateGroup.setKey("state");
            stateGroup.setName(followState.getName());
            stateGroup.setList(followState.getItems());
            groups.add(stateGroup);
        }

        return groups;
    }

    public static List<KeyValue> getSortItems(FilterMenu filterMenu) {
        // Returns the menu's own list directly, so changes by the caller change the menu.
        return filterMenu.getSort().getItems();
    }

    public static List<KeyValue> getSupplierTypeItems(FilterMenu filterMenu) {
        return filterMenu.getSupplier_type().getItems();
    }

    /**
     * 获取已安装应用列表
     */
    public static List<ApplicationInfo> getInstalledApps(Context context) {
        // The cache is refilled only when empty, so packages installed after the first fill are
        // not seen until isAppInstalled empties it on a miss.
        if (K3Application.getInstance().installedApps.isEmpty()) {
            List<ApplicationInfo> applicationList = context.getPackageManager().getInstalledApplications(PackageManager.GET_META_DATA);
            K3Application.getInstance().installedApps.addAll(applicationList);
        }
        // Returns the shared cache itself, not a copy; anything that clears or edits it changes
        // every later lookup.
        return K3Application.getInstance().installedApps;
    }

    /**
     * A new list is built on each call, so callers may change it freely.
     */
    public static List<KeyValue> getStatusOptions() {
        List<KeyValue> options = new ArrayList<>();
        options.add(new KeyValue("0", "全部"));
        options.add(new KeyValue("1", "已删除"));
        options.add(new KeyValue("2", "已下架"));
        options.add(new KeyValue("3", "已上架"));
        return options;
    }

    /**
     * 价格文本格式化
     */
    public static SpannableString formatPriceSpan(String price) {
        // Empty input, the literal "电询", and any amount of zero or below all render as "电询".
        if (TextUtils.isEmpty(price)) {
            //电询操作
            return new SpannableString("电询");
        }

        if ("电询".equals(price)) {
            return new SpannableString(price);
        }

        if (MoneyFormatter.toDouble(price) <= 0) {
            //电询操作
            return new SpannableString("电询");
        }

        // Example: "12.5" becomes "￥12.5" with the currency sign drawn smaller.
        return AppUtils.createSmallPriceSpan(String.format("￥%s", price));
    }

    public static SpannableString createSmallPriceSpan(String source) {
        SpannableString spannableString = new SpannableString(source);
        // The span covers index 0 to 1, the first character only, shown at 60% size; source must
        // not be empty.
        spannableString.setSpan(new RelativeSizeSpan(0.6f), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }


    /**
     * 根据Uri查询图片的文件路径
     */
    private static String getPathFromUri(Context context, Uri uri) {
        // Reads the file path column of the image's media row and takes the first row of the
        // result.
        String[] projection = {MediaStore.Images.Media.DATA};

        Cursor cursor = context.getContentResolver().query(uri, projection, null, null, null);
        int column_index = cursor
                .getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
        cursor.moveToFirst();

        String path = cursor.getString(column_index);
        cursor.close();

        return path;
    }


    /**
     * 将文件插入到系统图库 (SD卡图像 -> 相册系统加载)
     */
    public static Uri insertImageToGallery(Context context, File imageFile) {
        try {
            // insertImage copies the file into the media store and returns its content URI as a
            // string; a missing source file raises FileNotFoundException.
            Uri uri = Uri.parse(MediaStore.Images.Media.insertImage(context.getContentResolver(), imageFile.getAbsolutePath(),
                    imageFile.getName(), context.getString(R.string.app_name)));

            // The content URI is resolved back to a file path because the scanner broadcast takes
            // a file URI.
            File newFile = new File(getPathFromUri(context, uri));
            //通知图库更新
            Intent scannerIntent = new Intent();
            scannerIntent.setAction(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            scannerIntent.setData(Uri.fromFile(newFile));
            context.sendBroadcast(scannerIntent);
            return uri;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        return null;
    }


    /**
     * 根据包名判断应用是否安装
     */
    public static boolean isAppInstalled(Context context, String packageName) {
        // 获取已安装应用列表
        List<ApplicationInfo> packageInfoList = getInstalledApps(context);
        // Package names are compared exactly by a linear scan of the cached list.
        if (packageInfoList != null) {
            for (int x = 0; x < packageInfoList.size(); x++) {
                // 判断包名是否相同
                if (packageInfoList.get(x).packageName.equals(packageName)) {
                    return true;
                }
            }
        }
        // 未找到时清空缓存的列表，下次重新获取
        packageInfoList.clear();
        // Before this return the shared list was cleared, since packageInfoList is the cache from
        // K3Application, so the next check queries the package manager again.
        return false;
    }

    /**
     * 判断QQ是否已安装
     */
    public static boolean isQqInstalled(Context context) {
        return AppUtils.isAppInstalled(context, "com.tencent.mobileqq");
    }

    /**
     * 应用市场打开用户指定app页面
     */
    public static void openAppOrStore(Context context, String packageName) {
        // The general store page is opened only when the market details page reports it could not
        // open.
        if (!PackageUtils.openMarketDetail(context, packageName)) {
            PackageUtils.openStorePage(context, packageName);
        }
    }

    /**
     * 判断微信是否已安装
     */
    public static boolean isWeChatInstalled(Context context) {
        return isAppInstalled(context, "com.tencent.mm");
    }

    /**
     * 启动微信小程序
     */
    public static void launchWeChatMiniProgram(Context context, String userName, String path) {
        // Without WeChat installed, only a toast is shown and no request is sent.
        if (!isWeChatInstalled(context)) {
            DisplayUtils.showToast("微信应用未安装");
            return;
        }

        IWXAPI msgApi = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID");
        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        // 填小程序原始id
        req.userName = userName;

        if (!TextUtils.isEmpty(path)) {
            // 拉起小程序页面的可带参路径，不填默认拉起小程序首页
            req.path = path;
        }
        else {
            // An empty path is sent when none is given, rather than leaving the field unset.
            req.path = "";
        }

        // 可选打开 开发版，体验版和正式版
        req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;
        // The request is sent through a new API instance made on each call; the result comes back
        // through WeChat's own callbacks, not here.
        msgApi.sendReq(req);
    }

    /**
     * 沉侵式状态栏
     */
    public static void setStatusBarColor(Activity activity, int statusColor) {
        // statusColor is a color resource id, resolved through ContextCompat, not a color value.
        Window window = activity.getWindow();
        // The translucent flag has to be cleared and DRAWS_SYSTEM_BAR_BACKGROUNDS set, or the
        // window ignores setStatusBarColor.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(ContextCompat.getColor(activity, statusColor));
        // Resetting the visibility flags to 0 removes any layout-fullscreen flags, so content is
        // laid out below the status bar again.
        window.getDecorView().setSystemUiVisibility(0);
        // The first child of the content frame is the activity's root layout; its inset handling
        // is turned off and insets are sent again so the new flags take effect.
        ViewGroup mContentView = window.findViewById(android.R.id.content);
        View mChildView = mContentView.getChildAt(0);
        if (mChildView != null) {
            mChildView.setFitsSystemWindows(false);
            mChildView.requestApplyInsets();
        }
    }

    /**
     * 沉侵式状态栏背景
     *
     * @param activity
     * @param isColorBg true-透明状态栏，布局延伸到状态栏下，false-半透明状态栏
     */
    public static void setStatusBarMode(final Activity activity, boolean isColorBg) {
        Window window = activity.getWindow();
        // Set in both modes, since the transparent color below only applies when the window draws
        // the bar background.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        if (isColorBg) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setStatusBarColor(Color.TRANSPARENT);
            // LAYOUT_FULLSCREEN with LAYOUT_STABLE lays content out under the transparent status
            // bar without its insets changing as bars show or hide.
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        }
        else {
            // False mode uses the system's translucent status bar instead of a set color and
            // clears the layout flags.
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.getDecorView().setSystemUiVisibility(0);
        }
        ViewGroup mContentView = window.findViewById(android.R.id.content);
        View mChildView = mContentView.getChildAt(0);
        if (mChildView != null) {
            mChildView.setFitsSystemWindows(false);
            mChildView.requestApplyInsets();
        }
    }


    /**
     * Builds an action sheet with one call item per phone number and, when a QQ number is given,
     * one copy item for it, then shows it.
     */
    public static void showContactMerchantDialog(final Context context, final String[] phones, final String qq) {
        ActionSheetDialog dialog = new ActionSheetDialog(context);
        dialog.setTitle("联系商家");

        dialog.setMessage("私下交易可能导致财产损失，出现纠纷平台将不参与协调");

        // A null phone array adds no call items; the dialog still shows with the title, message
        // and any QQ item.
        if (phones != null) {
            for (int i = 0, len = phones.length; i < len; i++) {
                dialog.addItem("拨打电话:" + phones[i], ActionSheetDialog.SheetItemColor.Blue, new ActionSheetDialog.OnItemClickListener() {
                    @Override
                    public void onClick(int which) {
                        // The number is taken from phones[which], so which must match the phone's
                        // array position; this is why phone items are added first and in array
                        // order.
                        PhoneUtils.call(context, phones[which]);
                    }
                });
            }
        }

        if (!TextUtils.isEmpty(qq)) {
            final String finalQq = qq;
            dialog.addItem("QQ:" + qq, ActionSheetDialog.SheetItemColor.Blue, new ActionSheetDialog.OnItemClickListener() {
                @Override
                public void onClick(int which) {
                    // Tapping the item copies the QQ number and opens a confirmation dialog; it
                    // does not start a chat.
                    AppUtils.copyToClipboard(context, finalQq);

                    // The OK button's listener is empty, so the button only closes the dialog.
                    DialogHelper.createAlertDialog(context, "好的", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                        }
                    }, "复制成功", "请前往手机QQ中加为QQ好友联系商家").show();
                }
            });
        }
        dialog.show();
    }
}
