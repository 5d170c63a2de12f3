/*
 * Holds the string keys, status codes, timeouts and endpoint addresses used to build requests and
 * read replies, plus a few mutable static fields that hold the current session state. Most
 * endpoints are built by appending a path to API_BASE_URL, and a handful are written out in full.
 * The mutable fields are shared across the whole process: any caller's setter replaces the value
 * for every reader, and they hold an empty string, null or 0 until set.
 */
package com.google.android.apps.authenticator.safe.constants;

import com.google.android.apps.authenticator.safe.NameValue;

public class ApiConstants {
	
	/**
	 * Request parameter names, used as keys when building a request.
	 */
	public static final String PARAM_PASSWORD = "password";
	public static final String PARAM_PHONE = "phone";
	public static final String PARAM_REG_TYPE = "reg_type";

	/**
	 * 当前登陆的用户名
	 */
	public static String currentUserName = "";

	/**
	 * 显示内容
	 */
	public static final String PARAM_MSG = "msg";
	/**
	 * 内容
	 */
	public static final String PARAM_DATA = "data";
	/**
	 * 请求结果代码
	 */
	public static final String PARAM_RESULT_CODE = "code";
	/**
	 * token
	 */
	public static final String PARAM_TOKEN = "token";
	/**
	 * 用户名
	 */
	public static final String PARAM_USERNAME = "username";
	
	/**
	 * 用户帐号
	 */
	public static final String PARAM_ACCOUNT = "account";
	
	/**
	 * Positive success status; the error codes below are negative and so stay distinct from it.
	 */
	public static final int STATUS_SUCCESS = 1;
	/**
	 * 请求失败
	 */
	public static final int ERROR_REQUEST_FAILED = -1001;
	/**
	 * 参数错误
	 */
	public static final int ERROR_INVALID_ARG = -1002;

	/**
	 * Error code for an unauthorised request, in the same negative range as the two codes above.
	 */
	public static final int ERROR_UNAUTHORIZED = -1005;

	public static final String PARAM_PAYMENT_INFO = "payment_info";
	public static final String PARAM_USER_ID = "user_id";
	public static final String PARAM_GAME_ROLE_ID = "game_role_id";
	public static final String PARAM_GAME_ROLE_NAME = "game_role_name";
	public static final String PARAM_CP_TRADE_SN = "cp_trade_sn";
	public static final String PARAM_MONEY = "money";
	public static final String PARAM_MONEY_TYPE = "money_type";
	public static final String PARAM_GOODS_ID = "goods_id";
	public static final String PARAM_GOODS_NAME = "goods_name";
	public static final String SDK_VERSION = "v1.0.0";
	/**
	 * These six endpoints are written out in full rather than built from API_BASE_URL, so changing
	 * the base leaves them unchanged.
	 */
	public static final String URL_GET_ENCRYPTED_INFO = "https://api.vendor.example/Api/User/getUserEncryptedInfo";
	public static final String URL_RESET_PASSWORD = "https://api.vendor.example/Api/User/resetPwd";
	public static final String URL_GET_FREEZE_STATUS = "https://api.vendor.example/Api/User/getFreezeStatus";
	public static final String URL_FREEZE = "https://api.vendor.example/Api/User/freeze";
	public static final String URL_UNFREEZE = "https://api.vendor.example/Api/User/unfreeze";
	public static final String URL_POST_FEEDBACK = "https://api.vendor.example/Api/User/postFeedback";
	public static final String PARAM_GOODS_DESC = "goods_desc";
	public static final String PARAM_SERVER = "server";
	public static final String PARAM_APP_ID = "app_id";
	public static final String PARAM_CHANNEL = "channel";
	public static final String PARAM_DEVICE_ID = "device_id";
	public static final String PARAM_APP_NAME = "app_name";
	public static final String PARAM_PACKAGE_NAME = "package_name";
	/**
	 * Separate base for payment requests, independent of API_BASE_URL.
	 */
	public static final String PAY_BASE_URL = "http://pay.vendor.example/";
	public static final String PAY_SUCCESS_CODE = "9000";
	public static final String PARAM_PIC = "pic";
	public static final String PLATFORM_ANDROID = "android";

	public static final String PARAM_STATE = "state";
	/**
	 * Same value as PARAM_RESULT_CODE, so both constants name the same reply key.
	 */
	public static final String PARAM_CODE = "code";

	/**
	 * Null until setCurrentGameRow is called.
	 */
	public static NameValue currentGameRow;
	/**
	 * A static final method cannot be hidden by a subclass; each of these setters simply
	 * overwrites its shared field.
	 */
	public static final void setCurrentUserName(String currentUserName) {
		ApiConstants.currentUserName = currentUserName;
	}
	
	
	/**
	 * Empty, not null, until setCurrentSessionId is called.
	 */
	public static String currentSessionId = "";
	/**
	 * Holds 0 until setCurrentGamePosition runs, so an unset position reads the same as position
	 * 0.
	 */
	public static int currentGamePosition;
	
	public static final void setCurrentGamePosition(int currentGamePosition) {
		ApiConstants.currentGamePosition = currentGamePosition;
	}
	
	public static final void setCurrentGameRow(NameValue row) {
		currentGameRow = row;
	}
	public static final void setCurrentSessionId(String sessionId) {
		currentSessionId = sessionId;
	}
	public static final String HELP_PAGE_URL = "http://www.vendor.example/newsx/2594.html";
	
	 /**
     * 请求超时时间，单位：毫秒
     */
    public static final int TIMEOUT_MS = 30000;
    
    /**
     * 倒计时总数，单位：秒
     */
    public static final int COUNTDOWN_SECONDS = 60;
    
    /**
     * SharePreference名称
     */
    public static final String PREFS_NAME = "sysdk_sp";
    /**
     * SharePreference用户名的key值
     */
    public static final String PREF_KEY_USERNAME = "sysdk_username";
	/**
	 * API基本路径
	 */
	public static final String API_BASE_URL = "https://api.vendor.example/Api/";
	/**
	 * 获取用户信息
	 */
	public static final String URL_GET_USER_INFO = API_BASE_URL + "user/getUserInfo";
	/**
	 * 登录
	 */
	public static final String URL_LOGIN = API_BASE_URL + "User/login";
	 /**
     * 发送短信验证码地址
     */
    public static final String URL_SEND_SMS = API_BASE_URL + "Sys/sendSms";
    /**
     * 手机验证码校验地址
     */
    public static final String URL_CHECK_SMS = API_BASE_URL + "Sys/checkSms";
	/** 绑定手机 */
	public static final String URL_BIND_PHONE = API_BASE_URL + "User/bindPhone";
    /**
     * 联系在线客服
     */
    public static final String URL_ONLINE_SERVICE = API_BASE_URL + "Sys/getOnlineKefuUrl";
    
    /**
     * 绑定动态口令
     */
    public static final String URL_DYNAMIC_PASSWORD_BIND =  API_BASE_URL + "UserDynamicPassword/bind";
    /**
     * 解绑动态口令
     */
    public static final String URL_DYNAMIC_PASSWORD_UNBIND = API_BASE_URL + "UserDynamicPassword/unbind";
    /**
     * 取到手机所绑定到身份组
     */
     public static final String URL_DYNAMIC_PASSWORD_LIST = API_BASE_URL + "UserDynamicPassword/getList";
    
	/**
	 * 获取版本信息
	 */
	public static final String URL_GET_VERSION = API_BASE_URL + "Sys/getVersion";
	/**
	 * 获取用户所有未读消息数目
	 */
	public static final String URL_UNREAD_MESSAGE_COUNT = API_BASE_URL + "User/getUnreadMessageNum";
   
	/**
	 * Game-list endpoint under the same base; it shares the DynamicPasswordGame path with the
	 * close and auth-type endpoints below.
	 */
	public static final String URL_GAME_LIST = API_BASE_URL + "DynamicPasswordGame/getList";
    /**
     * 游戏登录日志
     */
    public static final String URL_GAME_LOGIN_LOG = API_BASE_URL + "User/GameLoginLog";
    /**
     * 关闭游戏
     */
    public static final String URL_GAME_CLOSE = API_BASE_URL + "DynamicPasswordGame/close";
    /**
     * 关闭所有游戏
     */
    public static final String URL_GAME_CLOSE_ALL = API_BASE_URL + "DynamicPasswordGame/closeAll";
    /**
     * 修改加密数据
     */
    public static final String URL_CHANGE_ENCRYPTED = API_BASE_URL + "User/ChangeEncrypted";
    /**
     * 修改游戏验证方式
     */
    public static final String URL_CHANGE_AUTH_TYPE = API_BASE_URL + "DynamicPasswordGame/changeUserAuthType";
    /**
     * Device and app key names. Several repeat values defined above (device_id, app_id, app_name,
     * package_name, token and username), so both sets name the same fields.
     */
    public static final String KEY_DEVICE_ID = "device_id";
    public static final String KEY_APP_ID = "app_id";
    public static final String KEY_APP_CHANNEL = "app_channel";
    public static final String KEY_SYSTEM_NAME = "system_name";
    public static final String KEY_SYSTEM_VERSION = "system_version";
    public static final String KEY_APP_NAME = "app_name";
    public static final String KEY_VERSION = "version";
    public static final String KEY_TOKEN = "token";
    public static final String KEY_TIME = "time";
    public static final String KEY_PACKAGE_NAME = "package_name";
    public static final String KEY_IMEI = "imei";
    public static final String KEY_SCREEN_SIZE = "screen_size";
    public static final String KEY_PLATFORM = "platform";
    public static final String KEY_IMSI = "imsi";
    public static final String KEY_USERNAME = "username";
   

}
