/*
 * Builds and sends the app's server requests. Each public method fills a KiraParams with form
 * fields and passes it to KiraHttp.connect, together with an endpoint URL, an int tag constant and
 * the caller's HttpCallback. The only shared state is the Context given to the constructor, which
 * every request receives unchanged. Many methods post to the same endpoint and name the operation
 * they want in an api_name field, so the URL and api_name together, not the URL alone, identify a
 * request. Every method returns void, so results come back only through the callback, which is
 * passed along with the tag.
 */
package com.miritix.musicalinstrumentplayer.pub.connect;

import android.content.Context;

import com.miritix.musicalinstrumentplayer.pub.http.KiraHttp;
import com.miritix.musicalinstrumentplayer.pub.http.KiraHttp.HttpCallback;
import com.miritix.musicalinstrumentplayer.pub.http.KiraParams;

import java.io.File;

/**
 * Holds no per-request state, so one instance can issue any number of requests in any order. The
 * tag constants are all distinct but are not in declaration order: FORGET_PASS is 54 while
 * CODE_MESSAGE, declared after it, is 7. A new tag must therefore be checked against every
 * existing value rather than taken as the last one plus one.
 */
public class MConnect
{
	/**
	 * Set once in the constructor and passed into every KiraHttp.connect call. It is not checked
	 * for null here.
	 */
	private Context context;

	public MConnect(Context context)
	{
		this.context = context;
	}
	
	/**
	 * Tag handed to KiraHttp.connect with the callback for the menu request. The other constants
	 * in this class play the same role for their own methods.
	 */
	public static final int NAVS=1;
	
	/**
	 * Uses the four-argument connect overload with no KiraParams at all, unlike every other
	 * method, which builds a params object.
	 */
	public void getNavs(HttpCallback httpCallback)
	{
		KiraHttp.connect(context,"http://api-server.example/api/home/menu", NAVS, httpCallback);
	}

	public static final int MAIN_LIST=2;
	/**
	 * Sends cid and page as int fields with no api_name. For example, getMainList(3, 2, cb) posts
	 * cid=3 and page=2 to home/getlist.
	 */
	public void getMainList(int cid, int page,HttpCallback httpCallback)
	{
		KiraParams params = new KiraParams();
		params.put("cid",cid);
		params.put("page",page);
		KiraHttp.connect(context,"http://api-server.example/api/home/getlist", MAIN_LIST,params, httpCallback);
	}

	public static final int MAIN_LIST2=3;
	/**
	 * Same paging field as getMainList but no category, and it targets home/newslist instead.
	 */
	public void getMainList2(int page,HttpCallback httpCallback)
	{
		KiraParams params = new KiraParams();
		params.put("page",page);
		KiraHttp.connect(context,"http://api-server.example/api/home/newslist", MAIN_LIST2,params, httpCallback);
	}

	public static final int IMF_DETAIL=4;
	/**
	 * Detail and comment-list requests both send only aid; the URL alone tells them apart.
	 */
	public void getImfDetail(int aid,HttpCallback httpCallback)
	{
		KiraParams params = new KiraParams();
		params.put("aid",aid);
		KiraHttp.connect(context,"http://api-server.example/api/news/getDetail", IMF_DETAIL, params,httpCallback);
	}
	public static final int DETAIL_COMMENTS=5;
	/**
	 * Mirrors getImfDetail field for field; only the URL and the tag (5 instead of 4) differ.
	 */
	public void getDetailComments(int aid,HttpCallback httpCallback)
	{
		KiraParams params = new KiraParams();
		params.put("aid",aid);
		KiraHttp.connect(context,"http://api-server.example/api/news/getcommentlist", DETAIL_COMMENTS, params,httpCallback);
	}

	
	public static final int REGISTER=6;
	/**
	 * Sends api_name "register" plus mobile, password and code exactly as given. Nothing is
	 * validated or trimmed before sending.
	 */
	public void register(String mobile,String password,String code,HttpCallback httpCallback)
	{
		KiraParams params = new KiraParams();
		params.put("api_name","register");
		params.put("mobile",mobile);
		params.put("password",password);
		params.put("code",code);
		KiraHttp.connect(context,"https://api-server.example/api/user/register", REGISTER, params,httpCallback);
	}

	public static final int FORGET_PASS=54;
	/**
	 * Takes the same three fields as register but adds no api_name, and posts to user/forgot.
	 */
	public void forgetPass(String mobile,String password,String code,HttpCallback httpCallback)
	{
		KiraParams params = new KiraParams();
		params.put("mobile",mobile);
		params.put("password",password);
		params.put("code",code);
		KiraHttp.connect(context,"https://api-server.example/api/user/forgot", FORGET_PASS, params,httpCallback);
	}

	public static final int REVISE_PASS=65;
	/**
	 * This method does not compare new_password with confirm_password; all three values are sent
	 * as given under api_name "password" to vip/api.
	 */
	public void revisePass(String old_password, String new_password, String confirm_password,HttpCallback httpCallback)
	{
		KiraParams params = new KiraParams();
		params.put("api_name", "password");
		params.put("old_password",old_password);
		params.put("new_password",new_password);
		params.put("confirm_password",confirm_password);
		KiraHttp.connect(context,"https://api-server.example/api/vip/api", REVISE_PASS, params,httpCallback);
	}
	
	
	
	public static final int CODE_MESSAGE=7;
	/**
	 * Sends only mobile to user/send_sms, with no api_name field.
	 */
	public void getCodeMessage(String mobile,HttpCallback httpCallback)
	{
		KiraParams params = new KiraParams();
		params.put("mobile",mobile);
		KiraHttp.connect(context,"http://api-server.example/api/user/send_sms", CODE_MESSAGE, params,httpCallback);
	}

	public static final int LOGIN=8;
	/**
	 * Sends api_name "login" with mobile and password to user/login.
	 */
	public void login(String mobile,String password,HttpCallback httpCallback)
	{
		KiraParams params = new KiraParams();
		params.put("api_name", "login");
		params.put("mobile",mobile);
		params.put("password",password);
		KiraHttp.connect(context,"https://api-server.example/api/user/login", LOGIN, params,httpCallback);
	}

	public static final int INSTRUMENT_CATEGORY=9;
	/**
	 * Passes an empty KiraParams instead of the no-params overload that getNavs uses.
	 */
	public void getInstrumentCategory(HttpCallback httpCallback)
	{
		KiraParams params = new KiraParams();
		KiraHttp.connect(context,"http://api-server.example/api/news/showMenu", INSTRUMENT_CATEGORY, params,httpCallback);
	}

	public static final int SHIELD_REASONS=10;
	/**
	 * Like getInstrumentCategory, it sends an empty params object; only the URL selects the
	 * operation.
	 */
	public void getShieldReasons(HttpCallback httpCallback)
	{
		KiraParams params = new KiraParams();
		KiraHttp.connect(context,"http://api-server.example/api/news/reasonList", SHIELD_REASONS, params,httpCallback);
	}

	public static final int SHIELD=11;
	/**
	 * aid and rid are taken as Strings here, while other aid-based calls such as getImfDetail take
	 * an int.
	 */
	public void shield(String aid,String rid,HttpCallback httpCallback)
	{
		KiraParams params = new KiraParams();
		params.put("api_name", "shieldNews");
		params.put("aid",aid);
		params.put("rid",rid);
		KiraHttp.connect(context,"http://api-server.example/api/news/newsapi", SHIELD, params,httpCallback);
	}

	public static final int SHOP_MAIN=12;
	/**
	 * Shares the goods/apian endpoint with getGoodsDetail and getMoreGoods. The three are told
	 * apart only by api_name: getmail, getgoodsdetail and getmailmore.
	 */
	public void getShopMain(HttpCallback httpCallback)
	{
		KiraParams params = new KiraParams();
		params.put("api_name", "getmail");
		KiraHttp.connect(context,"http://api-server.example/api/goods/apian", SHOP_MAIN, params,httpCallback);
	}

	public static final int GOODS_DETAIL=13;
	/**
	 * Sends goodsid as an int with api_name getgoodsdetail.
	 */
	public void getGoodsDetail(int goodsid,HttpCallback httpCallback)
	{
		KiraParams params = new KiraParams();
		params.put("api_name", "getgoodsdetail");
		params.put("goodsid",goodsid);
		KiraHttp.connect(context,"http://api-server.example/api/goods/apian", GOODS_DETAIL, params,httpCallback);
	}

	public static final int ADD_TO_SHOPPING_CART=14;
	/**
	 * Posts api_name addCart with the goods id, a spec string and a quantity to goods/api.
	 */
	public void addToShoppingCart(int goodsid,String goods_spec,int goods_num,HttpCallback httpCallback)
	{
		KiraParams params = new KiraParams();
		params.put("api_name", "addCart");
		params.put("goodsid",goodsid);
		params.put("goods_spec",goods_spec);
		params.put("goods_num",goods_num);
		KiraHttp.connect(context,"http://api-server.example/api/goods/api", ADD_TO_SHOPPING_CART, params,httpCallback);
	}

	public static final int BUY_NOW=15;
	/**
	 * Builds exactly the same fields, api_name and URL as addToShoppingCart. Only the tag differs
	 * (15 instead of 14), which is what lets a callback react differently to the two flows.
	 */
	public void buyNow(int goodsid,String goods_spec,int goods_num,HttpCallback httpCallback)
	{
		KiraParams params = new KiraParams();
		params.put("api_name", "addCart");
		params.put("goodsid",goodsid);
		params.put("goods_spec",goods_spec);
		params.put("goods_num",goods_num);
		KiraHttp.connect(context,"http://api-server.example/api/goods/api", BUY_NOW, params,httpCallback);
	}

	public static final int SHOPPING_CART_LIST=16;
	/**
	 * Sends only api_name cartlist; no paging field is sent.
	 */
	public void getShoppingCartList(HttpCallback httpCallback)
	{
		KiraParams params = new KiraParams();
		params.put("api_name", "cartlist");
		KiraHttp.connect(context,"http://api-server.example/api/goods/api", SHOPPING_CART_LIST, params,httpCallback);
	}

	public static final int SETTLEMENT=17;
	/**
	 * data is forwarded as one opaque string under the key data. Building its contents is up to
	 * the caller.
	 */
	public void settlement(String data,HttpCallback httpCallback)
	{
		KiraParams params = new KiraParams();
		params.put("api_name", "go_settle");
		params.put("data",data);
		KiraHttp.connect(context,"http://api-server.example/api/goods/api", SETTLEMENT, params,httpCallback);
	}

	public static final int DELETE_GOODS=18;
	/**
	 * Removes a cart entry identified by a String id, using api_name delcart.
	 */
	public void deleteGoods(String id,HttpCallback httpCallback)
	{
		KiraParams params = new KiraParams();
		params.put("api_name", "delcart");
		params.put("id",id);
		KiraHttp.connect(context,"http://api-server.example/api/goods/api", DELETE_GOODS, params,httpCallback);
	}

	public static final int ORDER_LIST=19;
	/**
	 * Sends both page and type. For example, page 1 and type 2 post page=1, type=2 with api_name
	 * orderlist.
	 */
	public void getOrderList(int page,int type,HttpCallback httpCallback)
	{
		KiraParams params = new KiraParams();
		params.put("api_name", "orderlist");
		params.put("page",page);
		params.put("type",type);
		KiraHttp.connect(context,"http://api-server.example/api/goods/api", ORDER_LIST, params,httpCallback);
	}

	public static final int ADDRESS_LIST=20;
	/**
	 * Lists addresses with no paging fields.
	 */
	public void getAddressList(HttpCallback httpCallback)
	{
		KiraParams params = new KiraParams();
		params.put("api_name", "addrlist");
		KiraHttp.connect(context,"http://api-server.example/api/goods/api", ADDRESS_LIST, params,httpCallback);
	}

	public static final int ADD_ADDRESS=21;
	/**
	 * Creating an address sends no id. editAddress sends the same three fields plus an int id that
	 * selects the record to change.
	 */
	public void addAddress(String consignee,String mobile,String address,HttpCallback httpCallback)
	{
		KiraParams params = new KiraParams();
		params.put("api_name", "addadder");
		params.put("consignee",consignee);
		params.put("mobile",mobile);
		params.put("address",address);
		KiraHttp.connect(context,"http://api-server.example/api/goods/api", ADD_ADDRESS, params,httpCallback);
	}

	public static final int EDIT_ADDRESS=22;
	/**
	 * Same fields as addAddress, with the extra id field and api_name editadder.
	 */
	public void editAddress(int id,String consignee,String mobile,String address,HttpCallback httpCallback)
	{
		KiraParams params = new KiraParams();
		params.put("api_name", "editadder");
		params.put("id",id);
		params.put("consignee",consignee);
		params.put("mobile",mobile);
		params.put("address",address);
		KiraHttp.connect(context,"http://api-server.example/api/goods/api", EDIT_ADDRESS, params,httpCallback);
	}

	public static final int DEL_ADDRESS=23;
	/**
	 * Deletes the address whose id is given, using api_name deleaddr.
	 */
	public void delAddress(int id,HttpCallback httpCallback)
	{
		KiraParams params = new KiraParams();
		params.put("api_name", "deleaddr");
		params.put("id",id);
		KiraHttp.connect(context,"http://api-server.example/api/goods/api", DEL_ADDRESS, params,httpCallback);
	}

	public static final int SET_DEFAULT_ADDRESS=24;
	/**
	 * Marks the address whose id is given as the default, using api_name setadder.
	 */
	public void setDefaultAddress(int id,HttpCallback httpCallback)
	{
		KiraParams params = new KiraParams();
		params.put("api_name", "setadder");
		params.put("id",id);
		KiraHttp.connect(context,"http://api-server.example/api/goods/api", SET_DEFAULT_ADDRESS, params,httpCallback);
	}

	public static final int MECHANISM_LIST=25;
	/**
	 * lat and lng are doubles here, whereas postPic and postVideo take them as Strings. The
	 * organization_name filter is sent as given, null included.
	 */
	public void getMechanismList(String city,double lat,double lng,String organization_name,HttpCallback httpCallback)
	{
		KiraParams params = new KiraParams();
		params.put("api_name", "orgList");
		params.put("city",city);
		params.put("lat",lat);
		params.put("lng",lng);
		params.put("organization_name",organization_name);
		KiraHttp.connect(context,"http://api-server.example/api/vip/app", MECHANISM_LIST, params,httpCallback);
	}

	public static final int PROVINCE_LIST=26;
	/**
	 * Province and city lookups share vip/app. getCityList takes the id of a province as a String.
	 */
	public void getProvinceList(HttpCallback httpCallback)
	{
		KiraParams params = new KiraParams();
		params.put("api_name", "province");
		KiraHttp.connect(context,"http://api-server.example/api/vip/app", PROVINCE_LIST, params,httpCallback);
	}

	public static final int CITY_LIST=27;
	/**
	 * Sends api_name city with the given id.
	 */
	public void getCityList(String id,HttpCallback httpCallback)
	{
		KiraParams params = new KiraParams();
		params.put("api_name", "city");
		params.put("id",id);
		KiraHttp.connect(context,"http://api-server.example/api/vip/app", CITY_LIST, params,httpCallback);
	}

	public static final int MECHANISM_DETAIL=28;
	/**
	 * Detail and banner requests send the organization under the key oid. The student video,
	 * teacher, honor and delivery requests below send the same oid argument under organization_id
	 * instead.
	 */
	public void getMechanismDetail(String oid,HttpCallback httpCallback)
	{
		KiraParams params = new KiraParams();
		params.put("api_name", "orgdetail");
		params.put("oid",oid);
		KiraHttp.connect(context,"http://api-server.example/api/vip/app", MECHANISM_DETAIL, params,httpCallback);
	}

	public static final int MECHANISM_BANNER=29;
	/**
	 * Same oid field as getMechanismDetail, with api_name organizationbanner.
	 */
	public void getMechanismBanner(String oid,HttpCallback httpCallback)
	{
		KiraParams params = new KiraParams();
		params.put("api_name", "organizationbanner");
		params.put("oid",oid);
		KiraHttp.connect(context,"http://api-server.example/api/vip/app", MECHANISM_BANNER, params,httpCallback);
	}

	public static final int STUDENT_VIDEO=30;
	/**
	 * The parameter is named oid, but its value goes out under the key organization_id.
	 */
	public void getStudentVideo(String oid,HttpCallback httpCallback)
	{
		KiraParams params = new KiraParams();
		params.put("api_name", "studentvideo");
		params.put("organization_id",oid);
		KiraHttp.connect(context,"http://api-server.example/api/vip/app", STUDENT_VIDEO, params,httpCallback);
	}

	public static final int TEACHER_INTRODUCE=31;
	/**
	 * Same organization_id mapping as getStudentVideo, with api_name teacher.
	 */
	public void getTeacherIntroduce(String oid,HttpCallback httpCallback)
	{
		KiraParams params = new KiraParams();
		params.put("api_name", "teacher");
		params.put("organization_id",oid);
		KiraHttp.connect(context,"http://api-server.example/api/vip/app", TEACHER_INTRODUCE, params,httpCallback);
	}

	public static final int HONOR=32;
	/**
	 * Same organization_id mapping, with api_name orgHonor.
	 */
	public void getHonor(String oid,HttpCallback httpCallback)
	{
		KiraParams params = new KiraParams();
		params.put("api_name", "orgHonor");
		params.put("organization_id",oid);
		KiraHttp.connect(context,"http://api-server.example/api/vip/app", HONOR, params,httpCallback);
	}

	public static final int IMF_DELIVERY=33;
	/**
	 * Same organization_id mapping, with api_name organDefial.
	 */
	public void getImfDelivery(String oid,HttpCallback httpCallback)
	{
		KiraParams params = new KiraParams();
		params.put("api_name", "organDefial");
		params.put("organization_id",oid);
		KiraHttp.connect(context,"http://api-server.example/api/vip/app", IMF_DELIVERY, params,httpCallback);
	}

	public static final int TEACHER_DETAIL=34;
	/**
	 * Sends teacher_id with api_name teacherDefial to vip/app.
	 */
	public void getTeacherDetail(String teacher_id,HttpCallback httpCallback)
	{
		KiraParams params = new KiraParams();
		params.put("api_name", "teacherDefial");
		params.put("teacher_id",teacher_id);
		KiraHttp.connect(context,"http://api-server.example/api/vip/app", TEACHER_DETAIL, params,httpCallback);
	}

	public static final int SHOW=35;
	/**
	 * Adds an int type field to the teacher id. The value is passed through unchecked.
	 */
	public void getShow(String teacher_id,int type,HttpCallback httpCallback)
	{
		KiraParams params = new KiraParams();
		params.put("api_name", "teacherActive");
		params.put("teacher_id",teacher_id);
		params.put("type",type);
		KiraHttp.connect(context,"http://api-server.example/api/vip/app", SHOW, params,httpCallback);
	}

	public static final int SIGN_UP=36;
	/**
	 * Keys are sent with the exact spellings shown (bady_name, pearents_name). Renaming a key
	 * changes the request the server receives.
	 */
	public void signUp(String organization_id,String bady_name,String pearents_name,
			String enrol_class,String mobile,HttpCallback httpCallback)
	{
		KiraParams params = new KiraParams();
		params.put("api_name","userEnrol");
		params.put("organization_id",organization_id);
		params.put("bady_name",bady_name);
		params.put("pearents_name",pearents_name);
		params.put("enrol_class",enrol_class);
		params.put("mobile",mobile);
		KiraHttp.connect(context,"http://api-server.example/api/vip/api", SIGN_UP, params,httpCallback);
	}

	public static final int FOCUS_LIST=37;
	/**
	 * Any type other than 1, such as 0 or 2, selects fanslist. Only exactly 1 selects followlist.
	 */
	public void getFocusList(int type,HttpCallback httpCallback)
	{
		KiraParams params = new KiraParams();
		if(type==1) {
			params.put("api_name", "followlist");//关注列表
		}else{
			params.put("api_name", "fanslist");//粉丝列表
		}
		KiraHttp.connect(context,"http://api-server.example/api/follow/followapi", FOCUS_LIST, params,httpCallback);
	}

	public static final int FOCUS=38;
	/**
	 * fid is added after the branch, so both follow and cancel requests carry it.
	 */
	public void focus(int type, String fid,HttpCallback httpCallback)
	{
		KiraParams params = new KiraParams();
		// Only type 1 follows; every other value, including 0 and negative numbers, sends
		// cancelfollow.
		if(type==1) {//关注
			params.put("api_name", "fansaddfollow");
		}else{//取消关注
			params.put("api_name", "cancelfollow");
		}
		params.put("fid", fid);
		KiraHttp.connect(context,"http://api-server.example/api/follow/followapi", FOCUS, params,httpCallback);
	}

	public static final int MY_IMF=39;
	/**
	 * Sends only api_name vipInfo.
	 */
	public void getMyImf(HttpCallback httpCallback)
	{
		KiraParams params = new KiraParams();
		params.put("api_name","vipInfo");
		KiraHttp.connect(context,"http://api-server.example/api/vip/api", MY_IMF, params,httpCallback);
	}

	public static final int COMICS=40;
	/**
	 * Sends an id with api_name activelist to usercenter/usercenterapi.
	 */
	public void getComics(String id,HttpCallback httpCallback)
	{
		KiraParams params = new KiraParams();
		params.put("api_name","activelist");
		params.put("id",id);
		KiraHttp.connect(context,"http://api-server.example/api/usercenter/usercenterapi", COMICS, params,httpCallback);
	}

	public static final int BACKUP_LIST=41;
	/**
	 * Sends only api_name userFavorite.
	 */
	public void getBackupList(HttpCallback httpCallback)
	{
		KiraParams params = new KiraParams();
		params.put("api_name","userFavorite");
		KiraHttp.connect(context,"http://api-server.example/api/vip/api", BACKUP_LIST, params,httpCallback);
	}

	public static final int CLICK_NICE=42;
	/**
	 * Uses the same api_name clickZan and URL as giveNice2. This version takes article_id as a
	 * String, giveNice2 takes an int, and the tags differ (42 and 57).
	 */
	public void clickNice(String article_id,HttpCallback httpCallback)
	{
		KiraParams params = new KiraParams();
		params.put("api_name","clickZan");
		params.put("article_id",article_id);
		KiraHttp.connect(context,"http://api-server.example/api/vip/api", CLICK_NICE, params,httpCallback);
	}

	public static final int COMMENT=43;
	/**
	 * Same api_name comment and URL as addComment. This version takes aid as a String and also
	 * sends touid and tocomentid, which are put even when null.
	 */
	public void comment(String aid, int type,String content,String touid,String tocomentid,HttpCallback httpCallback) {
		KiraParams params = new KiraParams();
		params.put("api_name", "comment");
		params.put("aid", aid);
		params.put("type", type);
		params.put("content", content);
		params.put("touid", touid);
		params.put("tocomentid", tocomentid);
		KiraHttp.connect(context,"http://api-server.example/api/news/newsapi", COMMENT, params, httpCallback);
	}


	public static final int DEL_BACKUP=44;
	/**
	 * ids is one string. How several ids are joined into it is left to the caller.
	 */
	public void delBackupList(String ids,HttpCallback httpCallback)
	{
		KiraParams params = new KiraParams();
		params.put("api_name","favoriteDel");
		params.put("ids",ids);
		KiraHttp.connect(context,"http://api-server.example/api/vip/api", DEL_BACKUP, params,httpCallback);
	}

	public static final int HISTORY=45;
	/**
	 * Sends only api_name readHistory.
	 */
	public void getHistory(HttpCallback httpCallback)
	{
		KiraParams params = new KiraParams();
		params.put("api_name","readHistory");
		KiraHttp.connect(context,"http://api-server.example/api/vip/api", HISTORY, params,httpCallback);
	}

	public static final int UPDATE_MY_IMF=46;
	/**
	 * head_pic is a String value, not a File, so no image bytes are attached by this method.
	 */
	public void updateMyImf(String nickname,String head_pic,String sex,HttpCallback httpCallback)
	{
		KiraParams params = new KiraParams();
		params.put("api_name","updateUserInfo");
		params.put("nickname",nickname);
		params.put("head_pic",head_pic);
		params.put("sex",sex);
		KiraHttp.connect(context,"http://api-server.example/api/vip/api", UPDATE_MY_IMF, params,httpCallback);
	}

	public static final int COMMENTS=47;
	/**
	 * Sends only api_name commentInfo.
	 */
	public void getComments(HttpCallback httpCallback)
	{
		KiraParams params = new KiraParams();
		params.put("api_name","commentInfo");
		KiraHttp.connect(context,"http://api-server.example/api/vip/api", COMMENTS, params,httpCallback);
	}

	public static final int SYSTEM_NEWS=66;
	/**
	 * System-message list and detail share vip/app. The detail call adds an int mid chosen from
	 * the list.
	 */
	public void getSystemNews(HttpCallback httpCallback)
	{
		KiraParams params = new KiraParams();
		params.put("api_name","message");
		KiraHttp.connect(context,"http://api-server.example/api/vip/api", SYSTEM_NEWS, params,httpCallback);
	}

	public static final int SYSTEM_NEWS_DETAIL=67;
	/**
	 * Sends mid with api_name mes_detail.
	 */
	public void getSystemNewsDetail(int mid,HttpCallback httpCallback)
	{
		KiraParams params = new KiraParams();
		params.put("api_name","mes_detail");
		params.put("mid",mid);
		KiraHttp.connect(context,"http://api-server.example/api/vip/api", SYSTEM_NEWS_DETAIL, params,httpCallback);
	}

	public static final int FEEDBACK=48;
	/**
	 * Sends the feedback text under content with api_name feedback.
	 */
	public void feedback(String content,HttpCallback httpCallback)
	{
		KiraParams params = new KiraParams();
		params.put("api_name","feedback");
		params.put("content",content);
		KiraHttp.connect(context,"http://api-server.example/api/vip/api", FEEDBACK, params,httpCallback);
	}

	public static final int POST_PIC=49;
	/**
	 * Attaches the given files as separate fields before the location fields.
	 */
	public void postPic(String title,String content,File[] files,String lat,String lng,String address,HttpCallback httpCallback)
	{
		KiraParams params = new KiraParams();
		params.put("api_name","sendpic");
		params.put("title",title);
		params.put("content",content);
		// Reading files.length means a null array throws NullPointerException before any request
		// is sent. An empty array sends no image fields.
		int size=files.length;
		for(int i=0;i<size;i++) {
			// Keys are numbered from 1. Three files become img1, img2 and img3, in array order.
			params.put("img"+(i+1), files[i]);
		}
		params.put("lat",lat);
		params.put("lng",lng);
		params.put("address",address);
		KiraHttp.connect(context,"http://api-server.example/api/usercenter/usercenterapi", POST_PIC, params,httpCallback);
	}

	public static final int POST_VIDEO=55;
	/**
	 * Sends a video_url string rather than a File, so the video must already be reachable at that
	 * URL.
	 */
	public void postVideo(String title,String content,String video_url,String lat,String lng,String address,HttpCallback httpCallback)
	{
		KiraParams params = new KiraParams();
		params.put("api_name","sendvideo");
		params.put("title",title);
		params.put("content",content);
		params.put("video_url",video_url);
		params.put("lat",lat);
		params.put("lng",lng);
		params.put("address",address);
		KiraHttp.connect(context,"http://api-server.example/api/usercenter/usercenterapi", POST_VIDEO, params,httpCallback);
	}

	public static final int ADD_COMMENT=50;
	/**
	 * Sends the same api_name comment as comment(), with aid as an int and no reply-target fields.
	 */
	public void addComment(int aid, int type,String content,HttpCallback httpCallback)
	{
		KiraParams params = new KiraParams();
		params.put("api_name","comment");
		params.put("aid",aid);
		params.put("type",type);
		params.put("content",content);
		KiraHttp.connect(context,"http://api-server.example/api/news/newsapi", ADD_COMMENT, params,httpCallback);
	}

	public static final int GIVE_NICE=51;
	/**
	 * Sends aid, type, status and comment_id as ints under api_name operate to news/newsapi.
	 */
	public void giveNice(int aid, int type,int status,int comment_id,HttpCallback httpCallback)
	{
		KiraParams params = new KiraParams();
		params.put("api_name","operate");
		params.put("aid",aid);
		params.put("type",type);
		params.put("status",status);
		params.put("comment_id",comment_id);
		KiraHttp.connect(context,"http://api-server.example/api/news/newsapi", GIVE_NICE, params,httpCallback);
	}

	public static final int BACKUP_IMF=52;
	/**
	 * Sends an int aid with api_name favorite.
	 */
	public void backupImf(int aid,HttpCallback httpCallback)
	{
		KiraParams params = new KiraParams();
		params.put("api_name","favorite");
		params.put("aid",aid);
		KiraHttp.connect(context,"http://api-server.example/api/news/newsapi", BACKUP_IMF, params,httpCallback);
	}

	public static final int FOCUS_AUTHOR=58;
	/**
	 * Sends id, is_or and type as ints with api_name followOr. This differs from focus(), which
	 * picks the api_name in code from its type.
	 */
	public void focusAuthor(int id,int is_or,int type,HttpCallback httpCallback)
	{
		KiraParams params = new KiraParams();
		params.put("api_name","followOr");
		params.put("id",id);
		params.put("is_or",is_or);
		params.put("type",type);
		KiraHttp.connect(context,"http://api-server.example/api/follow/followapi", FOCUS_AUTHOR, params,httpCallback);
	}

	public static final int SELECT_INSTRUMENT=53;
	/**
	 * Sends menuid with api_name menuHandle to news/newsapi.
	 */
	public void selectInstrument(String menuid,HttpCallback httpCallback)
	{
		KiraParams params = new KiraParams();
		params.put("api_name","menuHandle");
		params.put("menuid",menuid);
		KiraHttp.connect(context,"http://api-server.example/api/news/newsapi", SELECT_INSTRUMENT, params,httpCallback);
	}

	public static final int COMIC_DETAIL=56;
	/**
	 * Sends an int aid with api_name activedetail to usercenter/usercenterapi.
	 */
	public void getComicDetail(int aid,HttpCallback httpCallback)
	{
		KiraParams params = new KiraParams();
		params.put("api_name","activedetail");
		params.put("aid",aid);
		KiraHttp.connect(context,"http://api-server.example/api/usercenter/usercenterapi", COMIC_DETAIL, params,httpCallback);
	}

	public static final int GIVE_NICE2=57;
	/**
	 * Same request as clickNice except that article_id is an int and the tag is 57.
	 */
	public void giveNice2(int article_id,HttpCallback httpCallback)
	{
		KiraParams params = new KiraParams();
		params.put("api_name","clickZan");
		params.put("article_id",article_id);
		KiraHttp.connect(context,"http://api-server.example/api/vip/api", GIVE_NICE2, params,httpCallback);
	}

	public static final int  ADD_FRIEND_LIST=59;
	/**
	 * Sends page with api_name add_friend.
	 */
	public void getAddFriendList(int page,HttpCallback httpCallback)
	{
		KiraParams params = new KiraParams();
		params.put("api_name","add_friend");
		params.put("page",page);
		KiraHttp.connect(context,"http://api-server.example/api/usercenter/usercenterapi", ADD_FRIEND_LIST, params,httpCallback);
	}

	public static final int  MY_COURSE_LIST=60;
	/**
	 * Sends only api_name organization.
	 */
	public void getMyCourse(HttpCallback httpCallback)
	{
		KiraParams params = new KiraParams();
		params.put("api_name","organization");
		KiraHttp.connect(context,"http://api-server.example/api/vip/api", MY_COURSE_LIST, params,httpCallback);
	}

	public static final int  MY_COURSE_DETAIL=61;
	/**
	 * Sends enrol_id with api_name enrol.
	 */
	public void getMyCourseDetail(int enrol_id,HttpCallback httpCallback)
	{
		KiraParams params = new KiraParams();
		params.put("api_name","enrol");
		params.put("enrol_id",enrol_id);
		KiraHttp.connect(context,"http://api-server.example/api/vip/api", MY_COURSE_DETAIL, params,httpCallback);
	}

	public static final int POST_ORDER=62;
	/**
	 * Sends a second selector field, act=submit_order, alongside api_name addorder. Only the
	 * address id is given; no cart item ids are passed here.
	 */
	public void postOrder(int address_id,HttpCallback httpCallback)
	{
		KiraParams params = new KiraParams();
		params.put("api_name","addorder");
		params.put("act","submit_order");
		params.put("address_id",address_id);
		KiraHttp.connect(context,"http://api-server.example/api/goods/api", POST_ORDER, params,httpCallback);
	}

	public static final int PAY=63;
	/**
	 * type 1 maps to alipay and type 2 to weixin. Any other value adds no paytype field, but the
	 * request is still sent.
	 */
	public void pay(int order_id,int type,HttpCallback httpCallback)
	{
		KiraParams params = new KiraParams();
		params.put("api_name","payorder");
		params.put("order_id",order_id);
		if(type==1) {
			params.put("paytype","alipay");
		}else if(type==2) {
			params.put("paytype","weixin");
		}
		KiraHttp.connect(context,"http://api-server.example/api/goods/api", PAY, params,httpCallback);
	}


	public static final int DEL_ORDER=64;
	/**
	 * Sends order_id with api_name del_order to goods/api.
	 */
	public void delOrder(int order_id,HttpCallback httpCallback)
	{
		KiraParams params = new KiraParams();
		params.put("api_name","del_order");
		params.put("order_id",order_id);
		KiraHttp.connect(context,"http://api-server.example/api/goods/api", DEL_ORDER, params,httpCallback);
	}


	public static final int MORE_GOODS=68;
	/**
	 * Pages through goods by category. For example, cat_id 5 and page 2 post cat_id=5 and page=2
	 * with api_name getmailmore.
	 */
	public void getMoreGoods(int cat_id,int page,HttpCallback httpCallback)
	{
		KiraParams params = new KiraParams();
		params.put("api_name","getmailmore");
		params.put("cat_id",cat_id);
		params.put("page",page);
		KiraHttp.connect(context,"http://api-server.example/api/goods/apian", MORE_GOODS, params,httpCallback);
	}

	public static final int MATCH_LIST=69;
	/**
	 * The Match requests from here on use the path Api/Match/api, with capital letters as written.
	 */
	public void getMatchList(HttpCallback httpCallback)
	{
		KiraParams params = new KiraParams();
		params.put("api_name", "get_match_list");
		KiraHttp.connect(context,"http://api-server.example/Api/Match/api", MATCH_LIST, params,httpCallback);
	}

	public static final int MATCH_DETAIL=70;
	/**
	 * Sends match_id with api_name get_match_detail.
	 */
	public void getMatchDetail(int match_id,HttpCallback httpCallback)
	{
		KiraParams params = new KiraParams();
		params.put("api_name", "get_match_detail");
		params.put("match_id",match_id);
		KiraHttp.connect(context,"http://api-server.example/Api/Match/api", MATCH_DETAIL, params,httpCallback);
	}

	public static final int MATCH_RULE=71;
	/**
	 * Sends match_id with api_name matchRule.
	 */
	public void getMatchRule(int match_id,HttpCallback httpCallback)
	{
		KiraParams params = new KiraParams();
		params.put("api_name", "matchRule");
		params.put("match_id",match_id);
		KiraHttp.connect(context,"http://api-server.example/Api/Match/api", MATCH_RULE, params,httpCallback);
	}
	

	public static final int WORKS_LIST=72;
	/**
	 * The page number goes out under the key p, not page as in the other paged requests.
	 */
	public void getWorksList(int match_id,int group_id,int p,HttpCallback httpCallback)
	{
		KiraParams params = new KiraParams();
		params.put("api_name", "Entries");
		params.put("match_id",match_id);
		params.put("group_id",group_id);
		params.put("p",p);
		KiraHttp.connect(context,"http://api-server.example/Api/Match/api", WORKS_LIST, params,httpCallback);
	}

	public static final int MATCHING_DETAIL=73;
	/**
	 * Sends player_id with api_name matchDetail.
	 */
	public void getMatchingDetail(int player_id,HttpCallback httpCallback)
	{
		KiraParams params = new KiraParams();
		params.put("api_name", "matchDetail");
		params.put("player_id",player_id);
		KiraHttp.connect(context,"http://api-server.example/Api/Match/api", MATCHING_DETAIL, params,httpCallback);
	}

	public static final int ADD_MATCH_COMMENT=74;
	/**
	 * fraction is sent as a String, not a number, together with the match, group and player ids.
	 */
	public void addMatchComment(int match_id,int group_id,int player_id,String content,String fraction,HttpCallback httpCallback)
	{
		KiraParams params = new KiraParams();
		params.put("api_name", "matchRemarkon");
		params.put("match_id",match_id);
		params.put("group_id",group_id);
		params.put("player_id",player_id);
		params.put("content",content);
		params.put("fraction",fraction);
		KiraHttp.connect(context,"http://api-server.example/Api/Match/api", ADD_MATCH_COMMENT, params,httpCallback);
	}

	public static final int APPLY_RATER=75;
	/**
	 * match_id is sent under the key match. The two File arguments are put as fields just like the
	 * text values, and this request uses https.
	 */
	public void applyRater(int match_id, String name, int sex, String id_number, String census_register,
						   String brith, String mobile, File ident_img, File honor_img, HttpCallback httpCallback)
	{
		KiraParams params = new KiraParams();
		params.put("api_name","applyRater");
		params.put("match",match_id);
		params.put("name",name);
		params.put("sex",sex);
		params.put("id_number",id_number);
		params.put("census_register",census_register);
		params.put("brith",brith);
		params.put("mobile",mobile);
		params.put("ident_img",ident_img);
		params.put("honor_img",honor_img);
		KiraHttp.connect(context,"https://api-server.example/Api/Match/api", APPLY_RATER, params,httpCallback);
	}

	public static final int MATCHING_DETAIL_COMMENTS=76;
	/**
	 * Sends player_id and page with api_name getCommentList.
	 */
	public void getMatchingDetailComments(int player_id,int page,HttpCallback httpCallback)
	{
		KiraParams params = new KiraParams();
		params.put("api_name", "getCommentList");
		params.put("player_id",player_id);
		params.put("page",page);
		KiraHttp.connect(context,"http://api-server.example/Api/Match/api", MATCHING_DETAIL_COMMENTS, params,httpCallback);
	}

	public static final int MATCH_GIVE_NICE=77;
	/**
	 * player_id is put before match_id. Both go under api_name dianzan.
	 */
	public void giveNiceToMatch(int match_id,int player_id,HttpCallback httpCallback)
	{
		KiraParams params = new KiraParams();
		params.put("api_name", "dianzan");
		params.put("player_id",player_id);
		params.put("match_id",match_id);
		KiraHttp.connect(context,"http://api-server.example/Api/Match/api", MATCH_GIVE_NICE, params,httpCallback);
	}
	

	public static final int APPLY_MATCH=78;
	/**
	 * All applicant fields except match_id are Strings passed through as given.
	 */
	public void applyMatch(int match_id, String name, String province, String city, String birth,
						   String mobile, String teacher, HttpCallback httpCallback)
	{
		KiraParams params = new KiraParams();
		params.put("api_name","take_match");
		params.put("match_id",match_id);
		params.put("name",name);
		params.put("province",province);
		params.put("city",city);
		params.put("birth",birth);
		params.put("mobile",mobile);
		params.put("teacher",teacher);
		KiraHttp.connect(context,"http://api-server.example/Api/Match/api", APPLY_MATCH, params,httpCallback);
	}


	public static final int GET_MATCH_FEE=79;
	/**
	 * Sends match_id with api_name get_entry_fee.
	 */
	public void getMatchFee(int match_id,HttpCallback httpCallback)
	{
		KiraParams params = new KiraParams();
		params.put("api_name", "get_entry_fee");
		params.put("match_id",match_id);
		KiraHttp.connect(context,"http://api-server.example/Api/Match/api", GET_MATCH_FEE, params,httpCallback);
	}

	public static final int PAY_MATCH=80;
	/**
	 * Uses the same 1 to alipay and 2 to weixin mapping as pay(), but the key is pay_type with an
	 * underscore. Any other type leaves the field out.
	 */
	public void payMatch(int player_id,int type,HttpCallback httpCallback)
	{
		KiraParams params = new KiraParams();
		params.put("api_name", "payment");
		params.put("player_id",player_id);
		if(type==1) {
			params.put("pay_type","alipay");
		}else if(type==2) {
			params.put("pay_type","weixin");
		}
		KiraHttp.connect(context,"http://api-server.example/Api/Match/api", PAY_MATCH, params,httpCallback);
	}

	public static final int UPLOAD_VIDEO_URL=81;
	/**
	 * Sends player_id and video_url with api_name upload_video.
	 */
	public void uploadVideoUrl(int player_id,String video_url,HttpCallback httpCallback)
	{
		KiraParams params = new KiraParams();
		params.put("api_name", "upload_video");
		params.put("player_id",player_id);
		params.put("video_url",video_url);
		KiraHttp.connect(context,"http://api-server.example/Api/Match/api", UPLOAD_VIDEO_URL, params,httpCallback);
	}

	public static final int MATCH_MESSAGE=82;
	/**
	 * Sends page with api_name match_info.
	 */
	public void getMatchMessage(int page,HttpCallback httpCallback)
	{
		KiraParams params = new KiraParams();
		params.put("api_name","match_info");
		params.put("page",page);
		KiraHttp.connect(context,"http://api-server.example/Api/Match/api", MATCH_MESSAGE, params,httpCallback);
	}

	public static final int SEARCH_MATCH=83;
	/**
	 * Sends the search text under name with api_name matchSearch.
	 */
	public void searchMatch(String name,HttpCallback httpCallback)
	{
		KiraParams params = new KiraParams();
		params.put("api_name","matchSearch");
		params.put("name",name);
		KiraHttp.connect(context,"http://api-server.example/Api/Match/api", SEARCH_MATCH, params,httpCallback);
	}


	public static final int SELECT_RATER=84;
	/**
	 * Sends player_id and comment_id with api_name bestRater.
	 */
	public void selectRater(int player_id,int comment_id,HttpCallback httpCallback)
	{
		KiraParams params = new KiraParams();
		params.put("api_name","bestRater");
		params.put("player_id",player_id);
		params.put("comment_id",comment_id);
		KiraHttp.connect(context,"http://api-server.example/Api/Match/api", SELECT_RATER, params,httpCallback);
	}

	public static final int GET_UPLOAD_VIDEO_URL=85;
	/**
	 * Sends player_id with api_name get_token_url.
	 */
	public void getUploadVideoUrl(int player_id,HttpCallback httpCallback)
	{
		KiraParams params = new KiraParams();
		params.put("api_name","get_token_url");
		params.put("player_id",player_id);
		KiraHttp.connect(context,"http://api-server.example/Api/Match/api", GET_UPLOAD_VIDEO_URL, params,httpCallback);
	}

	public static final int GET_CITY_CODE=86;
	/**
	 * Posts to Api/Vip/app, capitalized, while the province and city lookups post to api/vip/app.
	 */
	public void getCityCode(String city,HttpCallback httpCallback)
	{
		KiraParams params = new KiraParams();
		params.put("api_name","getCityid");
		params.put("city",city);
		KiraHttp.connect(context,"http://api-server.example/Api/Vip/app", GET_CITY_CODE, params,httpCallback);
	}

	public static final int  SEARCH_IMF=87;
	/**
	 * Sends keyword with no api_name field; the home/search URL alone selects the operation.
	 */
	public void searchImf(String keyword,HttpCallback httpCallback)
	{
		KiraParams params = new KiraParams();
		params.put("keyword",keyword);
		KiraHttp.connect(context,"http://api-server.example/api/home/search", SEARCH_IMF, params,httpCallback);
	}

}
