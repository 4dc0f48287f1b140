/*
 * Collects fixed strings in nested classes: a share message shown to users, and the keys that name
 * events passed around the app. Any code comparing keys sees a key's value, not its constant name,
 * so two constants with equal values act as one event.
 */
package com.zalnolix.hq.constants;

/**
 * Serves only as a namespace. The nested classes are inner classes, but their fields are
 * compile-time constants, so they are read as HQConstant.EventBus.GO_HOME without any instance.
 */
public class HQConstant {

	/**
	 * Holds the text placed in a shop share, kept verbatim in Chinese.
	 */
	public class otherContext {
		/** 分享商铺内容 */
		public final static String SHOWCONTXT = "快来我的货权链接里买买买吧！";
	}
	
	/** 所有Event的key */
	public class EventBus {
		// ***************************通用******************************************
		// ***************************通用******************************************
		// ***************************通用******************************************
		// ***************************通用******************************************
		
		
		
		/** 跳首页 */
		public final static String GO_HOME = "cn.hq.user.gohome";
		// ***************************新增通用******************************************
		/** 改名 */
		public final static String CHANGENAME = "cn.hq.user.changeName";

		/** 改头像 */
		public final static String CHANGEHEAD = "cn.hq.user.changeHead";

		/** 关闭注册 */
		public final static String CLOSE_REGISTER = "cn.hq.user.register";

		/** 退出 */
		public final static String LOGIN_OUT = "cn.hq.login.out";

		/** 登录成功 */
		public final static String LOGIN_SUCCESS = "cn.hq.login.success";
		
		/** 手势解锁 */
		public final static String GESTURESAUTHENTICATION_SUCCESS = "cn.hq.login.success";
		
		/** 消息数量*/  
		public final static String MSGCOUNT = "cn.hq.new.msg";
		
		/** 清除红点 */
		public final static String CLEARRED = "cn.hq.new.clearmsg";
	
		/** 关闭忘记密码*/
		public final static String CLOSE_RECOVER_PSW = "cn.lantelio.user.recoverpsw";

		// ---------我的货----------
		/** 货权详情返回 */
		public final static String FINSHDEAILS = "cn.hq.finsh.details";

		/** 确认成功 */
		public final static String CONFIRMSUCESS = "cn.hq.stockpile.Confirmsuccess";

		/** 删除我的货 */
		public final static String SUBSCRIPTION = "cn.hq.stockpile.subscription";

	}

}
