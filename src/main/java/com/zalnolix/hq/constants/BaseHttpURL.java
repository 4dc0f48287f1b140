/*
 * Picks the host address for each backend service from three boolean flags, and does so at compile
 * time. Each public selector is a nested conditional. When isLive is false it takes its last
 * branch. Otherwise isTest wins over isDev, and with both false the live host is taken. The flags
 * and every address are constants, so each selector is a compile-time constant that Java copies
 * into the classes that read it, such as HttpRequestURL, and changing a flag means rebuilding them
 * too.
 */
package com.zalnolix.hq.constants;

public class BaseHttpURL {
	
	/** 正式环境模式 */
	private static final boolean isLive = true;

	/** 测试模式 */
	public static final boolean isTest = false;

	/** 开发环境模式 */
	private static final boolean isDev = false;

	private static final String BASE_URL1 = "http://www.trade.portal.example";

	private static final String BASE_URL2 = "http://app.trade.portal.example";

	private static final String BASE_URL4 = "http://www.trade.test.portal.example";

	private static final String BASE_URL3 = "http://www.trade.dev.portal.example";

	private static final String BASE_URL5 = "http://app.trade.dev.portal.example";

	private static final String BASE_URL6 = "http://app.trade.test.portal.example";

	/**
	 * BASE_URL22 serves BASE_URL_ZALNOLIX both in the plain live case and whenever isLive is
	 * false.
	 */
	private static final String BASE_URL22 = "http://api.portal.example";

	private static final String BASE_URL11 = "http://www.portal.example";

	private static final String BASE_URL33 = "http://www.dev.portal.example";

	private static final String BASE_URL44 = "http://www.test.portal.example";

	private static final String BASE_URL55 = "http://api.dev.portal.example";

	private static final String BASE_URL66 = "http://api.test.portal.example";

	private static final String VIPLIVE = "http://m.trade.portal.example/vip";

	private static final String VIPTEST = "http://m.trade.test.portal.example/vip";

	private static final String VIPDEV = "http://m.trade.dev.portal.example/vip";

	private static final String XIEYILIVE = "http://m.trade.portal.example/agreement";

	private static final String XIEYITEST = "http://m.trade.test.portal.example/agreement";

	private static final String XIEYIDEV = "http://m.trade.dev.portal.example/agreement";


	/**
	 * Used for STATIC_BASE_URL only when isDev is set with isLive true and isTest false; the plain
	 * live case takes STATIC_BASE_LIVE_URL1 instead.
	 */
	private static final String STATIC_BASE_LIVE_URL = "http://cdn.partner.example";

	private static final String STATIC_BASE_TEST_URL = "http://cdn.partner.example";

	private static final String STATIC_BASE_DEV_URL = "http://cdn.partner.example";

	private static final String PASSPORT_BASE_LIVE_URL = "https://passport.portal.example";

	/**
	 * Despite its name, this is the static host chosen when isTest is set, while
	 * STATIC_BASE_TEST_URL serves only the isLive-false case.
	 */
	private static final String STATIC_BASE_TEST_URL1 = "http://sample-web-test.oss-cn-hangzhou.aliyuncs.com";

	private static final String STATIC_BASE_LIVE_URL1 = "http://cdn1.portal.example";

	private static final String PASSPORT_BASE_TEST_URL = "https://passport.test.portal.example";

	private static final String PASSPORT_BASE_DEV_URL = "https://passport.dev.portal.example";


	/**
	 * MSG_BASEURL returns this for both the isDev case and the plain live case; the dev host is
	 * chosen only when isLive is false.
	 */
	private static final String MSG_BASE_LIVE_URL = "http://msg.portal.example";

	private static final String MSG_BASE_TEST_URL = "http://msg.test.portal.example";

	private static final String MSG_BASE_DEV_URL = "http://msg.dev.portal.example";

	/**
	 * Public, unlike the other hosts, and returned by LIVE_app_update only when isTest is set;
	 * every other branch of LIVE_app_update gives one and the same open API host.
	 */
	public static final String TEST_app_update = "https://api.open.test.portal.example";

	private static final String LANTELIO_BASE_LIVE_URL = "http://api.trade.example";

	private static final String LANTELIO_BASE_TEST_URL = "http://api.test.trade.example";

	private static final String LANTELIO_BASE_DEV_URL = "http://api.dev.trade.example";

	/** HTTP静态资源基本URL */
	public static final String STATIC_BASE_URL = isLive ? isTest ?STATIC_BASE_TEST_URL1 :  isDev ? STATIC_BASE_LIVE_URL : STATIC_BASE_LIVE_URL1 : STATIC_BASE_TEST_URL;

	/** 应用更新基本URL */
	public static final String LIVE_app_update = isLive ? isTest ? TEST_app_update : isDev ? "https://api.open.portal.example" : "https://api.open.portal.example" : "https://api.open.portal.example";

	/** HTTP基本URL */
	public static final String BASE_URL_ZALNOLIX = isLive ? isTest ?BASE_URL66 :  isDev ? BASE_URL55 : BASE_URL22 : BASE_URL22 ;

	/**
	 * Traced with the flags as set (isLive true, isTest false, isDev false), this gives BASE_URL2.
	 * Setting isTest gives BASE_URL6 whatever isDev holds, and isDev alone gives BASE_URL5. isLive
	 * false also gives BASE_URL5, so a non-live build and a dev build share this host.
	 */
	public static final String BASE_URL = isLive ? isTest ?BASE_URL6 :  isDev ? BASE_URL5 : BASE_URL2 : BASE_URL5 ;

	/** 验证码图片url*/
	public static final String MSG_BASEURL = isLive ? isTest ? MSG_BASE_TEST_URL : isDev ? MSG_BASE_LIVE_URL :MSG_BASE_LIVE_URL: MSG_BASE_DEV_URL;
	/** HTTP基本URL */
	public static final String LANTELIO_BASE_URL = isLive ? isTest ? LANTELIO_BASE_TEST_URL : isDev ? LANTELIO_BASE_DEV_URL : LANTELIO_BASE_LIVE_URL : LANTELIO_BASE_DEV_URL;

	/** 引导页Vip URL*/
	public static final String LANTELIO_BASE_VIP = isLive ? isTest ?VIPTEST :  isDev ? VIPDEV : VIPLIVE : VIPDEV;

	/** 协议 */
	public static final String LANTELIO_BASE_XIEYI = isLive ? isTest ? XIEYITEST : isDev ? XIEYIDEV : XIEYILIVE : XIEYIDEV;

	/** 登录基本URL */
	public static final String LOAD_BASEURL = isLive ? isTest ? PASSPORT_BASE_TEST_URL : isDev ? PASSPORT_BASE_DEV_URL : PASSPORT_BASE_LIVE_URL : PASSPORT_BASE_DEV_URL;

	/** 应用更新基本URL */
	public static final String LANTELIO_UPDATE = isLive ? isTest ? LANTELIO_BASE_XIEYI : isDev ? "https://api.open.portal.example" : "https://api.open.portal.example" : "https://api.open.portal.example";

	/**
	 * The private constructor keeps the class a holder of static values only, so nothing can
	 * create an instance.
	 */
	private BaseHttpURL() {}

}
