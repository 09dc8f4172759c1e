/*
 * Sends xUtils HTTP requests, multipart POST or GET, and passes each result to an HttpCallback
 * tagged with the caller's request code. A saved token, when present, is added as a "token" body
 * parameter. After a successful response is handed to the callback, the JSON "msg" is checked for
 * a logged-out message; on a match, cookies and the token are cleared and the login screen opens.
 * The token lives in the SharedPreferences file named by TOKEN under the key "token", and an empty
 * string means no token.
 */
package com.miritix.musicalinstrumentplayer.pub.http;

import android.content.Context;
import android.content.SharedPreferences;

import com.miritix.musicalinstrumentplayer.pub.ActivityEntrance;
import com.kira.kiralibrary.tools.MJsonUtil;
import com.kira.kiralibrary.tools.UsualTools;

import java.net.HttpCookie;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.cookie.DbCookieStore;
import org.xutils.x;

public class KiraHttp {

    /**
     * Name of the SharedPreferences file, not the key inside it; saveToken and getToken both use
     * the key "token".
     */
    private static String TOKEN = "TOKEN";

    /**
     * POST overload. A null params is replaced by an empty KiraParams, so the token and URI can
     * still be set. The token parameter is added only when getToken returns a non-empty string. On
     * success, callback.success runs before isLoginOut, so callers always receive the body, even
     * one that sends the user to login.
     */
    public static void connect(Context context, final String url, final int requestCode, KiraParams params, final HttpCallback callback){
        if(params == null){
            params = new KiraParams();
        }
        if(!getToken(context).equals("")){
            params.put("token", getToken(context));
        }
        params.setUri(url);
        params.setMultipart(true);

        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                UsualTools.showPrintMsg("onSuccess url:" + url);
                UsualTools.showPrintMsg("onSuccess requestCode:" + requestCode);
                UsualTools.showPrintMsg("onSuccess result:" + result);
                callback.success(requestCode, result);
                isLoginOut(context, result);
            }
            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                UsualTools.showPrintMsg("onError url:" + url);
                UsualTools.showPrintMsg("onError result:" + ex.toString());
                // Pulls fields out of the exception text: "errorCode: 401, msg: m, result: x" gives
                // errorCode 401 and result "x", the whole body. If a piece is missing, errorCode
                // stays 0 and result stays null.
                String[] keys = ex.toString().split(", ", 3);
                int errorCode = 0;
                String result = null;
                for(String s : keys) {
                    if(s.startsWith("errorCode")){
                        if(s.contains(": ")) {
                            // The text after ": " must be a plain integer: "errorCode: 401" gives
                            // 401, while any other text makes Integer.parseInt throw
                            // NumberFormatException.
                            errorCode = Integer.parseInt(s.split(": ")[1]);
                        }
                    }
                    if(s.startsWith("result")){
                        if(s.contains(": ")) {
                            // The limit of 2 keeps later ": " inside the body, so "result: {"a":
                            // 1}" yields {"a": 1}.
                            result = s.split(": ", 2)[1];
                        }
                    }
                }
                callback.fail(requestCode, errorCode, result);
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    /**
     * GET overload. It builds its own params, so only the URI and the optional token are sent.
     * Results reach the callback in the same way as in the POST overload.
     */
    public static void connect(Context context, final String url, final int requestCode, final HttpCallback callback){
        KiraParams params = new KiraParams();
        params.setUri(url);
        params.setMultipart(true);
        if(!getToken(context).equals("")){
            params.put("token", getToken(context));
        }
        params.setUri(url);

        x.http().get(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                UsualTools.showPrintMsg("onSuccess url:" + url);
                UsualTools.showPrintMsg("onSuccess requestCode:" + requestCode);
                UsualTools.showPrintMsg("onSuccess result:" + result);
                callback.success(requestCode, result);
                isLoginOut(context, result);
            }
            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                UsualTools.showPrintMsg("onError url:" + url);
                UsualTools.showPrintMsg("onError result:" + ex.toString());
                // With the limit of 3, only the first two ", " separators split. For "errorCode:
                // 500, msg: a, b, result: x" the pieces are "errorCode: 500", "msg: a" and "b,
                // result: x". The third piece does not start with "result", so result stays null.
                String[] keys = ex.toString().split(", ", 3);
                int errorCode = 0;
                String result = null;
                for(String s : keys) {
                    if(s.startsWith("errorCode")){
                        if(s.contains(": ")) {
                            errorCode = Integer.parseInt(s.split(": ")[1]);
                        }
                    }
                    if(s.startsWith("result")){
                        if(s.contains(": ")) {
                            result = s.split(": ", 2)[1];
                        }
                    }
                }
                callback.fail(requestCode, errorCode, result);
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    /**
     * Adds "Authorization: Bearer {token}" with braces around the token, so token abc gives
     * "Bearer {abc}". Nothing is added when the token is empty. Neither connect overload calls
     * this method, so callers must apply it themselves.
     */
    public static void setHeader(Context context, KiraParams params){
        DbCookieStore instance = DbCookieStore.INSTANCE;
        String token = getToken(context);
        if(!token.equals("")){
            params.addHeader("Authorization", "Bearer {" + token + "}");
        }
    }

    /**
     * commit() writes synchronously before returning. Saving "" is how clearCookie marks that
     * there is no token.
     */
    public static void saveToken(Context context, String token) {
        SharedPreferences pref = context.getSharedPreferences(TOKEN, context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putString("token", token);
        editor.commit();
    }

    /**
     * Returns "" when no token was ever saved, which is the value both connect overloads and
     * setHeader test against.
     */
    public static String getToken(Context context) {
        SharedPreferences pref = context.getSharedPreferences(TOKEN, context.MODE_PRIVATE);
        return pref.getString("token", "");
    }

    /**
     * True when the xUtils cookie store holds at least one cookie.
     */
    public static boolean isHasCookie(){
        DbCookieStore instance = DbCookieStore.INSTANCE;
        List<HttpCookie> cookies = instance.getCookies();
        if(cookies.size() == 0) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * Local logout: drops every stored cookie and saves an empty token, so later requests carry no
     * token parameter.
     */
    public static void clearCookie(Context context){
        DbCookieStore instance = DbCookieStore.INSTANCE;
        instance.removeAll();
        KiraHttp.saveToken(context, "");
    }

    /**
     * 检查回调是否为登出
     * @param context
     * @param result
     */
    private static boolean isLoginOut(Context context, String result){
        try {
            JSONObject object = new JSONObject(result);
            String msg = MJsonUtil.getString(object, "msg");
            if(msg.equals("请先登录") || msg.equals("登录已超时")){
                UsualTools.showShortToast(context, MJsonUtil.getString(object, "msg"));
                clearCookie(context);
                ActivityEntrance entrance = new ActivityEntrance(context);
                entrance.toLoginActivity();
                return true;
            } else {
                return false;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * success gets the raw body. fail gets errorCode 0 and a null result when the exception text
     * lacks those fields.
     */
    public interface HttpCallback{
        void success(int requestCode, String result);
        void fail(int requestCode, int errorCode, String result);
    }

}
