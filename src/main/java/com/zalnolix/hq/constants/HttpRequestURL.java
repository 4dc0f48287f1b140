/*
 * Builds every endpoint address by appending a fixed path to a host picked in BaseHttpURL. Most
 * paths sit on BASE_URL. Registration, ticket checks and password recovery use LOAD_BASEURL; the
 * verification image uses MSG_BASEURL; the update check uses LANTELIO_UPDATE; the photo check uses
 * BASE_URL_ZALNOLIX; and the large head image uses STATIC_BASE_URL. WELCOME_IMAGE is a fixed
 * address that ignores the environment flags. Each field is a compile-time constant, so the full
 * string is copied into any class using it and follows a flag change only after that class is
 * rebuilt.
 */
package com.zalnolix.hq.constants;

/**
 * Fields hold full addresses ready to request, except HEAD_BIG_URL, whose literal {0} must be
 * replaced before use; for example, the value abc gives the path /picture/userphoto/abc_B.jpg on
 * the static host. Hosts switch together only through BaseHttpURL, so a new endpoint should start
 * from the host constant of the service that answers it rather than from a written-out host.
 */
public class HttpRequestURL {

	/**商品列表*/
	public static final String GOODS_LIST = BaseHttpURL.BASE_URL+"/v2/account/account-list";
	/**用户中心*/
	public static final String USERCENTER_INFO = BaseHttpURL.BASE_URL+"/v2/userCenter";

	/** 版本更新信息 */
	public static final String CHECK_UPDATEREMIND = BaseHttpURL.BASE_URL+"/v2/version/check/android";
	/** 验证码图片 */
	public static final String VERIFYCODE_IMG_URL = BaseHttpURL.MSG_BASEURL+"/v1/img/vcode";
	
	/** 校验用户名以及vcode短信发送 */
	public static final String REGISTER_SMS_URL = BaseHttpURL.LOAD_BASEURL+"/api/v3/account/send-sms";
	
	/** 注册 */
	public static final String REGISTER_EMS_URL = BaseHttpURL.LOAD_BASEURL+"/api/v3/account/register";
	
	//点击CA登录时校验账号的有效性@GET
	public static final String ACCOUNT_VALIDATE_URL = BaseHttpURL.LOAD_BASEURL+ "/m1/tickets";

	/**
	 * Account info address on BASE_URL, not on the passport host that ACCOUNT_VALIDATE_URL uses,
	 * so the ticket check and this call go to different servers. With isLive true and isTest and
	 * isDev false, it resolves to BASE_URL2 followed by /v2/loginMyInfo; with isTest set, the same
	 * path goes to BASE_URL6.
	 */
	public static final String ACCOUNT_INFO_URL = BaseHttpURL.BASE_URL+ "/v2/loginMyInfo";

	/** 应用更新接口*/
	public static final String CHECK_NEW_VERSION_URL = BaseHttpURL.LANTELIO_UPDATE+ "/appstore/app-update";

	/** 首页获取table表  */
	public static final String HOME_TABLE = BaseHttpURL.BASE_URL+"/v2/category/top-level";

	/** 首页获取文本 */
	public static final String HOME_TEXT = BaseHttpURL.BASE_URL+"/v2/info/getSystemNotice";

	/** 首页获取商品列表  */
	public static final String HOME_GOODSLIST = BaseHttpURL.BASE_URL+"/v2/goods-ipo/find-ipos";

	/** 点击进入详情*/
	public static final String HOME_DETAILS = BaseHttpURL.BASE_URL+"/v2/goods-ipo/ipo-detail";

	/** 返回详情预估最早赢利时间*/
	public static final String GETPRICE = BaseHttpURL.BASE_URL+"/v2/account/get-tips-price";

	/** 货权认购获取订单提交的数据 */
	public static final String PAYGOODSDATAS = BaseHttpURL.BASE_URL+"/v2/goods-ipo/ipo";
	
	/** 点击订单确认信息 */
	public static final String PAYNUMBER = BaseHttpURL.BASE_URL+"/v2/subscription";
	
	/** 充值获取在线宝列表  */
	public static final String RECHARGEGRID = BaseHttpURL.BASE_URL+"/v2/account/recharge";
	
	/**确认充值 */
	public static final String CONFIRMRECHARGE = BaseHttpURL.BASE_URL+"/v2/account/recharges";

	/** 转出余额 */
	public static final String TRANFEROUTMONEY = BaseHttpURL.BASE_URL+"/v2/account/personWithdraw";
	
	/** 订阅记录详情 */
	public static final String Subscription_Records = BaseHttpURL.BASE_URL+"/v2/subscription/rec-list";
	
	/** 帐户余额数的判断 */
	public static final String BALANCEACCOUNT = BaseHttpURL.BASE_URL+"/v2/account/cac";
	
	/** 判断商品是否过期 */
	public static final String TODRAW = BaseHttpURL.BASE_URL+"/v2/subscription/drew-lots";
	
	/** 货权资产统计  */
	public static final String STOCKSTATISTICS = BaseHttpURL.BASE_URL+"/v2/account/statistics";


	/** 货权资产统计 中是否有更多 */
	public static final String STOCKPILEREC = BaseHttpURL.BASE_URL + "/v2/stockpile/userStockpileRec";

	/** 账单记录中货权记录*/
	public static final String DETAILSN_NUMBER = BaseHttpURL.BASE_URL + "/v2/info/subscription/amounts";

	
	
	/** 货权流水 */
	public static final String BILLLIST = BaseHttpURL.BASE_URL+"/v2/account/getRecordList";
	
	/** 获取线上宝预估收益率接口  */
	public static final String PROFITPRICE = BaseHttpURL.BASE_URL+"/v2/account/get-area-profitprice";
	
	/** 未读消息 */
	public static final String MSGCOUNT = BaseHttpURL.BASE_URL+"/v2/account/getUnreadMsgCount";
	
	/** 获取列表消息 */
	public static final String MSGLIST = BaseHttpURL.BASE_URL+"/v2/account/getAppMsgList";
	
	/**用户头像-大-图片URL */
	public static final String HEAD_BIG_URL = BaseHttpURL.STATIC_BASE_URL + "/picture/userphoto/{0}_B.jpg";

	/**上传头像 */
	public static final String UPPLOAD_PHOTO = BaseHttpURL.BASE_URL + "/v2/uploadUserPhoto";


	/** 上传身份证 */
	public static final String UPPLOAD_PID = BaseHttpURL.BASE_URL + "/v2/uploadIdCardImg";


	/** 检查头像是否存在*/
	public static final String CHECK_PHOTO = BaseHttpURL.BASE_URL_ZALNOLIX + "/v1/user/photo/check";


	/** 盘中宝——我的货——换购 */ 
    public static final String CHANGEPRICE= BaseHttpURL.BASE_URL+"/v2/stockpile/change_bid"; 
    
    /** 盘中宝——我的货———确认出售 */
    public static final String CONFIRMSTOCKUP= BaseHttpURL.BASE_URL+"/v2/stockpile/add-stockpile-v2";
	
	/** 校验图形验证码 */
	public static final String IMAGEVALIDATION = BaseHttpURL.BASE_URL+"/imgCode/checkImageCode";
	
	/** 判断注册名字是否存在 */
	public static final String ISREGISTER =BaseHttpURL.BASE_URL+"/v2/getUserByLoginName";
	
	/** 获取图形验证码 */
	public static final String GETIMAGE =BaseHttpURL.BASE_URL+"/imgCode/getImageCode";
	
	/** 发送短信验证码 */
	public static final String SENSMSCODE =BaseHttpURL.BASE_URL+"/v2/sendSmsVCode";
	
	/** 修改昵称*/
	public static final String CHANGE_NICKNAME =BaseHttpURL.BASE_URL+"/v2/editNickName";
	
	/** 检验昵称*/
	public static final String CHECK_NICKNAME =BaseHttpURL.BASE_URL+"/v2/checkNickName";
	
	/** 商品评价列表信息 */
	public static final String ASSESSMESSAGE =BaseHttpURL.BASE_URL+"/v2/goods-ipo/goods-evaluationlistinfo";
	
	/** 评价商品 */
	public static final String ASSESS_DATA =BaseHttpURL.BASE_URL+"/v2/goods-ipo/goods-evaluations";
	/**
	 * 提交实名认证信息
	 */
	public static final String COMMITCERTIFY = BaseHttpURL.BASE_URL+"/v2/commitCertify";
	
	/**
	 * 获取实名认证信息
	 */
	public static final String GET_COMMIT_CERTIFY= BaseHttpURL.BASE_URL+"/v2/getCertifyDetail";
	
	/**
	 * 获取商品列表属性
	 */
	public static final String STOCK_LIST= BaseHttpURL.BASE_URL+"/v2/account/stockpile-list";
	
	/**
	 * 获取账号信息
	 */
	public static final String STOCKUPDETAILS= BaseHttpURL.BASE_URL+"/v2/account/userAccountGoods";
	
	/** 绑定支付宝 */
	public static final String BINDPAY = BaseHttpURL.BASE_URL+"/v2/bindPayAccount";
	
	/** 修改支付宝 */
	public static final String CHANGEPAY = BaseHttpURL.BASE_URL+"/v2/modifyBindPayAccount";
	
	/** 验证 支付宝账号信息*/
	public static final String ACCOUNTGETPAY = BaseHttpURL.BASE_URL+"/v2/account/getPay";
	
	/** 校验原支付密码合法性*/
	public static final String CHECKPASS = BaseHttpURL.BASE_URL+"/v2/checkPassword";

	/** 验证支付宝账号是否已经被绑定*/
	public static final String CHECK_ALIPAY = BaseHttpURL.BASE_URL+"/v2/checkPayAccount";
	
	/**
	 * A separate endpoint from TRANFEROUTMONEY: that one points to /v2/account/personWithdraw and
	 * this one to /v2/account/withdraw, both on BASE_URL. The caller decides which server
	 * operation it reaches by the constant it picks.
	 */
	public static final String ACCOUNTWITHDRAW = BaseHttpURL.BASE_URL+"/v2/account/withdraw";
	
	/**
	 * Holds exactly the same string as PROFITPRICE, and as equal compile-time constants the two
	 * are even the same interned String. They are still separate definitions, though, so editing
	 * the path in one leaves the other pointing at the old endpoint.
	 */
	public static final String ANTICIPATEDINCOME = BaseHttpURL.BASE_URL+"/v2/account/get-area-profitprice";
	
	/** 获取所有用户优惠券*/
	public static final String VOCHERLIST= BaseHttpURL.BASE_URL+"/v2/account/getCouponList";
	
	/** 兑换度券*/
	public static final String USEVOCHER= BaseHttpURL.BASE_URL+"/v2/account/exchangeCuopon";
	
	/** 获取度券详细信息*/
	public static final String VOCHERINFO= BaseHttpURL.BASE_URL+"/v2/account/getCuoponDetail";
	
	/** 获取度券兑换须知*/
	public static final String USEVOCHERINFO= BaseHttpURL.BASE_URL+"/v2/account/getExchangeNotice";


	
	
	/**
	 * 热门搜索关键词接口
	 */
	public static final String HOTKEYWORD = BaseHttpURL.BASE_URL+"/v2/search/getHotSearchKeyWord";

	/**
	 * 忘记密码发送验证码
	 */
	public static final String RECOVER_PASSWORD_SEND_SMS = BaseHttpURL.LOAD_BASEURL + "/api/user/forget/sendSms";

	/**
	 * 忘记密码检测验证码
	 */
	public static final String RECOVER_PASSWORD_CHECK_SMS_CODE = BaseHttpURL.LOAD_BASEURL + "/api/user/forget/check-sms-vcode";

	/**
	 * 忘记密码修改密码
	 */
	public static final String RECOVER_PASSWORD_URL = BaseHttpURL.LOAD_BASEURL + "/api/user/forget-mod-pwd";

	/** 欢迎图信息 {"image", "url"} */
	public static final String WELCOME_IMAGE = "http://app.vendor.example/v2/info/welcome-image";
}
