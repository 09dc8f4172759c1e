package com.miritix.musicalinstrumentplayer.pub.connect;

/**
 * 连接的链接
 */

public class MHttpUrl {

    /**
     * The only absolute address; every other constant here is a path relative to it.
     */
    public static final String HOST_NAME = "https://musicplayer.example";   //正式链接地址
    public static final String MAIN_LIST = "/api/home/getlist"; //主界面-首页
    /**
     * Same page as MAIN_LIST, but on a separate path meant for the logged-in state.
     */
    public static final String MAIN_LIST2 = "/api/home/newslist"; //主界面-首页（需要登录状态）
    public static final String LOGIN = "/api/user/login";   //登录接口
    public static final String REGISTER = "/api/user/register"; //注册接口
    public static final String IMF_DETAIL = "/api/news/getDetail"; //资讯详情
    public static final String CODE_MESSAGE = "/api/user/send_sms"; //发送验证码
    public static final String FORGET_PASS = "/api/user/forgot"; //忘记密码
    public static final String INSTRUMENT_CATEGORY = "/api/news/showMenu"; //乐器分类
    public static final String SEARCH_IMF = "/api/home/search"; //搜索资讯
    /**
     * HONOR and SHOW have the same value, as do the other /api/vip/app constants below, such as
     * TEACHER_INTRODUCE, CITY_LIST and the MECHANISM group.
     */
    public static final String HONOR = "/api/vip/app"; //获奖记录
    public static final String SHOW = "/api/vip/app"; //作品展示
    /**
     * FOCUS, FOCUS_LIST and FOCUS_AUTHOR all share /api/follow/followapi.
     */
    public static final String FOCUS = "/api/follow/followapi"; //我的关注
    /**
     * HISTORY through BACKUP_LIST all resolve to /api/vip/api, the same path later used for
     * profile, password, system message and course operations.
     */
    public static final String HISTORY = "/api/vip/api"; //浏览历史
    public static final String SIGN_UP = "/api/vip/api"; //报名学习记录
    public static final String COMMENTS = "/api/vip/api"; //点击次数以及评论
    /**
     * Like actions are spread over several paths: GIVE_NICE2 and CLICK_NICE use /api/vip/api,
     * GIVE_NICE uses /api/news/newsapi and MATCH_GIVE_NICE uses /Api/Match/api.
     */
    public static final String GIVE_NICE2 = "/api/vip/api"; //点赞
    public static final String BACKUP_LIST = "/api/vip/api"; //备份列表
    public static final String IMF_DELIVERY = "/api/vip/app"; //投稿的信息
    public static final String BACKUP_IMF = "/api/news/newsapi"; //提交资讯
    public static final String DETAIL_COMMENTS = "/api/news/getcommentlist"; //资讯的评论信息
    /**
     * COMMENT and ADD_COMMENT are equal, and both share /api/news/newsapi with BACKUP_IMF,
     * GIVE_NICE, SHIELD and SELECT_INSTRUMENT.
     */
    public static final String COMMENT = "/api/news/newsapi"; //添加评论
    public static final String ADD_COMMENT = "/api/news/newsapi"; //添加评论
    /**
     * COMICS, POST, COMIC_DETAIL and ADD_FRIEND_LIST all use /api/usercenter/usercenterapi.
     */
    public static final String COMICS = "/api/usercenter/usercenterapi";  //漫画界面-顶部漫画较摄制的图片
    public static final String NAVS = "/api/home/menu";  //主页分类
    public static final String FOCUS_LIST = "/api/follow/followapi"; //我的关注列表
    public static final String TEACHER_INTRODUCE = "/api/vip/app"; //老师简介
    public static final String STUDENT_VIDEO = "/api/vip/app";  //学生视频
    public static final String MY_IMF = "/api/vip/api"; //我的资料
    public static final String UPDATE_MY_IMF = "/api/vip/api"; //更新我的资料
    public static final String CITY_LIST = "/api/vip/app"; //地区列表
    /**
     * Capitalized as /Api/Vip/app, so as a string it differs from CITY_LIST's /api/vip/app even
     * though the words match.
     */
    public static final String GET_CITY_CODE = "/Api/Vip/app"; //获取城市编码
    public static final String TEACHER_DETAIL  = "/api/vip/app"; //老师详情
    public static final String REVISE_PASS  = "/api/vip/api"; //修改密码
    public static final String DEL_BACKUP  = "/api/vip/api"; //删除备份
    public static final String POST = "/api/usercenter/usercenterapi";  //漫画界面-下列漫画帖子列表（用户中心也调用了这个接口）
    /**
     * SHIELD_REASONS has its own path, /api/news/reasonList, while the SHIELD request itself goes
     * to /api/news/newsapi.
     */
    public static final String SHIELD_REASONS = "/api/news/reasonList"; //屏蔽原因列表
    public static final String COMIC_DETAIL = "/api/usercenter/usercenterapi";  //漫画界面-下列漫画帖子详情
    public static final String CLICK_NICE = "/api/vip/api";  //点赞
    public static final String SYSTEM_NEWS = "/api/vip/api";  //系统消息列表
    public static final String SYSTEM_NEWS_DETAIL = "/api/vip/api";  //系统消息详情
    public static final String MY_COURSE_LIST = "/api/vip/api";  //我的课程列表
    public static final String MY_COURSE_DETAIL = "/api/vip/api";  //我的课程详情
    public static final String FEEDBACK = "/api/vip/api";  //意见反馈
    public static final String GIVE_NICE = "/api/news/newsapi";  //帖子点赞
    public static final String FOCUS_AUTHOR = "/api/follow/followapi";  //关注作者
    public static final String ADD_FRIEND_LIST = "/api/usercenter/usercenterapi";  //我的粉丝
    public static final String SHIELD = "/api/news/newsapi"; //屏蔽请求
    public static final String SELECT_INSTRUMENT = "/api/news/newsapi"; //选择乐器
    public static final String MECHANISM_BANNER = "/api/vip/app";  //机构的图片banner
    public static final String MECHANISM_LIST = "/api/vip/app";  //机构列表
    public static final String PROVINCE_LIST = "/api/vip/app";  //省列表
    public static final String MECHANISM_DETAIL = "/api/vip/app";  //机构详情
    /**
     * Shop browsing (main page, more goods, goods detail) uses /api/goods/apian, while cart,
     * order, payment and address operations use /api/goods/api; the two differ only by the
     * trailing "an".
     */
    public static final String SHOP_MAIN = "/api/goods/apian";  //商城的物品主页
    public static final String MORE_GOODS = "/api/goods/apian";  //更多商品
    public static final String GOODS_DETAIL = "/api/goods/apian";  //商品详情
    public static final String PAY = "/api/goods/api";  //付款
    public static final String SHOPPING_CART_LIST = "/api/goods/api";  //购物车列表
    public static final String DEL_ORDER = "/api/goods/api";  //取消订单
    public static final String DELETE_GOODS = "/api/goods/api";  //删除商品
    public static final String EDIT_ADDRESS = "/api/goods/api";  //编辑地址
    public static final String ORDER_LIST = "/api/goods/api";  //订单列表
    public static final String DEL_ADDRESS = "/api/goods/api";  //删除地址
    public static final String POST_ORDER = "/api/goods/api";  //购物来源-直接购买
    public static final String ADD_ADDRESS = "/api/goods/api";  //添加地址
    public static final String SETTLEMENT= "/api/goods/api";  //购物车来源-结算
    public static final String ADDRESS_LIST = "/api/goods/api";  //地址列表
    public static final String ADD_TO_SHOPPING_CART = "/api/goods/api";  //添加到购物车
    public static final String SET_DEFAULT_ADDRESS = "/api/goods/api";  //设置默认地址
    /**
     * Every match-related constant from here to the end, including fees and the two video upload
     * steps, uses the single path /Api/Match/api with capitalized segments.
     */
    public static final String MATCH_MESSAGE = "/Api/Match/api"; //活动页面
    public static final String MATCH_DETAIL = "/Api/Match/api"; //活动详情页
    public static final String MATCH_LIST = "/Api/Match/api";  //赛事列表
    public static final String SEARCH_MATCH = "/Api/Match/api";  //搜索赛事
    public static final String WORKS_LIST = "/Api/Match/api";  //作品列表
    public static final String APPLY_MATCH = "/Api/Match/api";  //报名参赛
    public static final String MATCHING_DETAIL = "/Api/Match/api";  //比赛作品详情
    public static final String MATCHING_DETAIL_COMMENTS = "/Api/Match/api";  //比赛评论
    public static final String ADD_MATCH_COMMENT = "/Api/Match/api";  //添加评论
    public static final String APPLY_RATER = "/Api/Match/api";  //评委申请
    public static final String SELECT_RATER = "/Api/Match/api";  //选择评委
    public static final String PAY_MATCH = "/Api/Match/api";  //提交比赛报名费
    public static final String MATCH_GIVE_NICE = "/Api/Match/api";  //赛事点赞
    public static final String MATCH_RULE = "/Api/Match/api";  //评分标准
    public static final String GET_UPLOAD_VIDEO_URL = "/Api/Match/api";  //获取视频上传url
    public static final String UPLOAD_VIDEO_URL = "/Api/Match/api";  //上传视频成功后刷新网页
    public static final String GET_MATCH_FEE = "/Api/Match/api";  //获得比赛费用

}
