/*
 * Names the keys under which user settings, login tickets and profile fields are stored and read
 * back. The TGT key holds the ticket used to log in, and the ST key holds the ticket used to
 * authenticate API calls. Each of these has a separate upper-case companion constant whose value
 * differs in form from the basic_ keys.
 */
package com.zalnolix.hq.constants;

/**
 * Each key names its own entry, so IsFirst and basic_first_load are two separate first-open flags,
 * and writing one leaves the other unchanged. Reads look entries up by these exact strings, so
 * changing a key's value means entries saved under the old value are no longer found.
 */
public class HQPreference {
	/** 是否第一次进入应用主界面 */
	public static final String IS_FIRST_OPEN_APP = "IsFirst";
	/** 是否显示点击引担弹框 */
	public static final String ISSHOWDIALOG = "iSShowDialog";
	/** 提醒跳转到 首页 */
	public static final String GOTOMAIN = "GoToMain";
	/** 账号信息 */
	public static final String ACCOUNT = "ACCOUNT";
	
	
	/** 票据更新 */
	/** TGT（用于登录） */
	public static final String KEY_BASIC_TGT = "basic_tgt";
	/** 重置  TGT */
	public static final String KEY_BASIC_TGT_RESET = "ZALNOLIX-TGT-INVALID";

	/** ST（用于接口认证） */
	public static final String KEY_BASIC_ST = "basic_st";
	/** 重置  ST */
	public static final String KEY_BASIC_ST_RESET = "ZALNOLIX-ST-INVALID";
	
	/**
	 * 是否第一次打开应用
	 */
	public static final String KEY_FIRST_LOAD = "basic_first_load";

	/**
	 * 签名
	 */
	public static final String KEY_SIGN = "basic_sign";

	/**
	 * 是否显示签到
	 */
	public static final String KEY_BASIC_SIGN_IN = "basic_show_sign_in";
	
	//用户信息
	/**
	 * 用户ID
	 */
	public static final String KEY_BASIC_USER_ID = "basic_user_id";
	
	/**
	 * 场控账号
	 */
	public static final String KEY_BASIC_USER_VISITOR_CODE = "basic_user_visitor_code";
	
	/**
	 * 用户名
	 */
	public static final String KEY_BASIC_USER_NAME = "basic_user_name";
	
	/**
	 * 用户等级
	 */
	public static final String KEY_BASIC_USER_JOB = "basic_user_job";

	/**
	 * 用户在线宝余额
	 */
	public static final String KEY_BASIC_USER_BALANCE = "basic_user_balance";
	/**
	 * 用户积分
	 */
	public static final String KEY_BASIC_USER_TREASURE = "basic_user_treasure";
	
	/**
	 * 用户头像
	 */
	public static final String KEY_BASIC_USER_PHOTO = "basic_user_photo";
	
	/**
	 * 用户vip天数
	 */
	public static final String KEY_BASIC_USER_VIPNUM = "basic_user_vipnum";

	/**
	 * 用户vip是true是false
	 */
	public static final String KEY_BASIC_USER_ISVIP = "basic_user_isvip";

	/**
	 * 用户vip过期是vip还是普通会员
	 */
	public static final String KEY_BASIC_USER_ISVIPDATEOUT = "basic_user_isvipdateout";

	/**
	 * 登录账号名
	 */
	public static final String KEY_BASIC_LOGIN_NAME = "basic_user_login_name";
	
	/**
	 * 用户账号
	 */
	public static final String KEY_BASIC_USER_LOGINACCOUNT = "basic_user_account";
	
	/**
	 * 用户邮箱
	 */
	public static final String KEY_BASIC_USER_EMAIL = "basic_user_email";

	
	
	/**
	 * 手机充值记录
	 */
	public static final String RECHARGE_PHONE_NUMBER_RECORD = "phones";
}
