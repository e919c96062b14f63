/*
 * Integer error codes returned across the ad library. Zero is success and -1 is the only negative
 * value. The other codes fall into numeric bands by area: general checks near 10–51, framework
 * steps in the hundreds, per-provider blocks from 900 to 1400, view creation at 3000 and downloads
 * at 4000. Every value declared here is distinct, but they are plain int constants, so nothing
 * checks that a new value is unique or belongs to its band.
 */
package com.prirador.adlib.framework;

public class AdErrCode {
    /**
     * AdViewFactory.createAdView compares a bound view's returned code against this value, and any
     * other value, positive or negative, is passed back as a failure result.
     */
    public static final int ADERR_SUCCESS                  = 0;
    public static final int ADERR_UNKNOWN                  = -1;

    public static final int ADERR_NO_ADDEPOT               = 10;
    public static final int ADERR_NO_ADFETCHER             = 11;
    /**
     * Value 12 is distinct from ADERR_NO_AD_IN_CACHE (20), whose name differs only by an
     * underscore, so callers must use the exact constant they mean.
     */
    public static final int ADERR_NO_AD_INCACHE            = 12;
    public static final int ADERR_FETCH_NO_ARGS            = 13; // 没有传入请求广告相关的参数
    public static final int ADERR_NO_ADCACHE_OBJ           = 14; // 广告缓存未初始化
    public static final int ADERR_RTFETCH_NO_ADPROVIDERNAME= 15; // 实时拉取广告，广告商名字为空
    /**
     * Three codes report an uninitialized selector, chosen by operation: this general one,
     * ADERR_LOAD_NO_ADSELECTOR (502) for loading, and ADERR_CACHESIZE_NO_ADSELECTOR (800) for
     * cache-size queries.
     */
    public static final int ADERR_NO_ADSELECTOR            = 16; // 广告选择器未初始化
    public static final int ADERR_NO_ADPRELOADMGR      = 17; // 广告预加载管理对象未初始化
    public static final int ADERR_NO_ADPROVIDER_OUT    = 18; // 外部没有传入广告商实例
    public static final int ADERR_NO_ADPROVIDER        = 19; // 根据配置或广告商名字得到的广告商实例为空

    /**
     * 广告操作队列中，没有符合条件的广告信息
     * 拉取广告的时候，返回此错误表示：广告队列中，当前没有缓存好的广告
     * 加载广告的时候，返回此错误表示：指定广告商和请求选项，找不到与之匹配的广告缓存
     */
    public static final int ADERR_NO_AD_IN_CACHE            = 20;

    public static final int ADERR_NO_POSIDCFG               = 21; // 获取不到广告位配置
    public static final int ADERR_NO_NATIVE_POSID           = 22; // 没有配置当前广商对应的广告位
    public static final int ADERR_NO_FETCH_COUNT            = 23; // 不需要拉取新广告
    public static final int ADERR_POP_AD_RESULT_IS_NULL     = 24; // 当前无可用广告
    public static final int ADERR_NO_JUHE_POSITEM           = 25; // 无广告位配置
    public static final int ADERR_NO_JUHE_APCFG             = 26; // 无此广告商配置
    public static final int ADERR_JUHE_NET_REQUEST_PARAMS_IS_NULL     = 27; // 聚合广告网络请求参数为空
    public static final int ADERR_JUHE_NET_REQUEST_EXCEPTION = 28;         // 聚合广告网络请求异常
    public static final int ADERR_JUHE_NET_REQUEST_BUFFER_IS_NULL = 29;    // 聚合广告网络请求数据为空
    public static final int ADERR_JUHE_PARSE_JSON_FAILED = 30; // 聚合广告网络解析json异常
    public static final int ADERR_JUHE_NO_CFGCACHE = 31; // 聚合广告没有配置缓存
    public static final int ADERR_JUHE_NO_LOCAL_DB = 32;    // 聚合广告没有本地数据库

    public static final int ADERR_JUHE_NO_CONTEXT = 33;    // 聚合广告没有context

    public static final int ADERR_NO_PRODUCT_CFG = 34;
    public static final int ADERR_SCHEDULER_PARAMS_IS_NULL = 35;
    public static final int ADERR_SCHEDULER_ADD_JOB_FAIL = 36;   // 向Jobmanager添加job失败
    public static final int ADERR_SCHEDULER_REMOVE_JOB_FAIL = 37;// 从Jobmanager移除job失败
    public static final int ADERR_SCHEDULER_PARAMS_ERROR = 38;    // 广告调度参数错误
    public static final int ADERR_SCHEDULER_ALREADY_REGISTER = 39; // 广告商已注册
    public static final int ADERR_SCHEDULER_NO_CONTEXT = 40; // 广告调度没有context


    public static final int ADERR_LOAD_NO_ARGS            = 41; // 加载广告的时候，没有传入与待加载广告有关的参数
    public static final int ADERR_MIMOSDK_NOT_READY = 42; // mimo的sdk还没初始化完成
    public static final int ADERR_ADVIEW_BINDDATA_NO_ARGS = 43;
    public static final int ADERR_ADVIEW_BINDDATA_NO_AD_ROOTVIEW = 44;
    public static final int ADERR_ADVIEW_FILLAD2UI_NO_ARGS = 45;      // 将广告拷贝到创建好的界面没有传入参数
    public static final int ADERR_ADVIEW_NOT_MATCH_MIMO_AD = 46; // 与mimo的广告view不匹配的广告对象
    public static final int ADERR_ADVIEW_MIMOAD_NO_ARGS = 47; // 没有mimo的广告对象
    public static final int ADERR_JUHE_NO_ASSETS_MGR = 48; // 没有assets下资源管理对象

    /**
     * Value 49 is not assigned; the general band goes from 48 straight to 50.
     */
    public static final int ADERR_JUHE_NO_INSTREAM = 50; // 读取assets下资源失败

    public static final int ADERR_JUHE_AP_SIZE_0 = 51; // 广告商配置size的大小为0

    /**
     * 创建界面ErrorCode范围  3000~3999
     */
    public static final int ADERR_CREATE_ADVIEW_NO_ARGS = 3000;
    public static final int ADERR_CREATE_ADVIEW_NO_ADVIEW_MATCH_ADSHOWSTYLE = 3001;
    public static final int ADERR_CREATE_ADVIEW_INSTANCE_EXCEPTION = 3002;
    public static final int ADERR_CREATE_ADVIEW_NOT_ADVIEW = 3003;

    /**
     * BEGIN and END mark a band of codes rather than a single failure, and no other constant here
     * lies between 1500 and 1700. IAd uses the same BEGIN/END pattern for show styles 200–299.
     */
    public static final int ADERR_GM_CODE_BEGIN = 1500;
    public static final int ADERR_GM_CODE_END = 1700;

    /**
     * Module initialization codes form the 700 band; ADERR_MODULE_INIT_ALREADY reports a repeated
     * init rather than a missing argument.
     */
    public static final int ADERR_MODULE_INIT_ALREADY = 700;       // 已经初始化过
    public static final int ADERR_MODULE_INIT_NO_LISTPOSCFG = 701; // 初始化模块的时候，没有传入广告位的配置
    public static final int ADERR_MODULE_INIT_NO_CONTEXT = 702; // 初始化模块的时候，没有传入context

    /**
     * Declaration order does not follow value order here: 500, 800 and 502 sit next to each other.
     * Scan the whole class before picking a new number.
     */
    public static final int ADERR_LOAD_TASKADD_FAILED = 500;
    public static final int ADERR_CACHESIZE_NO_ADSELECTOR = 800; // 获取缓存大小时，广告选择器未初始化

    public static final int ADERR_LOAD_NO_ADSELECTOR      = 502; // 加载广告时，广告选择器未初始化

    public static final int ADERR_PROVIDER_NO_NAME         = 600; // 广告供应商，没有带上名字，无法为该广告供应商提供服务
    public static final int ADERR_PROVIDER_IS_NULL         = 601; // 广告供应商对象为空
    public static final int ADERR_PROVIDER_ASYN_CALLBACK   = 602; // 广告供应商，异步执行

    /**
     * 400 signals that the provider information interface is switched off, not that a fetch
     * attempt failed.
     */
    public static final int ADERR_ADPROVIDER_MCSWITCH      = 400; // 广告供应信息接口被关闭

    /**
     * 900–904 are provider-independent load outcomes, while 950 and 951 cover showing an ad from a
     * context that is not an Activity.
     */
    public static final int ADERR_AP_NEEDNOT_LOAD_MORE     = 900;
    public static final int ADERR_AP_NO_CONTENT            = 901;
    public static final int ADERR_AP_3RDSDK_NOT_READY      = 902;
    public static final int ADERR_AP_SHOW_NO_RAWDATA       = 903;
    public static final int ADERR_AP_RAW_LOAD_FAILED       = 904;

    public static final int ADERR_AP_TT_SHOWAD_NOT_ACTIVITY = 950; // 展示广告的时候不是activity
    public static final int ADERR_TT_SHOW_AD_NOT_ACTIVITY = 951; // 展示信息流广告，不是activity

    public static final int ADERR_AP_BD_NO_CONTENT         = 1100;
    public static final int ADERR_AP_BD_LOAD_SUCCESS_ZERO_AD = 1101;
    public static final int ADERR_AP_BD_LOAD_NATIVE_FAILED   = 1102;
    public static final int ADERR_AP_BD_NEED_LOAD_MORE     = 1103;

    /** tag GDTLoader  广点拉取结果*/
    public static final int ADERR_AP_GDT_NO_CONTENT                = 1200;
    public static final int ADERR_AP_GDT_LOAD_SUCCESS_ZERO_AD      = 1201;
    public static final int ADERR_AP_GDT_LOAD_NATIVE_FAILED        = 1202;
    public static final int ADERR_AP_GDT_LOAD_NATIVE_NOAD          = 1203;
    public static final int ADERR_AP_GDT_CACHE_ENOUGH_NEED_NOT_LOADMORE          = 1204;
 

    /** tag MIMOLoader  mimo拉取结果*/
    public static final int ADERR_AP_MIMO_NO_CONTENT                = 1400;
    public static final int ADERR_AP_MIMO_NEED_LOAD_MORE = 1402;
    public static final int ADERR_AP_MIMO_LOAD_NO_VIEWGROUP = 1403;
    public static final int ADERR_AP_MIMO_LOAD_GETADWORKER_EXCEPTION        = 1404;
    public static final int ADERR_AP_MIMO_LOAD_ADWORKER_NET_EXCEPTION = 1405;
    public static final int ADERR_AP_MIMO_FETCH_NO_VIEWGROUP = 1406; // 创建mimo的framelayout失败
    public static final int ADERR_AP_MIMO_FETCH_NO_ADTYPE = 1407;  // 不知名的adtype

    /** tag 图咖广告错误码 */
    public static final int ADERR_AP_PICKS_ADD_TASK_REMOTE_FAILED = 1300;
    public static final int ADERR_AP_PICKS_REQUEST_NET_FAILED     = 1301;
    public static final int ADERR_AP_PICKS_NEED_LOAD_MORE         = 1302;


    public static final int ADERR_DOWNLOAD_DATA_ERRO = 4001;
    public static final int ADERR_DOWNLOAD_PATH_NULL = 4002;
    public static final int ADERR_DOWNLOAD_RES_DOWN_FAIL = 4003;
    public static final int ADERR_DOWNLOAD_EXCEPTION = 4004;
    /**
     * Although declared after 4001–4004, this is the lowest download code; the download band spans
     * 4000–4005.
     */
    public static final int ADERR_DOWNLOAD_URL_NULL = 4000;
    public static final int ADERR_DOWNLOAD_NOAD_RES_LOAD_SUCCESS = 4005;

}
