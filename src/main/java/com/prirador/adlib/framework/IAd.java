/*
 * Contract that every ad object exposes to the framework: display metadata, validity checks, show
 * and click handling, reporting hooks and a generic command entry. The constants classify ads by
 * pricing type, show style and click action. AdViewFactory falls back to getAdShowStyle to pick a
 * view class when the slot config leaves the style at 0.
 */
package com.prirador.adlib.framework;

import android.graphics.drawable.Drawable;
import android.view.View;

public interface IAd {
    /** 广告类型 */
    int ADTYPE_UNKNOWN       = -1;
    int ADTYPE_CPT           = 10;
    int ADTYPE_CPM           = 20;
    int ADTYPE_CPM_QUANTITY_LIMITED = 21;
    int ADTYPE_HIGH_DSP      = 30;
    int ADTYPE_CPC           = 40;

    /**
     * Show-style values are the keys under which AdViewFactory.regAdViewClass registers view
     * classes; a style with no registration makes createAdView fail.
     */
    int AD_SHOWSTYLE_UNKNOWN = -1;
    int AD_SHOWSTYLE_BIGCARD = 10;
    int AD_SHOWSTYLE_GIFTBOX = 20;
    int AD_SHOWSTYLE_SPLASH  = 30;

    int AD_SHOWSTYLE_SPLASH_FSVIDEO = 40;

    /** mimo广告*/
    int AD_SHOWSTYLE_MIMO       = 100;

    /**
     * BEGIN and END bound a range of styles, 200–299, rather than naming one; AdErrCode has a
     * matching pair for error codes.
     */
    int AD_SHOWSTYLE_GM_BEGIN        = 200;
    int AD_SHOWSTYLE_GM_END        = 299;

    /**
     * Click operation codes use 0 for unknown, unlike the -1 used for unknown type and show style.
     */
    int AD_CLICK_OPTYPE_UNKNOWN   = 0;
    int AD_CLICK_OPTYPE_DOWNLOAD = 1;
    int AD_CLICK_OPTYPE_OPEN_BROWSER_INTERNAL = 2;
    int AD_CLICK_OPTYPE_OPEN_BROWSER_OUTSIDE = 3;
    int AD_CLICK_OPTYPE_OPEN_DEEPLINK = 4;
    int AD_CLICK_OPTYPE_OPEN_APPDETAILPAGE = 5;

    String getAdSource();

    /**
     * 获取当前广告的类型,对应IAd中定义的ADTYPE_C*
     */
    int getAdType();

    int getAdShowStyle();
    /** ==================基本元信息================**/
    boolean    isCurValid(); // 判定广告类本身是否还有效
    boolean    isRepeatValid();
    boolean    isSameAd (IAd otherAd);
    boolean    isNeedRealTimeFetch ();
    String     getTitle ();
    String     getDesc ();
    String     getIconUrl ();
    String     getImageUrl ();
    String     getPkgUrl();
    String     getPkgName();       // 包名
    boolean    isLocalResReady(); // 广告资源是否本地化


    int        getClickOPType(); // 点击广告的时候，执行的操作,对应IAd中定义的AD_CLICK_OPTYPE*
    Drawable   getAdProviderLogo (); // 获取当前广告商的logo

    /** ===================func====================**/
    void                downloadResMaterial ();     // download picture, video or pkg...
    ResultAdCommand     doCommand(int cmd, Object objArg1, Object objArg2);
    /**
     * 得到广告获取时间标识
     */
    AdTimeTag getTimeTagCreate();

    void doReportAdShow(AdPosIdCfg cfgAdPosId, View objAdView, int lastCode);
    void doReportAdClick(AdPosIdCfg cfgAdPosId, int                      errCode);
    void doHandleShow(AdPosIdCfg cfgAdPosId, View                        objAdView);
    void doHandleClick(AdPosIdCfg cfgAdPosId, IAdView iAdView);

    String url2LocalPath(String url);

    /**
     * 有些广告的素材url，需要在sdk内部处理，不能将url往外暴露。自已处理，比如: mimo
     */
    boolean isRawAdNeedClickListener();

    String getBuzRptAttachInfo();
}
