/*
 * Business-report parameters kept in the Params bag: the ad position id, an action code from
 * VAL_ACTION_*, and the attach info and ad source of the ad being reported. The list constructor
 * takes those two strings from the first ad in the list; the other constructor receives them
 * directly. The remaining KEY_* constants name report fields that neither constructor fills.
 */
package com.prirador.adlib.reports;

import com.prirador.adlib.framework.IAd;
import com.prirador.adlib.framework.Params;

import java.util.List;

/**
 * 在业务被调用时，要传入的数据
 */
public class ParamBusinessRptData extends Params {
    public static final int KEY_CMVERCODE = 9; // 版本号
    public static final int KEY_AID = 5; // aid
    public static final int KEY_GAID = 6; // Google ad id
    public static final int KEY_PLAYTIME = 19; // 广告播放时间（可选字段）
    public static final int KEY_DURATION = 18; // 整体播放时长/广告时长（可选字段）
    public static final int KEY_EVENT = 20; // event（可选字段）
    public static final int KEY_RF = 10; // referrer
    public static final int KEY_GGP = 11; // Google Play 安装
    public static final int KEY_ACTION_TYPE = 2; // int: 动作类型 (见VAL_ACTION_XXX)
    public static final int KEY_CHANNELID = 15;  // channelId（可选字段）
    public static final int KEY_EXT = 8; // 扩展内容（可选字段）
    public static final int KEY_MCC = 12; // MCC
    public static final int KEY_MNC = 13; // MNC
    public static final int KEY_PL = 14; // pl字段中的内容（可选字段）
    public static final int KEY_LP = 16; // 是否需要应用列表
    public static final int KEY_ISMIUISHOP = 17; // 是否miui商店
    public static final int KEY_ISVASTVIDEO = 21; // (可选字段)
    public static final int KEY_MORE_PAIR_PARAM = 22; // (可选字段)
    public static final int KEY_REQUEST_VERSION = 23; // 请求版本号 (可选字段)
    public static final int KEY_AD_POSID = 24; // String: 广告位id
    public static final int KEY_AD_EXT_PARAM_PAIRS = 25; // 键值对数据
    public static final int KEY_AD_ATTACHINFO = 26; // String: 广告中服务器附加信息
    public static final int KEY_AD_SOURCE = 27; // String: 广告来源

    public static final int VAL_ACTION_UNKNOWN = -1;
    public static final int VAL_ACTION_CLICK = 60; // 广告点击
    public static final int VAL_ACTION_CLICK_DETAIL = 61; // 广告详情点击
    public static final int VAL_ACTION_CLICK_JUMP_TO_DETAIL = 71; // 点击跳转到详情页面
    /**
     * VAL_ACTION_SHOW and VAL_ACTION_VIEW_PAGE_SHOW share the value 50, so a stored 50 cannot tell
     * them apart.
     */
    public static final int VAL_ACTION_SHOW = 50; // 广告可见
    public static final int VAL_ACTION_VIEW_PAGE_SHOW = 50;
    public static final int VAL_ACTION_SHOW_DETAIL = 51; // 广告详情可见
    public static final int VAL_ACTION_DOWNLOAD_SUCCESS = 36;
    public static final int VAL_ACTION_INSTALL = 38;

    //客户端点击事件定义
    public static final int VAL_ACTION_CLIENT_OPEN_APP = 255; // 客户端点击二次打开app
    public static final int VAL_ACTION_CLIENT_OPEN_DETAIL = 256; // 客户端点击二次进入应用详情

    public ParamBusinessRptData(String posid, int act, List<IAd>adList) {
        // A null posid is stored as null, so getStr(KEY_AD_POSID, def) then returns def.
        setStr(KEY_AD_POSID, posid);
        setInt(KEY_ACTION_TYPE, act);

        // 附加信息和广告来源取自列表中的第一个广告
        String rawAttach = getAttachInfo(adList);
        String adSource = getAdSource(adList);
        setStr(KEY_AD_ATTACHINFO, rawAttach);
        setStr(KEY_AD_SOURCE, adSource);
    }

    /**
     * unusedAid is never stored; posattr goes under KEY_AD_POSID, just as posid does in the list
     * form.
     */
    public ParamBusinessRptData(String posattr, int act, String unusedAid, String adSrc, String buzRptAttachInfo) {
        setStr(KEY_AD_POSID, posattr);
        setInt(KEY_ACTION_TYPE, act);
        setStr(KEY_AD_ATTACHINFO, buzRptAttachInfo);
        setStr(KEY_AD_SOURCE, adSrc);
    }

    /**
     * Returns an empty string for a null list, an empty list or a null first element; otherwise it
     * returns the first ad's own value, which may itself be null. Later elements are never read.
     */
    private String getAdSource(List<IAd> adList) {
        if (adList == null || adList.size() == 0) {
            return "";
        }

        IAd ad = adList.get(0);
        if (ad == null) {
            return "";
        }

        return ad.getAdSource();
    }

    /**
     * Uses the same fallback rules as getAdSource; for example, a list [null, adB] yields an empty
     * string even though adB exists.
     */
    private String getAttachInfo(List<IAd> adList) {
        if (adList == null || adList.size() == 0) {
            return "";
        }
        IAd ad = adList.get(0);
        if (ad == null) {
            return "";
        }

        return ad.getBuzRptAttachInfo();
    }
}
