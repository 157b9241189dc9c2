/*
 * Launches route planning in one of three map apps, each identified by a package name in the
 * BaiduMap, AutoMap or TencentMap interface. Each launcher first checks that the app is installed
 * through AppUtils. If the app is missing or the destination is unusable, it shows a long Toast
 * and returns. Otherwise it builds a URI string from the app name resource, the mode and the
 * coordinates, and starts an activity with it. The short overloads pass a zero start point and a
 * null name, which makes the full versions leave the start out of the URI.
 */
package com.qualedex.application.map;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.Toast;

import cn.k3.xinyu.R;

import java.net.URISyntaxException;

import com.qualedex.application.util.AppUtils;

import com.qualedex.application.util.LogUtil;

public class MapNavigationHelper {

    private static final String TAG = "MapNavigationHelper";

    /**
     * 判断是否安装了百度地图
     *
     * @param ctx 上下文
     */
    public static boolean isBaiduMapInstalled(Context ctx) {
        // Delegates to AppUtils.isAppInstalled with BaiduMap.PACKAGE_NAME. The three install
        // checks differ only in that package name.
        return AppUtils.isAppInstalled(ctx, BaiduMap.PACKAGE_NAME);
    }

    public interface BaiduMap {

        String PACKAGE_NAME = "com.baidu.BaiduMap";

        /**
         * These mode strings are copied as given into the mode parameter of the BaiduMap URI.
         */
        String MODE_DERIVING = "driving";

        String MODE_WALKING = "walking";

        String MODE_TRANSIT = "transit";
    }

    /**
     * 判断是否安装了高德地图
     *
     * @param ctx 上下文
     */
    public static boolean isAutoMapInstalled(Context ctx) {
        return AppUtils.isAppInstalled(ctx, AutoMap.PACKAGE_NAME);
    }

    public interface AutoMap {

        /**
         *  APP完全限定名.
         */
        String PACKAGE_NAME = "com.autonavi.minimap";

        /**
         *  Intent 类别.
         */
        String AUTO_MAP_CATAGORY = "android.intent.category.DEFAULT";

        /**
         * 驾车路线规划.
         */

        int MODE_DRIVE = 0;
        /**
         * 公交路线规划.
         */
        int MODE_BUS = 1;
        /**
         * 步行路线规划.
         */
        int MODE_WALK = 2;
    }

    /**
     * 判断是否安装了腾讯地图
     *
     * @param ctx 上下文
     */
    public static boolean isTencentMapInstalled(Context ctx) {
        return AppUtils.isAppInstalled(ctx, TencentMap.PACKAGE_NAME);
    }

    public interface TencentMap {

        /**
         *  app完全限定名.
         */
        String PACKAGE_NAME = "com.tencent.map";
        /**
         *  驾车路线规划.
         */

        String MODE_DRIVE = "drive";
        /**
         *  公交路线规划.
         */
        String MODE_BUS = "bus";
        /**
         *  步行路线规划.
         */
        String MODE_WALK = "walk";
    }

    /**
     * 高德地图路径规划
     */
    public static void startAutoMapRoutePlan(Context context, double dlat, double dlon, String dname, int mode) {
        // The zero start coordinates fail the non-zero check in the full overload, so no start is
        // sent.
        startAutoMapRoutePlan(context, 0, 0, null, dlat, dlon, dname, mode);
    }

    /**
     * 百度地图路径规划
     */
    public static void startBaiduMapRoutePlan(Context context, double dlat, double dlon, String dname, String mode) {
        // Same pattern as above: the start is zero, so origin is left out of the URI.
        startBaiduMapRoutePlan(context, 0, 0, null, dlat, dlon, dname, mode);
    }

    /**
     * 腾讯地图路径规划
     */
    public static void startTencentMapRoutePlan(Context context, double dlat, double dlon, String dname, String mode) {
        // Same pattern: from and fromcoord are left out.
        startTencentMapRoutePlan(context, 0, 0, null, dlat, dlon, dname, mode);
    }

    /**
     * 高德路径规划
     *
     * @param ctx   上下文对象
     * @param slat  起点纬度 源坐标系必须为高德地图Lat和Lon定义的坐标系
     * @param slon  起点经度  源坐标系必须为高德地图Lat和Lon定义的坐标系
     * @param sname 起点位置名称
     * @param dlat  终点纬度  源坐标系必须为高德地图Lat和Lon定义的坐标系
     * @param dlon  终点经度  源坐标系必须为高德地图Lat和Lon定义的坐标系
     * @param dname 终点位置名称
     * @param mode  路径规划方式 0驾车  1公交 2步行
     */
    public static void startAutoMapRoutePlan(Context ctx, double slat, double slon, String sname,
                                             double dlat, double dlon, String dname, int mode) {
        // When the app is missing, the Toast replaces the launch and nothing else happens.
        if (!isAutoMapInstalled(ctx)) {
            Toast.makeText(ctx, "高德地图应用未安装！", Toast.LENGTH_LONG).show();
            return;
        }
        // The float 0.0f widens to 0.0, so a zero in either coordinate counts as no destination,
        // just like an empty name.
        if (dlat == 0.0f || dlon == 0.0f || TextUtils.isEmpty(dname)) {
            Toast.makeText(ctx, "路径规划目的地为空！", Toast.LENGTH_LONG).show();
            return;
        }
        StringBuilder url = new StringBuilder();
        url.append("amapuri://route/plan?");
        url.append("sourceApplication=").append(ctx.getString(R.string.app_name));
        url.append("&dev=").append("0");
        url.append("&t=").append(mode);
        // The start is sent only when both coordinates are non-zero. sname is then appended even
        // when null, as the text null.
        if (slat != 0.0f && slon != 0.0f) {
            url.append("&slat=").append(slat);
            url.append("&slon=").append(slon);
            url.append("&sname=").append(sname);
        }
        url.append("&dlat=").append(dlat);
        url.append("&dlon=").append(dlon);
        url.append("&dname=").append(dname);

        LogUtil.log(TAG, url.toString());
        // An ACTION_VIEW intent limited to the AutoMap package with the DEFAULT category, so only
        // that app handles the amapuri link.
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setPackage(AutoMap.PACKAGE_NAME);
        intent.addCategory(AutoMap.AUTO_MAP_CATAGORY);
        intent.setData(Uri.parse(url.toString()));
        ctx.startActivity(intent);
    }

    /**
     * 百度路径规划
     *
     * @param ctx   上下文对象
     * @param slat  起点纬度  *******源坐标系必须为百度地图Lat和Lon定义的坐标系********
     * @param slon  起点经度  *******源坐标系必须为百度地图Lat和Lon定义的坐标系********
     * @param sname 起点位置名称
     * @param dlat  终点纬度  *******源坐标系必须为百度地图Lat和Lon定义的坐标系********
     * @param dlon  终点经度  *******源坐标系必须为百度地图Lat和Lon定义的坐标系********
     * @param dname 终点位置名称
     * @param mode  路径规划方式  驾车（driving）、公交（ transit）、步行（walking）,骑行（riding）,导航(navi)
     */
    public static void startBaiduMapRoutePlan(Context ctx, double slat, double slon, String sname,
                                              double dlat, double dlon,String dname, String mode) {
        if (!isBaiduMapInstalled(ctx)) {
            Toast.makeText(ctx, "百度地图应用未安装！", Toast.LENGTH_LONG).show();
            return;
        }

        if (dlat == 0.0f || dlon == 0.0f || TextUtils.isEmpty(dname)) {
            Toast.makeText(ctx, "路径规划目的地为空！", Toast.LENGTH_LONG).show();
            return;
        }
        StringBuilder url = new StringBuilder();
        // Built as an intent: URI. The #Intent;...;end suffix lets Intent.parseUri set the bdapp
        // scheme and the BaiduMap package on the result.
        url.append("intent://map/direction?");
        url.append("src=").append(ctx.getResources().getString(R.string.app_name));
        url.append("&mode=").append(mode);

        if (slat != 0.0f && slon != 0.0f) {
            // When present, the origin takes the form latlng:slat,slon|name:sname, for example
            // latlng:39.9,116.4|name:Start.
            url.append("&origin=latlng:");
            url.append(slat).append(",").append(slon);
            url.append("|name:").append(sname);
        }

        url.append("&destination=latlng:");
        url.append(dlat).append(",").append(dlon);
        url.append("|name:").append(dname);
        url.append("#Intent;scheme=bdapp;package=com.baidu.BaiduMap;end");

        // SecurityException and URISyntaxException are only printed, and the user sees no message
        // in either case.
        try {
            LogUtil.log(TAG, url.toString());
            ctx.startActivity(Intent.parseUri(url.toString(), 0));
        } catch (SecurityException pE) {
            pE.printStackTrace();
        } catch (URISyntaxException pE) {
            pE.printStackTrace();
        }
    }

    /**
     * 腾讯路径规划
     *
     * @param ctx   上下文对象
     * @param slat  起点纬度 源坐标系必须为腾讯地图Lat和Lon定义的坐标系
     * @param slon  起点经度  源坐标系必须为腾讯地图Lat和Lon定义的坐标系
     * @param sname 起点位置名称
     * @param dlat  终点纬度  源坐标系必须为腾讯地图Lat和Lon定义的坐标系
     * @param dlon  终点经度  源坐标系必须为腾讯地图Lat和Lon定义的坐标系
     * @param dname 终点位置名称
     * @param mode  路径规划方式 驾车（drive）、公交（bus）、步行（walk),默认值：drive
     */
    public static void startTencentMapRoutePlan(Context ctx, double slat, double slon, String sname,
                                                double dlat, double dlon, String dname, String mode) {
        if (!isTencentMapInstalled(ctx)) {
            Toast.makeText(ctx, "未安装腾讯地图！", Toast.LENGTH_LONG).show();
            return;
        }

        // Only the name is checked here, so zero destination coordinates are still sent as
        // tocoord=0.0,0.0.
        if (TextUtils.isEmpty(dname)) {
            Toast.makeText(ctx, "路径规划目的地为空！", Toast.LENGTH_LONG).show();
            return;
        }

        StringBuilder url = new StringBuilder();
        url.append("qqmap://map/routeplan?");
        url.append("referer=").append(ctx.getString(R.string.app_name));
        url.append("&type=").append(mode);
        // policy is fixed at 0 for every mode.
        url.append("&policy=").append("0");
        if (slat != 0.0f && slon != 0.0f) {
            url.append("&from=").append(sname);
            url.append("&fromcoord=").append(slat).append(",").append(slon);
        }
        // to and tocoord are appended whether or not a start was given, so the destination is
        // always part of the URI.
        url.append("&to=").append(dname);
        url.append("&tocoord=").append(dlat).append(",").append(dlon);
        try {
            LogUtil.log(TAG, url.toString());
            // For a plain qqmap URI, parseUri with flags 0 yields an ACTION_VIEW intent carrying
            // the URI as data, with no package set.
            ctx.startActivity(Intent.parseUri(url.toString(), 0));
        } catch (URISyntaxException pE) {
            pE.printStackTrace();
        }
    }
}
