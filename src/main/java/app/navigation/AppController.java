/*
 * Routes the app's navigation: static methods turn ids, model objects, deep-link URIs,
 * JavaScript-bridge messages and advert clicks into Intents for the app's screens, an in-app web
 * view, the system browser or other installed apps. The dispatchers handleDeepLink, handleJsBridge
 * and handleAdvertClick branch on a host or type string and hand off to the narrower open methods,
 * which fill in extras and call startActivity. Several routes read the session from
 * K3Application's user manager and send logged-out users to login, sometimes with a URL to jump to
 * afterwards. The notify methods publish login and user-info changes through the shared
 * AppDataNotifier.
 */
package app.navigation;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import api.request.AdvertClickRequest;
import api.request.UrlRequest;

import com.qualedex.application.K3Application;
import com.qualedex.application.map.MapAddress;
import com.qualedex.application.model.Advert;
import com.qualedex.application.model.Daifa;
import com.qualedex.application.model.Merchant;
import com.qualedex.application.model.Photography;
import com.qualedex.application.ui.MainActivity;
import com.qualedex.application.ui.common.CommonDetailActivity;
import com.qualedex.application.ui.common.ImageBrowseActivity;
import com.qualedex.application.ui.daifa.DaifaDetailActivity;
import com.qualedex.application.ui.daifa.DaifaListActivity;
import com.qualedex.application.ui.information.InformationDetailActivity;
import com.qualedex.application.ui.login.LoginActivity;
import com.qualedex.application.ui.login.RegisterActivity;
import com.qualedex.application.ui.merchant.MerchantDetailActivity;
import com.qualedex.application.ui.merchant.MerchantQrCodeActivity;
import com.qualedex.application.ui.message.MessageManageActivity;
import com.qualedex.application.ui.photography.PhotographyDetailActivity;
import com.qualedex.application.ui.photography.PhotographyListActivity;
import com.qualedex.application.ui.photography.PhotographyServiceDetailActivity;
import com.qualedex.application.ui.product.ProductDetailActivity;
import com.qualedex.application.ui.product.ProductListActivity;
import com.qualedex.application.ui.search.SearchActivity;
import com.qualedex.application.ui.search.SearchMultResultActivity;
import com.qualedex.application.ui.setting.PlatformSDKActivity;
import com.qualedex.application.ui.splash.GuideActivity;
import com.qualedex.application.ui.user.IdentityAuthActivity;
import com.qualedex.application.ui.user.PasswordModifyVerifyActivity;
import com.qualedex.application.ui.viewmodel.AppDataNotifier;
import com.qualedex.application.ui.webview.WebViewActivity;
import com.qualedex.application.ui.webview.WebViewContentActivity;
import com.qualedex.application.util.AppUtils;
import com.qualedex.application.util.EventTracker;
import com.qualedex.component.mediapacker.MimeType;
import cn.k3.xinyu.R;

import picker.PickerResultUtils;

import engine.PickerImageEngine;

import user.UserSession;

import dialog.AddressSelectDialog;
import dialog.SaveResultDialog;

import capture.CaptureConfig;

import com.qualedex.application.util.DisplayUtils;
import com.qualedex.application.util.PhoneUtils;

import config.AdConfig;

import com.qualedex.application.util.LogUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Has no fields and only static methods, so callers use it without an instance.
 */
public class AppController {

    /**
     * 打开商家导航
     */
    public static void showMerchantAddresses(Context context, Merchant merchant, int selectIndex) {
        // Only addresses kept by AppUtils.filterValidAddresses reach the dialog; a null or empty
        // result shows a toast instead of an empty dialog.
        List<MapAddress> addresses = AppUtils.filterValidAddresses(merchant.getAddress());
        if (addresses == null || addresses.isEmpty()) {
            DisplayUtils.showToast("地址为空");
        } else {
            // A non-negative index inside the list narrows the choice to that one address. For
            // example, with three valid addresses, index 1 leaves only the second, while -1 (as
            // showMerchantAddressList passes) or 5 keeps all three.
            if (selectIndex >= 0 && addresses.size() > selectIndex) {
                List<MapAddress> list = new ArrayList<>();
                list.add(addresses.get(selectIndex));
                addresses = list;
            }
            AddressSelectDialog addressDialog = new AddressSelectDialog(context);
            addressDialog.setAddresses(addresses, new AddressSelectDialog.OnAddressSelectListener() {
                @Override
                public void onSelect(MapAddress address) {
                    // Passes the merchant's location id together with the chosen address to the
                    // mini-program launcher.
                    AppController.openMerchantMiniProgram(context, merchant.getLocation_id(), address);
                }
            });
            addressDialog.show();
        }
    }

    /**
     * A merchant with a third_app value opens through that URI in another app via openUriScheme;
     * otherwise the in-app detail screen opens by uid. A null merchant does nothing.
     */
    public static void openMerchant(Activity activity, Merchant merchant) {
        if (merchant == null) {
            return;
        }

        String third_app = merchant.getThird_app();
        if (TextUtils.isEmpty(third_app)) {
            Intent intent = new Intent(activity, MerchantDetailActivity.class);
            intent.putExtra("id", merchant.getUid());
            activity.startActivity(intent);
        } else {
            openUriScheme(activity, third_app);
        }
    }

    /**
     * 打开商家
     *
     * @param activity             context
     * @param merchantId 商家id
     */
    public static void openMerchantById(Activity activity, String merchantId) {
        // TextUtils.isEmpty also covers null, so callers may pass a query parameter that
        // getQueryParameter returned as null and nothing opens.
        if (TextUtils.isEmpty(merchantId)) {
            return;
        }

        Intent intent = new Intent(activity, MerchantDetailActivity.class);
        intent.putExtra("id", merchantId);
        activity.startActivity(intent);
    }

    /**
     * 打开商家二维码
     *
     * @param activity     context
     * @param title        标题
     * @param qrCodeValue  二维码地址
     */
    public static void openMerchantQrCode(Activity activity, String title, String qrCodeValue) {
        Intent intent = new Intent(activity, MerchantQrCodeActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("qrCodeValue", qrCodeValue);
        activity.startActivity(intent);
    }

    public static void openMessages(Activity activity) {
        // Logged-in users reach the message screen; others are sent to plain login with no return
        // target.
        UserSession userSession = K3Application.getInstance().getUserManager();
        if (userSession.isLogin()) {
            Intent intent = new Intent(activity, MessageManageActivity.class);
            activity.startActivity(intent);
        } else {
            openLogin(activity);
        }
    }

    public static void openWebUrl(Activity activity, String url) {
        // Delegates with null params, so buildUrl adds no query parameters.
        openWebUrlWithParams(activity, url, null);
    }

    public static void openWebUrlWithParams(Activity activity, String url, HashMap<String, String> params) {
        // Parameters are merged into the URL first, then the result opens in the in-app web view
        // with an empty title.
        url = buildUrl(url, params);
        openWebPage(activity, url);
    }

    public static void openPasswordModify(Activity activity) {
        UserSession userSession = K3Application.getInstance().getUserManager();
        // Unlike openMessages, a logged-out user gets no redirect and the call does nothing. The
        // current user's username and mobile go along as extras.
        if (userSession.isLogin()) {
            Intent intent = new Intent(activity, PasswordModifyVerifyActivity.class);
            intent.putExtra("username", userSession.getUser().getUsername());
            intent.putExtra("mobile", userSession.getUser().getMobile());
            activity.startActivity(intent);
        }
    }

    public static void openPhotographyList(Activity activity) {
        Intent intent = new Intent(activity, PhotographyListActivity.class);
        activity.startActivity(intent);
    }

    public static void openPhotographyDetail(Activity activity, String uid) {
        Intent intent = new Intent(activity, PhotographyDetailActivity.class);
        intent.putExtra("id", uid);
        activity.startActivity(intent);
    }

    public static void openPhotographyService(Activity activity, Photography photography, String serviceId) {
        Intent intent = new Intent(activity, PhotographyServiceDetailActivity.class);
        // The photography object is optional; the bridge 'photo' route passes null and only the
        // service id.
        if (photography != null) {
            intent.putExtra("photography", photography);
        }
        intent.putExtra("PHOTOGRAPHY_SERVICE_ID", serviceId);
        activity.startActivity(intent);
    }

    public static void pickImages(Activity activity, int maxPickSize, int requestCode) {
        // Image-only picker started from an activity: up to maxPickSize items, camera capture
        // through the app's FileProvider authority with a null directory argument, originals
        // allowed with maxOriginalSize 5, and thumbnails at 0.85 scale. The result returns to the
        // activity under requestCode.
        PickerResultUtils.from(activity)
                .choose(MimeType.ofImage(), true)
                .countable(false)
                .capture(true)
                .captureConfig(new CaptureConfig(false, "cn.k3.xinyu.fileProvider", null))
                .maxSelectable(maxPickSize)
                .restrictOrientation(1)
                .thumbnailScale(0.85F)
                .imageEngine(new PickerImageEngine())
                .showSingleMediaType(true)
                .originalEnable(true)
                .maxOriginalSize(5)
                .autoHideToolbar(true)
                .forResult(requestCode);
    }

    public static void pickImagesFromFragment(Fragment fragment, int maxPickSize, int requestCode) {
        // Same settings as pickImages, except that the capture config gets a "temp" directory
        // argument, preview is turned on, and the result is delivered to the fragment.
        PickerResultUtils.from(fragment)
                .choose(MimeType.ofImage(), true)
                .countable(false)
                .capture(true)
                .captureConfig(new CaptureConfig(false, "cn.k3.xinyu.fileProvider", "temp"))
                .maxSelectable(maxPickSize)
                .restrictOrientation(1)
                .thumbnailScale(0.85F)
                .imageEngine(new PickerImageEngine())
                .showSingleMediaType(true)
                .originalEnable(true)
                .maxOriginalSize(5)
                .autoHideToolbar(true)
                .showPreview(true)
                .forResult(requestCode);
    }

    public static void openPlatformSdk(Activity activity) {
        Intent intent = new Intent(activity, PlatformSDKActivity.class);
        activity.startActivity(intent);
    }

    /**
     * 打开商品详情
     */
    public static void openProductDetail(Activity activity, String productId) {
        // Empty or null product ids are ignored, which covers deep links, bridge calls and adverts
        // that carry no id.
        if (TextUtils.isEmpty(productId)) {
            return;
        }

        Intent intent = new Intent(activity, ProductDetailActivity.class);
        intent.putExtra("product_id", productId);
        activity.startActivity(intent);
    }

    /**
     * 打开商品列表
     */
    public static void openProductList(Activity activity, String title, String category) {
        // The category travels under the p_keyword key; openProductListByCate uses the same extras
        // and adds the p_cate flag.
        Intent intent = new Intent(activity, ProductListActivity.class);
        intent.putExtra("p_title", title);
        intent.putExtra("p_keyword", category);
        activity.startActivity(intent);
    }

    /**
     * 打开商品列表
     */
    public static void openProductListByCate(Activity activity, String title, String category, boolean isCate) {
        Intent intent = new Intent(activity, ProductListActivity.class);
        intent.putExtra("p_title", title);
        intent.putExtra("p_keyword", category);
        intent.putExtra("p_cate", isCate);
        activity.startActivity(intent);
    }

    /**
     * 打开搜索
     */
    public static void openSearch(Activity activity, int productSearchType, String searchKeyword) {
        // The search type is an int extra; a null keyword is stored as a null extra.
        Intent intent = new Intent(activity, SearchActivity.class);
        intent.putExtra("s_keyword", searchKeyword);
        intent.putExtra("s_type", productSearchType);
        activity.startActivity(intent);
    }

    /**
     * 打开搜索结果
     */
    public static void openSearchResults(Activity activity, String keyword) {
        Intent intent = new Intent(activity, SearchMultResultActivity.class);
        intent.putExtra("p_keyword", keyword);
        activity.startActivity(intent);
    }

    /**
     * 打开登录
     */
    public static void openLogin(Activity activity) {
        Intent intent = new Intent(activity, LoginActivity.class);
        activity.startActivity(intent);
    }

    public static void openLoginWithJump(Activity activity, String jumpUrl) {
        // The jump URL rides along to the login screen; the jump-h5 deep link and the bridge h5
        // type use this route when no user is logged in.
        Intent intent = new Intent(activity, LoginActivity.class);
        intent.putExtra("jumpUrl", jumpUrl);
        activity.startActivity(intent);
    }

    /**
     * 打开注册
     *
     * @param userType 注册类型
     */
    public static void openRegister(Activity activity, int userType) {
        Intent intent = new Intent(activity, RegisterActivity.class);
        intent.putExtra("user_type", userType);
        activity.startActivity(intent);
    }

    /**
     * 打开网页，使用webview
     */
    public static void openWebPage(Activity mActivity, String url) {
        // Chain of defaults: openWebPage supplies an empty title, openWebPageWithTitle supplies
        // refresh=false, and openWebPageRefresh builds the single Intent for WebViewActivity.
        openWebPageWithTitle(mActivity, "", url);
    }

    /**
     * 打开网页，使用webview
     */
    public static void openWebPageWithTitle(Activity mActivity, String title, String url) {
        openWebPageRefresh(mActivity, title, url, false);
    }

    /**
     * 打开网页，使用webview
     */
    public static void openWebPageRefresh(Activity mActivity, String title, String url, boolean refresh) {
        Intent intent = new Intent(mActivity, WebViewActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("url", url);
        intent.putExtra("refresh", refresh);
        mActivity.startActivity(intent);
    }

    /**
     * 打开网页，使用webview
     */
    public static void openWebContent(Activity activity, String title, String content) {
        // Sends raw content rather than a URL, to a separate web view screen.
        Intent intent = new Intent(activity, WebViewContentActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("content", content);
        activity.startActivity(intent);
    }

    /**
     * 跳到首页
     */
    public static void goHome(Activity mActivity) {
        // Same as openHome: MainActivity at tab index 0.
        AppController.openHome(mActivity);
    }

    public static void openMainWithLogin(Activity activity) {
        Intent intent = new Intent(activity, MainActivity.class);
        // SINGLE_TOP lets an existing MainActivity at the top of the task receive this intent
        // instead of a new copy being stacked. The login flag travels as an extra.
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra("login", true);
        activity.startActivity(intent);
    }

    /**
     * 调用浏览器打开
     */
    public static void openBrowser(Activity activity, String url) {
        // Hands the URL to whatever app handles ACTION_VIEW. A failure, such as no app matching
        // the URI, is caught and only printed, so the caller gets no signal.
        try {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            Uri content_url = Uri.parse(url);
            intent.setData(content_url);
            activity.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 组装完整的url
     */
    public static String buildUrl(String path, HashMap<String, String> params) {
        // Query parameters are added in HashMap iteration order, which is unspecified, and the
        // final string comes from UrlRequest.getFullUrl. With null params only the path is set.
        UrlRequest urlRequest = new UrlRequest();
        urlRequest.setUrl(path);
        if (params != null) {
            Set<Map.Entry<String, String>> entrySet = params.entrySet();
            for (Map.Entry<String, String> entry : entrySet) {
                urlRequest.addParam(entry.getKey(), entry.getValue());
            }
        }
        return urlRequest.getFullUrl();
    }

    public static void handleDeepLink(Activity activity, Intent sourceIntent) {
        Uri uri = sourceIntent.getData();
        // Intents without a data URI, and URIs without a host, are ignored. Otherwise the host
        // selects the route and the path selects a sub-route.
        if (uri == null) {
            return;
        }

        String host = uri.getHost();
        String path = uri.getPath();
        if (TextUtils.isEmpty(host)) {
            return;
        }

        LogUtil.logFormat("AppController", "host=%s path=%s", host, path);

        // 处理跳转
        switch (host) {
            // A path such as "/user/center" loses its first slash to become "user/center", which
            // is appended to the fixed base address. Logged-in users open it directly; others go
            // to login with that URL as the jump target. An empty path does nothing.
            case "jump-h5":
                if (!TextUtils.isEmpty(path)) {
                    String h5Url = String.format("https://app.service.example/android/%s", path.replaceFirst("/", ""));
                    UserSession userSession = K3Application.getInstance().getUserManager();
                    if (userSession.isLogin()) {
                        AppController.openWebUrl(activity, h5Url);
                    } else {
                        AppController.openLoginWithJump(activity, h5Url);
                    }
                }
                break;
            case "home":
                AppController.openHome(activity);
                break;
            case "merchant":
                // "/list" switches MainActivity to tab 3; any other path opens the merchant named
                // by the id query parameter.
                String specialId = uri.getQueryParameter("id");
                if ("/list".equals(path)) {
                    AppController.openMainTab(activity, 3);
                } else {
                    // 商家
                    AppController.openMerchantById(activity, specialId);
                }
                break;
            case "product":
                String productId = uri.getQueryParameter("id");
                // "/list" opens the product list with the title and cat query values, "/today"
                // switches to tab 1, and any other path opens the detail screen by id.
                if ("/list".equals(path)) {
                    // 商品列表
                    String title = uri.getQueryParameter("title");
                    String cat = uri.getQueryParameter("cat");
                    AppController.openProductList(activity, title, cat);
                } else if ("/today".equals(path)) {
                    AppController.openMainTab(activity, 1);
                } else {
                    // 商品
                    AppController.openProductDetail(activity, productId);
                }
                break;
            case "sheying":
                String photographyId = uri.getQueryParameter("id");
                // "/list" opens the photography list; any other path opens detail with the id
                // query value, which may be null.
                if ("/list".equals(path)) {
                    // 摄影列表
                    AppController.openPhotographyList(activity);
                } else {
                    // 摄影
                    AppController.openPhotographyDetail(activity, photographyId);
                }
                break;
            case "daifa":
                // Only "/list" is handled for daifa. Other paths, and any host not listed, leave
                // the switch without navigating.
                if ("/list".equals(path)) {
                    AppController.openDaifaList(activity);
                }
                break;
        }
    }

    public static void closeActivity(Activity activity) {
        activity.finish();
    }

    public static void openExternalLink(Context context, String uri) {
        // The URI is first mapped through AdConfig.resolvePackage and then passed to
        // AppUtils.openAppByPackage as the package to open.
        uri = AdConfig.resolvePackage(uri);
        AppUtils.openAppByPackage(context, uri);
    }

    public static void handleJsBridge(Activity activity, String type, String data) {
        LogUtil.log("AppController", "type:" + type + "   data:" + data);
        // Dispatches on the bridge type string. Depending on the type, data is read as an id, a
        // URL, a phone number, a chat target or a JSON object.
        if ("product".equals(type)) {
            // 跳转商品详情
            AppController.openProductDetail(activity, data);
        } else if ("supplier".equals(type)) {
            // 跳转商家
            AppController.openMerchantById(activity, data);
        } else if ("sheying".equals(type)) {
            // 跳转摄影
            AppController.openPhotographyDetail(activity, data);
        } else if ("link".equals(type)) {
            // 跳转网页
            AppController.openWebPage(activity, data);
        } else if ("photo".equals(type)) {
            AppController.openPhotographyService(activity, null, data);
        } else if ("info".equals(type)) {
            // Shows data as the content of the common detail screen under a fixed title.
            AppController.openDetailPage(activity, "扫描结果", data);
        } else if ("login".equals(type)) {
            UserSession userSession = K3Application.getInstance().getUserManager();
            if (userSession.isLogin()) {
                DisplayUtils.showToast("账号已登录");
            } else {
                AppController.openLogin(activity);
            }
        } else if ("tel".equals(type)) {
            PhoneUtils.call(activity, data);
        } else if ("qq".equals(type)) {
            AppUtils.openQqChat(activity, data);
        } else if ("browserRefresh".equals(type)) {
            // 刷新网页
            try {
                // data must be a JSON object; malformed JSON is caught and printed, and nothing
                // opens. optString yields "" for a missing key, so only type "1" opens with
                // refresh=true. For example, {"type":"1","url":...} refreshes, while a missing
                // type opens normally.
                JSONObject dataJson = new JSONObject(data);
                String target = dataJson.optString("type");
                String link = dataJson.optString("url");
                if (target.equals("1")) {
                    AppController.openWebPageRefresh(activity, "", link, true);
                } else {
                    AppController.openWebPageWithTitle(activity, "", link);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if ("browserClose".equals(type)) {
            // 关闭网页
            activity.finish();
        } else if ("browser".equals(type)) {
            AppController.openBrowser(activity, data);
        } else if ("taobao".equals(type)) {
            AppUtils.openTaobaoDetail(activity, data);
        } else if ("share".equals(type)) {
            // 分享
            try {
                // Reads title, url and img from the JSON, with missing keys becoming empty
                // strings, and shows them with the app name in a SaveResultDialog. Bad JSON is
                // printed and no dialog appears.
                JSONObject dataJson = new JSONObject(data);
                String platform_text = activity.getResources().getString(R.string.app_name);
                String title = dataJson.optString("title");
                String link = dataJson.optString("url");
                String imageUrl = dataJson.optString("img");

                SaveResultDialog dialog = new SaveResultDialog(activity, platform_text, title, link, imageUrl, null);
                dialog.show();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if ("seller_card".equals(type)) {
            // 实名认证
            Intent intent = new Intent(activity, IdentityAuthActivity.class);
            activity.startActivity(intent);
        } else if ("h5".equals(type)) {
            //h5
            if (!TextUtils.isEmpty(data)) {
                // Same login gate as the jump-h5 deep link, except that data is used as the
                // complete URL.
                UserSession userSession = K3Application.getInstance().getUserManager();
                if (userSession.isLogin()) {
                    AppController.openWebUrl(activity, data);
                } else {
                    AppController.openLoginWithJump(activity, data);
                }
            }
        } else {
            // Unknown types are shown to the user as a toast that repeats the type and the data.
            DisplayUtils.showToast("type:" + type + "   data:" + data + "无法处理");
        }
    }

    public static void handleAdvertClick(Activity activity, Advert advert) {
        // The event is tracked for every click, before the id check and before the redirect.
        EventTracker.onEvent(activity, "open-click2view");
        // The click is logged on the server; nothing waits for the reply.
        if (!TextUtils.isEmpty(advert.getId())) {
            new AdvertClickRequest(advert.getId()).execute(activity);
        }

        // redirect_value is an id for supplier and product, a mini-program id for xcx (with the
        // advert link as its path), and a URL for external. The sheying case uses the advert's
        // user id instead. Unlisted types fall into the web-page branch with the advert's title.
        switch (advert.getRedirect_type()) {
            case "supplier":
                AppController.openMerchantById(activity, advert.getRedirect_value());
                break;
            case "product":
                AppController.openProductDetail(activity, advert.getRedirect_value());
                break;
            case "xcx":
                AppUtils.launchWeChatMiniProgram(activity, advert.getRedirect_value(), advert.getLink());
                break;
            case "sheying":
                AppController.openPhotographyDetail(activity, advert.getUser_id());
                break;
            case "external":
            default:
                AppController.openWebPageWithTitle(activity, advert.getTitle(), advert.getRedirect_value());
                break;
        }
    }

    /**
     * 打开应用
     */
    public static void openUriScheme(Context context, String uri) {
        // The scheme is mapped through AdConfig.resolvePackage and checked as an installed app. If
        // it is installed, the unchanged URI opens with ACTION_VIEW; otherwise
        // AppUtils.openAppOrStore receives the mapped name. A URI without a scheme does nothing.
        Uri targetUri = Uri.parse(uri);
        if (targetUri == null) {
            return;
        }

        String scheme = targetUri.getScheme();
        if (TextUtils.isEmpty(scheme)) {
            return;
        }
        scheme = AdConfig.resolvePackage(scheme);
        if (AppUtils.isAppInstalled(context, scheme)) {
            final Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            intent.setData(targetUri);
            context.startActivity(intent);
        } else {
            AppUtils.openAppOrStore(context, scheme);
        }
    }

    /**
     * 打开微信小程序
     */
    public static void openMerchantMiniProgram(Context context, String merchantId, MapAddress address) {
        // The mini-program page path carries the merchant id and a fixed domain value.
        final String url = String.format("/pages/detail/index?user_id=%s&domain=%s", merchantId, "xyk3");
        // A zero in either coordinate counts as unusable. For example, latitude 0 with longitude
        // 113.2 copies the address text to the clipboard and shows a toast instead of launching.
        if (address.getLatitude() == 0 || address.getLongitude() == 0) {
            // 经纬度有误，无法定位导航
            AppUtils.copyToClipboard(context, address.getAddress());
            DisplayUtils.showToast("地址已复制到剪切板");
        } else {
            AppUtils.launchWeChatMiniProgram(context, AdConfig.MINI_PROGRAM_ID, url);
        }
    }

    public static void notifyLoggedIn() {
        // Publishes a logged-in state without storing anything; saveUserAndNotify is the variant
        // that also saves the token.
        AppDataNotifier.getInstance().notifyUserStatusChanged(true);
    }

    public static void notifyLoggedOut() {
        AppDataNotifier.getInstance().notifyUserStatusChanged(false);
    }

    public static void saveUserAndNotify(String token, int userType) {
        // Saves first and then notifies, so the session already holds the new login when observers
        // are told.
        K3Application.getInstance().getUserManager().saveLogin(token, userType);
        AppDataNotifier.getInstance().notifyUserStatusChanged(true);
    }

    public static void notifyUserChanged() {
        // Sends the session's current user object with the update.
        AppDataNotifier.getInstance().notifyUserInfoUpdated(K3Application.getInstance().getUserManager().getUser());
    }

    /**
     * Records a follow (1) or unfollow (-1) made here, so screens loaded earlier show it.
     */
    public static void updateFollowState(String productId, int state) {
        K3Application.getInstance().getFollowManager().setFollowState(productId, state);
    }

    public static void openAgreement(Activity activity, String type) {
        // The agreement type becomes a query parameter through buildUrl before the page opens in
        // the web view.
        String url = "https://app.service.example/android/default/tools/agreement";
        HashMap<String, String> params = new HashMap<>();
        params.put("type", type);
        AppController.openWebUrlWithParams(activity, url, params);
    }

    public static void openDetailPage(Activity activity, String title, String content) {
        Intent intent = new Intent(activity, CommonDetailActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("content", content);
        activity.startActivity(intent);
    }

    public static void openContactUs(Activity activity) {
        // Tracks the event before the contact page opens.
        EventTracker.onEvent(activity, "relationservice");
        String url = "https://app.service.example/android/User/ContactUs";
        AppController.openWebUrl(activity, url);
    }

    public static void openDaifaList(Activity activity) {
        Intent intent = new Intent(activity, DaifaListActivity.class);
        activity.startActivity(intent);
    }

    public static void openDaifaDetail(Activity activity, Daifa daifa) {
        // The Daifa object is handed over through a static field instead of an extra, so it is
        // assigned before the activity starts. The field keeps the last value set.
        DaifaDetailActivity.currentDaifa = daifa;
        Intent intent = new Intent(activity, DaifaDetailActivity.class);
        activity.startActivity(intent);
    }

    public static void openMainAndGuide(Activity activity) {
        Intent mainIntent = new Intent(activity, MainActivity.class);
        Intent guideIntent = new Intent(activity, GuideActivity.class);

        Intent[] intents = new Intent[2];
        intents[0] = mainIntent;
        intents[1] = guideIntent;
        // startActivities stacks the intents in array order, so GuideActivity shows on top and
        // MainActivity lies beneath it.
        activity.startActivities(intents);
    }

    public static void openImageBrowser(Context context, ArrayList<String> urls, int selectIndex) {
        // Takes a Context rather than an Activity; selectIndex is passed on as given, with no
        // range check here.
        Intent intent = new Intent(context, ImageBrowseActivity.class);
        intent.putExtra("image_selected_index", selectIndex);
        intent.putStringArrayListExtra("image_urls", urls);
        context.startActivity(intent);
    }

    public static void openInformationDetail(Activity activity, String id) {
        Intent intent = new Intent(activity, InformationDetailActivity.class);
        intent.putExtra("information_id", id);
        activity.startActivity(intent);
    }

    public static void openHome(Activity activity) {
        // Home is tab index 0; the deep links use 1 for "/today" products and 3 for the merchant
        // list.
        openMainTab(activity, 0);
    }

    public static void openMainTab(Activity activity, int index) {
        Intent intent = new Intent(activity, MainActivity.class);
        // Same SINGLE_TOP behaviour as openMainWithLogin; the tab travels as the index extra.
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra("index", index);
        activity.startActivity(intent);
    }

    public static void showMerchantAddressList(Context context, Merchant supplier) {
        // -1 fails the index check in showMerchantAddresses, so every valid address is offered.
        showMerchantAddresses(context, supplier, -1);
    }

}
