/*
 * Static helpers shared across screens. One posts user and compere ids to a fixed endpoint, one
 * turns two coordinates into a rounded distance text, and the rest build relative paths into the
 * /society/index.html page. Each path carries plat=2 and userId in its query and picks a page by
 * the route after '#'. Several paths also add the current location from MyApplication.latitude and
 * longitude, a city id from DBUtils, or the goods discount from SPUtil, all read at call time.
 * Values are concatenated as given with no URL encoding, so callers must pass text already fit for
 * a query string.
 */
package com.app.code.http;

import android.content.Context;

import com.app.code.MyApplication;
import com.app.code.util.DBUtils;
import com.app.code.util.SPUtil;
import com.app.library.http.FinalHttpClient;
import com.app.library.http.JsonResponse;

import java.util.HashMap;
import java.util.Map;

/**
 * 公共的接口
 */

public class PublicMethod {

    /***********************************
     *  关注主播
     **********************************/
    public static void addAttention(String userId,String userType,String compereId) {
        // The three values go in as form fields, and this method returns nothing to its caller
        // about the outcome.
        Map<String, String> params = new HashMap<String, String>();
        params.put("userId", userId);
        params.put("userType", userType);
        params.put("compereId", compereId);


        // This request uses a fixed absolute URL, unlike the relative paths built below.
        FinalHttpClient.getInstance().post("http://203.0.113.10:8080/hbiInterface/captureCompere/getCompereCaptureStatus",params, new FinalHttpClient.OnRequestListener() {
            @Override
            public void onFinish(JsonResponse response) {
                if (response.isSuccess()) {

                }
            }
        });
    }


    /***********************************
     *  计算距离
     **********************************/
    public static String Distance(double long1, double lat1, double long2,
                                  double lat2) {
        // Each point is given longitude first, then latitude, in degrees. The haversine formula is
        // applied on a sphere of radius 6378137 m, the WGS84 equatorial radius, giving d in
        // metres.
        double a, b, R;
        R = 6378137; // 地球半径
        lat1 = lat1 * Math.PI / 180.0;
        lat2 = lat2 * Math.PI / 180.0;
        a = lat1 - lat2;
        b = (long1 - long2) * Math.PI / 180.0;
        double d;
        double sa2, sb2;
        sa2 = Math.sin(a / 2.0);
        sb2 = Math.sin(b / 2.0);
        d = 2
                * R
                * Math.asin(Math.sqrt(sa2 * sa2 + Math.cos(lat1) * Math.cos(lat2)
                * sb2 * sb2));
        String distance ="";
        // At 1000 m and above the result is truncated to whole kilometres, so 1999.9 m gives
        // "1KM"; below that it is truncated metres, so 999.9 m gives "999M" and identical points
        // give "0M".
        if(d>=1000){
            d = d/1000;
            int distanceInt = (int) d;
            distance = distanceInt + "KM";
        }else{
            int distanceInt = (int) d;
            distance = distanceInt + "M";
        }


        return distance;
    }



    /*******************************************************
     * 拼接帖子广场的地址
     * @param context
     * @param list
     * @param userId
     * @param type
     * @param societyId
     * @return
     ******************************************************/
    public static String getSocietyUrl(Context context, String list, String userId,
                                              String type, String societyId){
        // Reads the society city id through DBUtils.getCurrentUserCity and the location fields of
        // MyApplication; list and type are placed as given, and societyId is sent under the name
        // mysocietyId.
        String url = "/society/index.html?plat=2&cityId="+DBUtils.getCurrentUserCity(context).getSocietyCityId() + "&" +
                "list="+list + "&" +
                "userId="+userId + "&" +
                "type="+type + "&" +
                "mysocietyId="+societyId + "&" +
                "latitude="+ MyApplication.latitude + "&" +
                "longitude="+ MyApplication.longitude +
                "#society/society";
        return url;
    }


    /*******************************************************
     * 拼接帖子详情的地址
     * @param context
     * @param userId
     * @param type
     * @param societyId
     * @param mysocietyId
     * @return
     ******************************************************/
    public static String getSocietydetailUrl(Context context,String userId,String type,
                                                   String societyId,String mysocietyId){
        // Unlike the square path, this one carries both societyId and mysocietyId and no cityId,
        // and context is not used.
        String url = "/society/index.html?plat=2&" +
                "userId="+userId + "&" +
                "type="+type + "&" +
                "societyId="+societyId + "&" +
                "mysocietyId="+mysocietyId + "&" +
                "latitude="+ MyApplication.latitude + "&" +
                "longitude="+ MyApplication.longitude +
                "#society/societydetail";
        return url;
    }

    /*******************************************************
     * 拼接玩家任务的地址
     * @param context
     * @param userId
     * @return
     ******************************************************/
    public static String getPlayerTaskUrl(Context context, String userId){
        // type is fixed to p, and context is not used.
        String url = "/society/index.html?plat=2&userId="+userId + "&type="
                + "p" + "#task/task";
        return url;
    }


    /*******************************************************
     * 拼接玩家排行的地址
     * @param context
     * @param userId
     * @return
     ******************************************************/
    public static String getPlayerRankingUrl(Context context, String userId) {
        // type is fixed to c here, paired with the #mydetails/paihang-richlist route.
        String url = "/society/index.html?plat=2&userId=" + userId + "&type="
                + "c" + "#mydetails/paihang-richlist";
        return url;
    }


    /**
     * 拼接道具商店地址
     *
     * @return
     */
    public static String getPropstoreUrl(Context context, String userId) {
        // Adds the goods discount that SPUtil returns at call time, so the path reflects the value
        // stored at that moment.
        String url = "/society/index.html?plat=2&userId=" + userId + "&goodsDiscount=" + SPUtil.getGoodDiscount(context) + "#prop/propstore";
        return url;
    }

    /*******************************************************
     * 拼接我的道具的地址
     * @param context
     * @param userId
     * @return
     *****************************************************/
    public static String getMypropUrl(Context context, String userId) {
        String url = "/society/index.html?plat=2&userId=" + userId + "#prop/myprop";
        return url;
    }

    /*******************************************************
     * 拼接线下商店的地址
     * @param context
     * @param userId
     * @return
     *****************************************************/
    public static String getShoplistUrl(Context context, String userId) {
        // Uses getOfflineStoreCityId, a different field of the same current city than the one
        // getSocietyUrl reads.
        String url = "/society/index.html?plat=2&userId=" + userId + "&cityId=" + DBUtils.getCurrentUserCity(context).getOfflineStoreCityId() + "#shop/shoplist";
        return url;
    }


    /*******************************************************
     * 拼接充值中心的地址
     * @param context
     * @param userId
     * @return
     ******************************************************/
    public static String getRechargeCenterUrl(Context context, String userId) {
        // The recharge center and recharge record paths have identical queries and differ only in
        // the route after '#'.
        String url = "/society/index.html?plat=2&userId=" + userId + "#rechargeCenter/rechargeCenter";
        return url;
    }


    /*******************************************************
     * 拼接充值记录的地址
     * @param context
     * @param userId
     * @return
     ******************************************************/
    public static String getRechargerecordUrl(Context context, String userId) {
        String url = "/society/index.html?plat=2&userId=" + userId + "#rechargeCenter/rechargerecord";
        return url;
    }


    /*******************************************************
     * 拼接兑换钻石的地址
     * @param context
     * @param userId
     * @return
     ******************************************************/
    public static String getExchangeDiamondUrl(Context context, String userId) {
        // The exchange paths follow the same pattern: same query, and the route alone picks the
        // page.
        String url = "/society/index.html?plat=2&userId=" + userId + "#exchangeDiamond/exchangeDiamond";
        return url;
    }


    /*******************************************************
     * 拼接兑换记录的地址
     * @param context
     * @param userId
     * @return
     ******************************************************/
    public static String getExchangerecordUrl(Context context, String userId) {
        String url = "/society/index.html?plat=2&userId=" + userId + "#exchangeDiamond/exchangerecord";
        return url;
    }


    /*******************************************************
     * 拼接主播守护的地址
     * @param context
     * @param userId
     * @return
     ******************************************************/
    public static String getGuardCompereUrl(Context context, String userId){
        // This path and getCompereguardUrl both carry the location but select different routes,
        // guard_compere and compere_guard.
        String url = "/society/index.html?plat=2&userId=" + userId + "&" +
                "latitude="+ MyApplication.latitude + "&" +
                "longitude="+ MyApplication.longitude +
                "#guard/guard_compere";
        return url;
    }


    /*******************************************************
     * 拼接我的关注的地址
     * @param context
     * @param userId
     * @return
     ******************************************************/
    public static String getMyFocusUrl(Context context, String userId){
        // Has the same query as the fans path; only the route differs.
        String url = "/society/index.html?plat=2&userId=" + userId + "&" +
                "latitude="+ MyApplication.latitude + "&" +
                "longitude="+ MyApplication.longitude +
                "#mydetails/my-focus";
        return url;
    }



    /*******************************************************
     * 拼接贵族特权的地址
     * @param context
     * @param userId
     * @return
     ******************************************************/
    public static String getDuanListUrl(Context context, String userId){
        // Carries only plat and userId, with no location.
        String url = "/society/index.html?plat=2&userId=" + userId + "#mydetails/duan-list";
        return url;
    }


    /*******************************************************
     * 拼接我的掌中的地址
     * @param context
     * @param userId
     * @return
     ******************************************************/
    public static String getMyWivesUrl(Context context, String userId, String isself){
        // isself is passed through as given, and this path carries no location.
        String url = "/society/index.html?plat=2&userId=" + userId + "&" +
                "isself="+ isself +
                "#guard/getMyWives";
        return url;
    }


    /*******************************************************
     * 拼接我的粉丝的地址
     * @param context
     * @param userId
     * @return
     ******************************************************/
    public static String getMyFansUrl(Context context, String userId){
        String url = "/society/index.html?plat=2&userId=" + userId + "&" +
                "latitude="+ MyApplication.latitude + "&" +
                "longitude="+ MyApplication.longitude +
                "#mydetails/my-fans";
        return url;
    }


    /*******************************************************
     * 拼接主播守护的地址
     * @param context
     * @param userId
     * @return
     ******************************************************/
    public static String getCompereguardUrl(Context context, String userId){
        // Same query as getGuardCompereUrl, but routed to compere_guard instead of guard_compere.
        String url = "/society/index.html?plat=2&userId=" + userId + "&" +
                "latitude="+ MyApplication.latitude + "&" +
                "longitude="+ MyApplication.longitude +
                "#guard/compere_guard";
        return url;
    }

}
