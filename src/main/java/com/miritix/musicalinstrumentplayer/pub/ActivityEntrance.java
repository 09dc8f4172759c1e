/*
 * Central navigation helper: each to* method puts its arguments into a Bundle under fixed string
 * keys and opens one screen through UsualTools, either as a plain launch or for a result. When a
 * for-result screen finishes, the calling Activity's onActivityResult receives one of the
 * request-code constants, so callers compare against them. The instance keeps only the Context it
 * was built with, and every launch starts from that Context. Several methods share one request
 * code, so a caller must tell those results apart by its own state or by the returned data.
 */
package com.miritix.musicalinstrumentplayer.pub;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.amap.api.location.AMapLocation;
import com.miritix.musicalinstrumentplayer.activity.AddFriendActivity;
import com.miritix.musicalinstrumentplayer.activity.CityActivity;
import com.miritix.musicalinstrumentplayer.activity.ImfDetailActivity;
import com.miritix.musicalinstrumentplayer.activity.ImfSearchActivity;
import com.miritix.musicalinstrumentplayer.activity.VideoActivity;
import com.miritix.musicalinstrumentplayer.activity.login.ForgetPasswordActivity;
import com.miritix.musicalinstrumentplayer.activity.login.LoginActivity;
import com.miritix.musicalinstrumentplayer.activity.login.RegisterActivity;
import com.miritix.musicalinstrumentplayer.activity.login.RevisePasswordActivity;
import com.miritix.musicalinstrumentplayer.activity.match.AddCommentActivity;
import com.miritix.musicalinstrumentplayer.activity.match.ApplyMatchActivity;
import com.miritix.musicalinstrumentplayer.activity.match.ApplyRaterActivity;
import com.miritix.musicalinstrumentplayer.activity.match.MatchDetailActivity;
import com.miritix.musicalinstrumentplayer.activity.match.MatchMessageActivity;
import com.miritix.musicalinstrumentplayer.activity.match.MatchRuleActivity;
import com.miritix.musicalinstrumentplayer.activity.match.MatchingDetailActivity;
import com.miritix.musicalinstrumentplayer.activity.match.PayMatchActivity;
import com.miritix.musicalinstrumentplayer.activity.match.PostApplicationSuccessActivity;
import com.miritix.musicalinstrumentplayer.activity.match.SearchMatchActivity;
import com.miritix.musicalinstrumentplayer.activity.match.UploadVideoActivity;
import com.miritix.musicalinstrumentplayer.activity.match.WholeWorksActivity;
import com.miritix.musicalinstrumentplayer.activity.mechanism.MechanismDetailActivity;
import com.miritix.musicalinstrumentplayer.activity.mechanism.MechanismSearchActivity;
import com.miritix.musicalinstrumentplayer.activity.mechanism.ShowActivity;
import com.miritix.musicalinstrumentplayer.activity.mechanism.SignUpOnlineActivity;
import com.miritix.musicalinstrumentplayer.activity.mechanism.TeacherDetailActivity;
import com.miritix.musicalinstrumentplayer.activity.my.BackupActivity;
import com.miritix.musicalinstrumentplayer.activity.my.ComicActivity;
import com.miritix.musicalinstrumentplayer.activity.my.ComicDetailActivity;
import com.miritix.musicalinstrumentplayer.activity.my.EditImfActivity;
import com.miritix.musicalinstrumentplayer.activity.my.FeedbackActivity;
import com.miritix.musicalinstrumentplayer.activity.my.HistoryActivity;
import com.miritix.musicalinstrumentplayer.activity.my.MyAccountActivity;
import com.miritix.musicalinstrumentplayer.activity.my.MyCourseActivity;
import com.miritix.musicalinstrumentplayer.activity.my.MyCourseDetailActivity;
import com.miritix.musicalinstrumentplayer.activity.my.MyFocusActivity;
import com.miritix.musicalinstrumentplayer.activity.my.PostActivity;
import com.miritix.musicalinstrumentplayer.activity.my.message.CommentsActivity;
import com.miritix.musicalinstrumentplayer.activity.my.message.MessageActivity;
import com.miritix.musicalinstrumentplayer.activity.my.message.NicesActivity;
import com.miritix.musicalinstrumentplayer.activity.my.message.SystemNewsActivity;
import com.miritix.musicalinstrumentplayer.activity.my.message.SystemNewsDetailActivity;
import com.miritix.musicalinstrumentplayer.activity.shop.AddAddressActivity;
import com.miritix.musicalinstrumentplayer.activity.shop.AddressManagerActivity;
import com.miritix.musicalinstrumentplayer.activity.shop.FillOrderActivity;
import com.miritix.musicalinstrumentplayer.activity.shop.GoodsDetailActivity;
import com.miritix.musicalinstrumentplayer.activity.shop.MoreGoodsActivity;
import com.miritix.musicalinstrumentplayer.activity.shop.OrderListActivity;
import com.miritix.musicalinstrumentplayer.activity.shop.PayActivity;
import com.miritix.musicalinstrumentplayer.activity.shop.PaySuccessActivity;
import com.miritix.musicalinstrumentplayer.activity.shop.ShopActivity;
import com.miritix.musicalinstrumentplayer.activity.shop.ShoppingCartActivity;
import com.miritix.musicalinstrumentplayer.pub.result.AddressResult;
import com.miritix.musicalinstrumentplayer.pub.result.SettlementResult;
import com.kira.kiralibrary.tools.UsualTools;

public class ActivityEntrance {

    /**
     * Every launch starts from this Context. toLoginActivity casts it to Activity, so an instance
     * used for login must be built from an Activity.
     */
    private Context context;

    public ActivityEntrance(Context context) {
        this.context = context;
    }

    /**
     * imf
     */
    //消息详情
    public void toImfDetailActivity(int aid, String link, String link_img) {
        // The receiving screen must read the keys aid, link and link_img with exactly these names
        // and types. A null link or link_img is stored as a null extra, not left out.
        Bundle bundle = new Bundle();
        bundle.putInt("aid", aid);
        bundle.putString("link", link);
        bundle.putString("link_img", link_img);
        UsualTools.jumpActivity(context, ImfDetailActivity.class, bundle);
    }

    //所有消息
    public void toImfSearchActivity() {
        UsualTools.jumpActivity(context, ImfSearchActivity.class);
    }

    /**
     * mechanism
     */
    //找培训机构
    public void toMechanismSearchActivity(double lat, double lng) {
        // The coordinates are stored as doubles under lat and lng. The receiver must read them
        // with getDouble, or it gets the default 0.0 instead of the coordinate.
        Bundle bundle = new Bundle();
        bundle.putDouble("lat", lat);
        bundle.putDouble("lng", lng);
        UsualTools.jumpActivity(context, MechanismSearchActivity.class, bundle);
    }

    /**
     * user
     */
    //注册
    public static final int REGISTER = 1;

    /**
     * Opened for a result with REGISTER (1), so the caller's onActivityResult sees code 1 when
     * registration finishes.
     */
    public void toRegisterActivity() {
        UsualTools.jumpActivityForResult(context, RegisterActivity.class, REGISTER);
    }

    //登录
    public static final int LOGIN = 2;

    /**
     * Builds the Intent itself instead of using UsualTools so that it can set a launch flag. The
     * result comes back with request code LOGIN (2).
     */
    public void toLoginActivity() {
        // The cast below throws ClassCastException when context is not an Activity, for example an
        // application Context.
        Intent intent = new Intent(context, LoginActivity.class);
        // With FLAG_ACTIVITY_CLEAR_TOP, if a LoginActivity is already in the task, the activities
        // above it are finished and that instance comes forward. No second login screen is
        // stacked.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        ((Activity) context).startActivityForResult(intent, LOGIN);
    }

    //忘记密码
    public static final int FORGET_PASSWORD = 7;

    /**
     * The result returns with FORGET_PASSWORD (7).
     */
    public void toForgetPasswordActivity() {
        UsualTools.jumpActivityForResult(context, ForgetPasswordActivity.class, FORGET_PASSWORD);
    }

    /**
     * shop
     */
    //商店
    public void toShopActivity() {
        UsualTools.jumpActivity(context, ShopActivity.class);
    }

    //更多商品
    public void toMoreGoodsActivity(int cat_id, String title) {
        // The category number goes as an int under cat_id, and title goes alongside it as a
        // String. Both keys must match what the list screen reads.
        Bundle bundle = new Bundle();
        bundle.putInt("cat_id", cat_id);
        bundle.putString("title", title);
        UsualTools.jumpActivity(context, MoreGoodsActivity.class, bundle);
    }

    //商品详情
    public void toGoodsDetailActivity(int goods_id) {
        Bundle bundle = new Bundle();
        bundle.putInt("goods_id", goods_id);
        UsualTools.jumpActivity(context, GoodsDetailActivity.class, bundle);
    }

    //购物车
    public static final int SHOPPING_CART_CODE = 12;

    /**
     * Opened for a result with SHOPPING_CART_CODE (12), so the caller is told when the cart screen
     * finishes.
     */
    public void toShoppingCartActivity() {
        UsualTools.jumpActivityForResult(context, ShoppingCartActivity.class, SHOPPING_CART_CODE);
    }

    //填写订单
    public static final int ORDER_CODE = 11;

    /**
     * The whole SettlementResult is stored as a Serializable extra, so it and everything it
     * references must be Serializable for the launch to succeed. The result returns with
     * ORDER_CODE (11).
     */
    public void toFillOrderActivity(SettlementResult settlementResult) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("settlementResult", settlementResult);
        UsualTools.jumpActivityForResult(context, FillOrderActivity.class, bundle, ORDER_CODE);
    }

    //支付
    public static final int PAY_CODE = 10;

    /**
     * Both id and total are ints. PAY_CODE (10) is also used by toPayMatchActivity, so a code-10
     * result may come from either payment screen.
     */
    public void toPayActivity(int id, int total) {
        Bundle bundle = new Bundle();
        bundle.putInt("id", id);
        bundle.putInt("total", total);
        UsualTools.jumpActivityForResult(context, PayActivity.class, bundle, PAY_CODE);
    }

    //支付成功
    public void toPaySuccessActivity(int total) {
        // Plain launch, so nothing is reported back to the caller when this screen closes.
        Bundle bundle = new Bundle();
        bundle.putInt("total", total);
        UsualTools.jumpActivity(context, PaySuccessActivity.class, bundle);
    }

    //订单列表
    public void toOrderListActivity(int type) {
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        UsualTools.jumpActivity(context, OrderListActivity.class, bundle);
    }

    //收获地址管理
    public static final int ADDRESS_MANAGER_CODE = 9;

    /**
     * isEdit is stored as a boolean. The result returns with ADDRESS_MANAGER_CODE (9).
     */
    public void toAddressManagerActivity(boolean isEdit) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("isEdit", isEdit);
        UsualTools.jumpActivityForResult(context, AddressManagerActivity.class, bundle, ADDRESS_MANAGER_CODE);
    }

    //添加地址
    public static final int ADDRESS_CODE = 3;

    /**
     * data may be null, which gives a null extra. A non-null bean is written as Serializable. The
     * result returns with ADDRESS_CODE (3).
     */
    public void toAddAddressActivity(AddressResult.ListsBean data) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("data", data);
        UsualTools.jumpActivityForResult(context, AddAddressActivity.class, bundle, ADDRESS_CODE);
    }

    //切换城市
    public static final int CITY_CODE = 4;

    /**
     * Takes no extras. The result returns with CITY_CODE (4).
     */
    public void toCityActivity() {
        UsualTools.jumpActivityForResult(context, CityActivity.class, CITY_CODE);
    }

    /***************************************中间*********************************************************************************/
    /**
     * mechanism
     */
    //培训机构详情
    public void toMechanismDetailActivity(String id) {
        // Here id is a String, unlike the int ids most other screens receive, so the detail screen
        // must read it with getString.
        Bundle bundle = new Bundle();
        bundle.putString("id", id);
        UsualTools.jumpActivity(context, MechanismDetailActivity.class, bundle);
    }

    //老师简介
    public void toTeacherDetailActivity(String id, int organization_id) {
        // id is a String and organization_id is an int. Reading either one with the other type's
        // getter returns the default value instead of the data.
        Bundle bundle = new Bundle();
        bundle.putString("id", id);
        bundle.putInt("organization_id", organization_id);
        UsualTools.jumpActivity(context, TeacherDetailActivity.class, bundle);
    }

    //在线报名
    public void toSignUpOnlineActivity(int organization_id) {
        Bundle bundle = new Bundle();
        bundle.putInt("organization_id", organization_id);
        UsualTools.jumpActivity(context, SignUpOnlineActivity.class, bundle);
    }

    //查看大图
    public void toShowActivity(String id, int type) {
        // id is again a String while type is an int. Each target reads its own Bundle, so screens
        // can reuse the same key names.
        Bundle bundle = new Bundle();
        bundle.putString("id", id);
        bundle.putInt("type", type);
        UsualTools.jumpActivity(context, ShowActivity.class, bundle);
    }

    //视频页面
    public void toVideoActivity(String url, String link_img) {
        // Both url and link_img are strings, and a null value is passed on as a null extra.
        Bundle bundle = new Bundle();
        bundle.putString("url", url);
        bundle.putString("link_img", link_img);
        UsualTools.jumpActivity(context, VideoActivity.class, bundle);
    }

    /**
     * my
     */
    //我的动态
    public void toComicActivity(String userId) {
        // The key is the camelCase userId, unlike the snake_case keys used elsewhere, so the
        // receiver must use exactly that spelling.
        Bundle bundle = new Bundle();
        bundle.putString("userId", userId);
        UsualTools.jumpActivity(context, ComicActivity.class, bundle);
    }

    //动态详情
    public void toComicDetailActivity(int aid, String link_img) {
        // aid is an int and link_img a String, the same pair of keys used for the message detail
        // screen.
        Bundle bundle = new Bundle();
        bundle.putInt("aid", aid);
        bundle.putString("link_img", link_img);
        UsualTools.jumpActivity(context, ComicDetailActivity.class, bundle);
    }

    //我的备份
    public void toBackupActivity() {
        UsualTools.jumpActivity(context, BackupActivity.class);
    }

    //我的浏览历史
    public void toHistoryActivity() {
        UsualTools.jumpActivity(context, HistoryActivity.class);
    }

    //我的账户
    public static final int ACCOUNT_CODE = 5;

    /**
     * The result returns with ACCOUNT_CODE (5), which toEditImfActivity also uses.
     */
    public void toMyAccountActivity() {
        UsualTools.jumpActivityForResult(context, MyAccountActivity.class, ACCOUNT_CODE);
    }

    public static final int ALBUM_CODE = 6;

    //编辑imf
    public void toEditImfActivity(String name) {
        // name is the only extra and is stored as a String.
        Bundle bundle = new Bundle();
        bundle.putString("name", name);
        // Reuses ACCOUNT_CODE (5), so onActivityResult sees the same request code as for
        // toMyAccountActivity and must tell the two apart by other means.
        UsualTools.jumpActivityForResult(context, EditImfActivity.class, bundle, ACCOUNT_CODE);
    }

    //我关注的
    public void toMyFocusActivity(int current) {
        // current is stored as an int under the key current.
        Bundle bundle = new Bundle();
        bundle.putInt("current", current);
        UsualTools.jumpActivity(context, MyFocusActivity.class, bundle);
    }

    //消息
    public void toMessageActivity() {
        UsualTools.jumpActivity(context, MessageActivity.class);
    }

    //我的课程
    public void toMyCourseActivity() {
        UsualTools.jumpActivity(context, MyCourseActivity.class);
    }

    //课程详情
    public void toMyCourseDetailActivity(int enrol_id) {
        Bundle bundle = new Bundle();
        bundle.putInt("enrol_id", enrol_id);
        // enrol_id is stored as an int.
        UsualTools.jumpActivity(context, MyCourseDetailActivity.class, bundle);
    }

    //评论
    public void toCommentsActivity() {
        UsualTools.jumpActivity(context, CommentsActivity.class);
    }

    //赞
    public void toNicesActivity() {
        UsualTools.jumpActivity(context, NicesActivity.class);
    }

    //系统消息
    public void toSystemNewsActivity() {
        UsualTools.jumpActivity(context, SystemNewsActivity.class);
    }

    //系统消息详情
    public void toSystemNewsDetailActivity(int mid) {
        Bundle bundle = new Bundle();
        bundle.putInt("mid", mid);
        // mid is stored as an int.
        UsualTools.jumpActivity(context, SystemNewsDetailActivity.class, bundle);
    }

    //意见反馈
    public void toFeedbackActivity() {
        UsualTools.jumpActivity(context, FeedbackActivity.class);
    }

    //发帖子
    public void toPostActivity(int type, AMapLocation aMapLocation) {
        // The AMapLocation is stored as a Parcelable. If it is null, the extra is present but
        // null.
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        bundle.putParcelable("aMapLocation", aMapLocation);
        UsualTools.jumpActivity(context, PostActivity.class, bundle);
    }

    //添加关注
    public static final int ADD_FRIEND = 8;

    public void toAddFriendActivity() {
        // Opened for a result with ADD_FRIEND (8).
        UsualTools.jumpActivityForResult(context, AddFriendActivity.class, ADD_FRIEND);
    }

    //修改密码
    public void toRevisePasswordActivity() {
        // Plain launch, unlike the other login-related screens above, so no result reaches the
        // caller.
        UsualTools.jumpActivity(context, RevisePasswordActivity.class);
    }

    /**
     * match
     */
    //比赛详情
    public void toMatchDetailActivity(int match_id) {
        Bundle bundle = new Bundle();
        bundle.putInt("match_id", match_id);
        // match_id is stored as an int. The rules screen below takes the same single extra.
        UsualTools.jumpActivity(context, MatchDetailActivity.class, bundle);
    }

    //比赛规则
    public void toMatchRuleActivity(int match_id) {
        Bundle bundle = new Bundle();
        bundle.putInt("match_id", match_id);
        UsualTools.jumpActivity(context, MatchRuleActivity.class, bundle);
    }

    //比赛作品
    public static final int PLAYER_CODE = 14;

    public void toWholeWorksActivity(int match_id, int group_id) {
        Bundle bundle = new Bundle();
        bundle.putInt("match_id", match_id);
        bundle.putInt("group_id", group_id);
        // PLAYER_CODE (14) is shared by this method, toMatchingDetailActivity and
        // toAddCommentActivity, so a code-14 result can come from any of the three.
        UsualTools.jumpActivityForResult(context, WholeWorksActivity.class, bundle, PLAYER_CODE);
    }

    //作品详情
    public void toMatchingDetailActivity(int businessType, int match_id, int player_id, String link_img) {
        // businessType, match_id and player_id must be read with getInt, and link_img with
        // getString.
        Bundle bundle = new Bundle();
        bundle.putInt("businessType", businessType);
        bundle.putInt("match_id", match_id);
        bundle.putInt("player_id", player_id);
        bundle.putString("link_img", link_img);
        UsualTools.jumpActivityForResult(context, MatchingDetailActivity.class, bundle, PLAYER_CODE);
    }

    //评论
    public void toAddCommentActivity(int match_id, int group_id, int player_id) {
        Bundle bundle = new Bundle();
        bundle.putInt("match_id", match_id);
        bundle.putInt("group_id", group_id);
        bundle.putInt("player_id", player_id);
        // Returns with PLAYER_CODE too, so the caller cannot tell a finished comment from the
        // other two screens by request code alone.
        UsualTools.jumpActivityForResult(context, AddCommentActivity.class, bundle, PLAYER_CODE);
    }

    //申请评委
    public static final int APPLY_CODE = 13;

    public void toApplyRaterActivity(int match_id) {
        Bundle bundle = new Bundle();
        bundle.putInt("match_id", match_id);
        // APPLY_CODE (13) is shared with toApplyMatchActivity.
        UsualTools.jumpActivityForResult(context, ApplyRaterActivity.class, bundle, APPLY_CODE);
    }

    //申请成功
    public void toPostApplicationSuccessActivity(int businessType, String title, int match_id) {
        Bundle bundle = new Bundle();
        bundle.putInt("businessType", businessType);
        bundle.putString("title", title);
        bundle.putInt("match_id", match_id);
        // Plain launch, so the caller gets no result from this screen.
        UsualTools.jumpActivity(context, PostApplicationSuccessActivity.class, bundle);
    }

    //报名比赛
    public void toApplyMatchActivity(int match_id) {
        Bundle bundle = new Bundle();
        bundle.putInt("match_id", match_id);
        // Uses APPLY_CODE (13), the same code as toApplyRaterActivity.
        UsualTools.jumpActivityForResult(context, ApplyMatchActivity.class, bundle, APPLY_CODE);
    }

    //支付比赛
    public void toPayMatchActivity(int match_id, int player_id) {
        Bundle bundle = new Bundle();
        bundle.putInt("match_id", match_id);
        bundle.putInt("player_id", player_id);
        // Reuses PAY_CODE (10) from the shop flow, so a code-10 result can come from either
        // PayActivity or PayMatchActivity.
        UsualTools.jumpActivityForResult(context, PayMatchActivity.class, bundle, PAY_CODE);
    }

    //上传视频
    public void toUploadVideoActivity(int match_id, int player_id) {
        Bundle bundle = new Bundle();
        bundle.putInt("match_id", match_id);
        bundle.putInt("player_id", player_id);
        // Plain launch even though it carries match_id and player_id, so the upload screen reports
        // nothing back through onActivityResult.
        UsualTools.jumpActivity(context, UploadVideoActivity.class, bundle);
    }

    //比赛系统消息
    public void toMatchMessageActivity() {
        UsualTools.jumpActivity(context, MatchMessageActivity.class);
    }

    //查询比赛
    public void toSearchMatchActivity() {
        // Takes no extras and returns no result, like the message screen above it.
        UsualTools.jumpActivity(context, SearchMatchActivity.class);
    }

}
