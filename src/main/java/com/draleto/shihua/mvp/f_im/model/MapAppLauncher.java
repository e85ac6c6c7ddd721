package com.draleto.shihua.mvp.f_im.model;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.blankj.utilcode.util.Utils;

/**
 * Hands a route (from my position to the shared location) to an installed map app through its
 * URI scheme. Coordinates are GCJ-02, the system AMap uses.
 */
public class MapAppLauncher {

    private static final String PACKAGE_BAIDU = "com.baidu.BaiduMap";
    private static final String PACKAGE_GAODE = "com.autonavi.minimap";
    private static final String PACKAGE_TENCENT = "com.tencent.map";

    public static boolean isBaiduMapInstalled() {
        return isInstalled(PACKAGE_BAIDU);
    }

    public static boolean isGaodeMapInstalled() {
        return isInstalled(PACKAGE_GAODE);
    }

    public static boolean isTencentMapInstalled() {
        return isInstalled(PACKAGE_TENCENT);
    }

    private static boolean isInstalled(String packageName) {
        try {
            Utils.getApp().getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static void openBaiduMap(Context context, double fromLat, double fromLng, String fromName,
                                    double toLat, double toLng, String toName) {
        String uri = "baidumap://map/direction?origin=latlng:" + fromLat + "," + fromLng
                + "|name:" + encode(fromName)
                + "&destination=latlng:" + toLat + "," + toLng + "|name:" + encode(toName)
                + "&coord_type=gcj02&mode=driving&src=" + context.getPackageName();
        open(context, PACKAGE_BAIDU, uri);
    }

    public static void openGaodeMap(Context context, double fromLat, double fromLng, String fromName,
                                    double toLat, double toLng, String toName) {
        String uri = "amapuri://route/plan/?sourceApplication=" + context.getPackageName()
                + "&slat=" + fromLat + "&slon=" + fromLng + "&sname=" + encode(fromName)
                + "&dlat=" + toLat + "&dlon=" + toLng + "&dname=" + encode(toName)
                + "&dev=0&t=0";
        open(context, PACKAGE_GAODE, uri);
    }

    public static void openTencentMap(Context context, double fromLat, double fromLng, String fromName,
                                      double toLat, double toLng, String toName) {
        String uri = "qqmap://map/routeplan?type=drive"
                + "&from=" + encode(fromName) + "&fromcoord=" + fromLat + "," + fromLng
                + "&to=" + encode(toName) + "&tocoord=" + toLat + "," + toLng
                + "&referer=" + context.getPackageName();
        open(context, PACKAGE_TENCENT, uri);
    }

    private static String encode(String text) {
        return Uri.encode(text == null ? "" : text);
    }

    private static void open(Context context, String packageName, String uri) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
        intent.setPackage(packageName);
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
