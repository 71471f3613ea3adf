/*
 * Collects the integer result codes the SDK reports through callbacks such as onFail. Codes fall
 * mostly into separate bands: 0 and -1 for plain success and failure, small negatives down to
 * -1000 for device, file and stream errors, -10000 to -10032 for SDK-side failures, positive six-
 * and nine-digit server codes, and 1001 to 1020 for the alarm service. Storage and upgrade status
 * values follow at the end. Some small values repeat across bands, so the meaning of a code
 * depends on which call produced it.
 */
package com.taltalia.publico.common;

public class SDKStatus {

    /**
     * RET_FAIL (-1) is also the fallback that SimpleAuthObserver reports when an error message is
     * not a number.
     */
    public static final int RET_SUCCESS = 0;
    public static final int RET_FAIL = -1;

    //----------------------------------------------------------------------------------------------SERVER ERROR CODE
    //注册
    public static final int ACCOUNT_REGISTER_FAIL_EMAIL_EMPTY = -10001;
    public static final int ACCOUNT_REGISTER_FAIL_MOBILE_EMPTY = -10002;
    public static final int ACCOUNT_REGISTER_FAIL_ACTIVE_WAY_ERROR = -10003;
    //错误码映射

    public static final int QVERR_VALIDITY = -1000;
    public static final int QVERR_CUSTOMER_NUM = -36;
    public static final int QVERR_OVER_USERNUMMAX = -400;
    public static final int QVERR_IP_BLOCKING = -401;
    public static final int QVERR_SUBSETOVERLAP = -402;
    public static final int QVERR_PORTCONFLICT = -403;
    public static final int QVERR_ROFS = -345;
    public static final int QVERR_FS = -38;
    public static final int QVERR_OPENSTREAM = -700;
    public static final int QVERR_OPENCHANNEL = -900;

    /* general error */
    public static final int QVERR_TIMEOUT = -2;
    public static final int QVERR_PENDING = -3;
    public static final int QVERR_PARAMETER = -4;
    public static final int QVERR_HANDLE = -5;
    public static final int QVERR_MEMORY = -6;
    public static final int QVERR_STATE = -7;
    public static final int QVERR_FULL = -8;
    public static final int QVERR_EMPTY = -9;
    public static final int QVERR_SUPPORT = -10;
    public static final int QVERR_FOUND = -11;
    public static final int QVERR_RESOURCE = -12;
    public static final int QVERR_SEND = -13;
    public static final int QVERR_RECV = -14;
    public static final int QVERR_FORMAT = -15;
    public static final int QVERR_AUTHEN = -16;
    public static final int QVERR_EXISTED = -17;
    public static final int QVERR_END = -18;
    public static final int QVERR_CANCELLED = -19;

    /* file operation error */
    public static final int QVERR_FILE_OPEN = -20;
    public static final int QVERR_FILE_WRITE = -21;
    public static final int QVERR_DISK_FULL = -22;
    public static final int QVERR_FOLDER_CREATE = -23;
    public static final int QVERR_FILE_READ = -24;

    /* resource error */
    public static final int QVERR_ADDRESS = -25;
    public static final int QVERR_REMOVED = -26;
    public static final int QVERR_BUSY = -27;
    public static final int QVERR_NETWORK = -28;
    public static final int QVERR_PASSWORD = -29;
    public static final int QVERR_ACCOUNT = -30;
    public static final int QVERR_RELOGIN = -31;
    public static final int QVERR_LOCKED = -32;
    public static final int QVERR_BLACKLIST = -33;
    public static final int QVERR_NOT_FIND_HOST = -34;
    public static final int QVERR_INACTIVE = -35;

    /* camera error */
    public static final int QVERR_BUFFER_TIMEOUT = -47;
    public static final int QVERR_CAMERA_CLOSED = -37;
    public static final int QVERR_CHANNEL = -41;
    public static final int QVERR_STREAM = -42;
    public static final int QVERR_VIDEO_ENCODE = -43;
    public static final int QVERR_ZERO_CHANNEL = -44;
    public static final int QVERR_SHARE_NO_PERMISSION = -45;
    public static final int QVERR_SHARE_NO_PERIOD = -46;
    public static final int QVERR_NO_SUPPORT_STREAM = -40;

    /* digital channel error */
    public static final int QVERR_DIGITAL_CHANNEL_AUTHEN = -120;
    public static final int QVERR_DIGITAL_CHANNEL_CONNECTING = -121;
    public static final int QVERR_DIGITAL_CHANNEL_NO_CONNECT = -122;
    public static final int QVERR_DIGITAL_CHANNEL_UPGRADING = -123;
    public static final int QVERR_DIGITAL_CHANNEL_RESOURCE_LACK = -124;
    public static final int QVERR_DIGITAL_CHANNEL_PROTOCOL_SUPPORT = -125;

    /**
     * SDK-side failures run from -10004 to -10032 without gaps, each value used once; the next
     * free code in this run is -10033.
     */
    public static final int FAIL_ILLEGAL_INPUT = -10004; //非法输入
    /**
     * -999 sits beside QVERR_VALIDITY (-1000) rather than inside the -10000 run, so a range check
     * on that run will not catch it.
     */
    public static final int ERROR_AUTH_GET_FAIL = -999; //获取鉴权信息失败
    public static final int FAIL_NO_LOGIN = -10005; //没有登陆
    public static final int FAIL_NO_DEVICE = -10006; //设备不存在
    public static final int FAIL_CONNECT_DEVICE_FAIL = -10007; //连接设备错误
    public static final int FAIL_DEVICE_OFFLINE = -10008; //设备不在线
    public static final int FAIL_ACCOUNT_NOT_EXIST = -10009; //帐号不存在
    public static final int FAIL_DEVICE_AUTH_CODE_ERROR = -10010; //设备密码错误
    public static final int FAIL_CONNECT_DEVICE_TIMEOUT = -10011; //连接设备超时
    public static final int FAIL_RESPOND_TIMEOUT = -10012; //应答超时
    public static final int FAIL_MODE_NOT_SUPPORT = -10013; //版本不支持
    public static final int FAIL_NOT_ADD_DEVICE = -10014; //设备未添加
    public static final int FAIL_CONNECT_SERVER_TIMEOUT = -10015;//连服务器超时
    public static final int FAIL_STATUS_ERROR = -10016;  //状态错误
    public static final int FAIL_FORMAT_ERROR = -10017;  //格式错误
    public static final int FAIL_AUTH_VERSION_NOT_COMPATIBLE = -10018; //鉴权协议版本不兼容
    public static final int FAIL_NO_FIND_ALARM_SERVER = -10019; //没找到推送服务器
    public static final int FAIL_INVALID_REQUEST = -10020;  //无效请求
    public static final int FAIL_DATABASE_VERSION_ERROR = -10021; //数据库版本升级失败
    public static final int FAIL_REGION_NOT_FOUND = -10022;  //该地区未找到（暂不支持）
    public static final int FAIL_ENCODE_NOT_SUPPORT = -10023; //设备加密方式无法识别
    public static final int FAIL_SUB_DEVICE_OFFLINE = -10024; //子设备离线
    public static final int FAIL_FUNCTION_NOT_SUPPORT = -10025; //功能不支持
    public static final int FAIL_FUNCTION_LOCK_OUT = -10026; //功能被锁定
    public static final int FAIL_INSUFFICIENT_STORAGE_SPACE = -10027; //存储空间不足
    public static final int FAIL_DEVICE_INCORRECT_PASSWORD = -10028; //设备密码不正确
    public static final int FAIL_DEVICE_BUSY = -10029; //设备忙
    public static final int FAIL_DEVICE_NO_STORAGE = -10030; //暂无可用的存储媒质文件
    public static final int FAIL_PAY_CANCELLED = -10031; //支付已取消
    public static final int FAIL_CALL_WX_PAY_FAIL = -10032; //调用微信支付失败

    //连接设备错误码
    public static final int RET_PORT_ERROR = -10000; //端口错误

    //UMID验证摄像机
    public static final int FAIL_DEVICE_AUTH_FAIL = 401;


    //SERVER ERROR CODE
    //_1_基础服务器错误码范围 - 10^5 ~ 10^5+999
    public static final int EmErrSystemUnknown = 100_000;         // 未知错误：100000
    public static final int EmErrSystemAbnormalNullPoint = 100_001;         // 系统异常, 内存为NULL：100001
    public static final int EmErrCommandNotSupport = 100_002;         // 当前不支持该命令：100002
    public static final int EmErrMemoryMallocFailed = 100_003;         // 内存申请失败：100003
    public static final int EmErrRequestParseFail = 100_004;         // 请求参数解析失败：100004

    /**
     * Session and account-check codes use the 100_100 prefix with suffixes 000 to 004.
     */
    public static final int EmErrSesionNoLogin = 100_100_000;         // Session 未登录：100100000
    public static final int EmErrSesionIdNotConsistency = 100_100_001;         // Session ID 不一致：100100001
    public static final int EmErrFailedAccountNotExist = 100_100_002;         // 账号不存在：100100002
    public static final int EmErrFailedPasswordErr = 100_100_003;         // 密码错误：100100003
    /**
     * Same value as EmErrFailedPasswordErr, so both names denote one server code, and they cannot
     * both appear as case labels in a single switch.
     */
    public static final int EmErrServerPasswordError = 100_100_003;         // 密码错误：100100003
    public static final int EmErrInvalidAccountParam = 100_100_004;         // 非法帐号参数：100100004

    /**
     * Input-validation codes 100_000_000 to 100_000_005 share their leading digits with
     * EmErrSystemUnknown but are a thousand times larger.
     */
    public static final int EmErrInvalidUserName = 100_000_000;      // 非法用户名：100000000
    public static final int EmErrInvalidEmail = 100_000_001;      // 非法邮箱：100000001
    public static final int EmErrInvalidMobile = 100_000_002;      // 非法手机：100000002
    public static final int EmErrInvalidPassword = 100_000_003;      // 非法密码：100000003
    public static final int EmErrInvalidAlias = 100_000_004;      // 非法alias：100000004
    public static final int EmErrInvalidAddress = 100_000_005;      // 非法地址address：100000005

    /**
     * Login failures use the 100_101_000 range, and auth-server failures use the 100_150_000
     * range.
     */
    public static final int EmErrLoginFailedRedirect = 100_101_000;      // 登陆失败, 需要重定向：100101000
    public static final int EmErrLoginFailedAccountNotActive = 100_101_001;      // 登陆失败, 账号未激活：100101001
    public static final int EmErrLoginFailedAccountLock = 100_101_002;      // 登陆失败, 账号被锁：100101002
    public static final int EmErrRequestToAuthServer = 100_150_000;      // 请求授权服务器失败：100150000
    public static final int EmErrRequestToAuthServerCacheFailed = 100_150_001;      // 请求授权服务器失败, 本地缓存失败：100150001
    public static final int EmErrRequestToAuthServerTimeOut = 100_150_002;      // 请求授权服务器超时：100150002

    /**
     * Registration and sharing codes share the 100_101 prefix with the login failures but start at
     * suffix 100. They are declared out of order (106 precedes 105) and not every suffix is used,
     * so scan the whole list before picking a new value.
     */
    public static final int EmErrRegisterUserNameConflict = 100_101_100;      // 账号注册冲突, 用户名已存在:100101100
    public static final int EmErrRegisterEmailConflict = 100_101_101;      // 账号注册冲突, 邮箱号已存在:100101101
    public static final int EmErrRegisterMobileConflict = 100_101_102;      // 账号注册冲突, 手机号已存在:100101102
    public static final int EmErrRegisterNoMoreFreeUserId = 100_101_103;      // 账号注册冲突, 无更多空闲用户ID:100101103
    public static final int EmErrRegisterUpdateFreeUserId = 100_101_104;      // 账号注册冲突, 更新空闲账号ID失败:100101104
    public static final int EmErrRegisterUpdateActiveStatus = 100_101_106;      // 账号注册冲突, 更新账号激活状态失败:100101106
    public static final int EmErrRegisterActiveRepeat = 100_101_105;      // 账号注册冲突, 请勿重复激活:100101105
    public static final int EmErrRegisterActiveCode = 100_101_107;      // 账号注册冲突, 邮件激活码错误:100101107
    public static final int EmErrRegisterActiveCodeInvalid = 100_101_108;      // 账号注册冲突, 邮件激活码失效:100101108
    public static final int EmErrAuthCode = 100_101_112;      // 账号注册冲突, 验证码错误:100101112
    public static final int EmErrAuthCodeNotConsistencyWithMobile = 100_101_113;      // 账号注册冲突, 验证码和手机号不一致:100101113
    public static final int EmErrAuthCodeLostOrInvalid = 100_101_116;      // 账号注册冲突, 验证码过期或没有发送验证码:100101116
    public static final int EmErrMismatchOem = 100_101_119;      // 用户名与OEM ID不匹配:100101119
    public static final int EmErrSendSMSFrequently = 100_101_120;      // 发送验证码太频繁:100101120
    public static final int EmErrUnknownEncWay = 100_101_121;      // 不认识的加密方式，不处理:100101121
    public static final int EmErrUnSupportedOemId = 100_101_122;      // 不支持的OEM ID:100101122
    public static final int EmErrGenerateShareCodeFailed = 100_101_123;      // 生成分享码失败:100101123
    public static final int EmErrGenerateShareUrlFailed = 100_101_124;      // 生成分享Url失败:100101124
    public static final int EmErrShareDeviceBindFailed = 100_101_125;      // 被分享设备绑定失败:100101125
    public static final int EmErrNoPowerUpdateShareDeviceMemoAndPowers = 100_101_126;      // 无权更新被分享设备的备注名和权限:100101126
    public static final int EmErrBeyondShareGroupGeneralLimit = 100_101_127;      // 超出分享组常规用户授权限制:100101127
    public static final int EmErrDeviceHasBeenBinded = 100_101_128;      // 设备已经被允许其他帐号绑定:100101128
    public static final int EmErrNoPowerGetShareGroup = 100_101_129;      // 无权获取分享组信息:100101129
    public static final int EmErrRegisterJoinAccountConflict = 100_101_130;      // 注册登录冲突, 子用户不能注册, 请联系Admin:100101130

    /**
     * User-server codes use the 100_151 prefix and are not declared in numeric order. The 013 code
     * further down belongs to the same prefix.
     */
    public static final int EmErrServerUCommandNotSupport = 100_151_000;      // 命令不支持：100151000
    public static final int EmErrServerUNoBindInfo = 100_151_001;      // 客户端无绑定信息：100151001
    public static final int EmErrServerUSessionIllegal = 100_151_002;      // Session不合法：100151002
    public static final int EmErrServerUSessionNotExist = 100_151_004;      // Session对应的账号已不存在：100151004
    public static final int EmErrServerUNotConsistentSessionAccount = 100_151_005;      // Session对应的账号与传入uid不一致: 100151005
    public static final int EmErrServerUAccountIdIllegal = 100_151_003;      // 账号Id不合法：100151003
    public static final int EmErrServerUExpiredOrIllegalInvitation = 100_151_007;      // 过期或者非法的邀请：100151007

    //设备上报分享
    public static final int EmErrServerUDeviceAlreadyShareToFriend = 100_151_013;      // 设备已经分享给对方

    /**
     * Device-server codes use the 100_152 prefix; as above, the declaration order is not numeric.
     */
    public static final int EmErrServerDCommandNotSupport = 100_152_000;      // 命令不支持：100152000
    public static final int EmErrServerDExceedDevviceShareLimits = 100_152_007;      // 设备已经被分享过多次：100152007

    public static final int EmErrServerDDeviceBinded = 100_152_002;      // 设备已被绑定：100152002
    public static final int EmErrServerDDeviceAuthCode = 100_152_003;      // 缺少设备认证码或认证码错误：100152003

    public static final int EmErrServerDNoDevice = 100_152_004;      // 帐号名下无设备：100152004

    public static final int EmErrServerDDeviceNeverOnline = 100_152_005;      // 设备从未上线：100152005


    //报警服务结果码
    public static final int ALARM_RESULT_SUCCESS = 0;
    public static final int ALARM_RESULT_ORDER_ERROR = 1001;
    public static final int ALARM_RESULT_FLAG_ERROR = 1002;
    public static final int ALARM_RESULT_CONTENT_NOT_FOUND = 1003;
    public static final int ALARM_RESULT_ID_ERROR = 1004;
    public static final int ALARM_RESULT_DATABASE_ERROR = 1005;
    public static final int ALARM_RESULT_SYSTEM_ERROR = 1006;
    public static final int ALARM_RESULT_DEVICE_OR_USER_EXIST = 1007;
    public static final int ALARM_RESULT_DATA_LENGTH_ERROR = 1008;
    public static final int ALARM_RESULT_CONTENT_TYPE_ERROR = 1009;
    public static final int ALARM_RESULT_XML_ERROR = 1010;
    public static final int ALARM_RESULT_URL_ERROR = 1011;
    public static final int ALARM_RESULT_SESSION_ERROR = 1012;
    public static final int ALARM_RESULT_DATA_ERROR = 1013;
    public static final int ALARM_RESULT_USER_NOT_IN = 1014;
    public static final int ALARM_RESULT_DEVICE_NOT_IN = 1015;
    public static final int ALARM_RESULT_USER_ID_ERROR = 1016;
    public static final int ALARM_RESULT_CUSTOM_ERROR = 1017;
    public static final int ALARM_RESULT_ALREADY_BIND = 1018;
    public static final int ALARM_RESULT_CONNECT_SERVE_FAIL = 1019;
    public static final int ALARM_RESULT_SERVER_ERROR = 1020;

   //二期错误码：
   public static final int EmErrTransparentResponseExtCodeMsg = 100_108_000; //透明码错误:100108000;
   public static final int EmErrDbUnknown = 200_000; //数据库未知错误（可能位置数据库连接失败）:200000;
   public static final int EmErrDbDataFieldTypeNotConsistency = 200_001; //数据库字段类型不一致:200001;
   public static final int EmErrDbUpdateDataFailed = 200_002; //数据库更新失败:200002;
   public static final int EmErrDbInsertDataFailed = 200_003; //数据库插入失败:200003;
   public static final int EmErrDbRemoveDataFailed = 200_004; //数据库删除失败:200004;

    //TF卡状态
    public static final int STORAGE_STATUS_UN_KNOW = -1;
    public static final int STORAGE_STATUS_NOT_FORMATTED = 1;
    public static final int STORAGE_STATUS_ERROR = 2;
    public static final int STORAGE_STATUS_SLEEP = 3;
    public static final int STORAGE_STATUS_NORMAL = 4;
    public static final int STORAGE_STATUS_NO_DISK = 5;
    public static final int STORAGE_FORMAT_PROGRESS_RUNNING = 100;
    public static final int STORAGE_FORMAT_PROGRESS_FAIL = -103;

    //设备升级状态码
    public static final String UPGRADE_STATUS_QUERYING = "1";
    public static final String UPGRADE_STATUS_DOWNLOADING = "2";
    public static final String UPGRADE_STATUS_NETWORK_ABNORMAL = "3";
    public static final String UPGRADE_STATUS_NEW_VERSION = "4";
    public static final String UPGRADE_STATUS_ALREADY_IS_NEW_VERSION = "5";
    public static final String UPGRADE_STATUS_OTHER_ERRORS = "6";
    public static final String UPGRADE_STATUS_DOWNLOADED = "7";
    public static final String UPGRADE_STATUS_DOWNLOAD_FAILED = "8";
    /**
     * A failed upgrade progress is the int -1, the same value as RET_FAIL and
     * STORAGE_STATUS_UN_KNOW.
     */
    public static final int UPGRADE_PROGRESS_FAIL = -1;

}
