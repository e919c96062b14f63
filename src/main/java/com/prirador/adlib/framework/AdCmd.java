/*
 * Integer command codes for controlling ads. They cover start, stop, pause, resume and show,
 * settings for self-rendered ads, and queries for report fields, raw ad data and detail-page
 * parameters.
 */
package com.prirador.adlib.framework;

/**
 * 广告的用户自定义命令相关
 */
public class AdCmd {

    public static final int AD_CMD_START        = 1;//开始显示广告
    public static final int AD_CMD_STOP        = 2;//停止显示广告
    public static final int AD_CMD_PAUSE        = 3; //暂停广告
    public static final int AD_CMD_RESUME        = 4;//恢复显示广告
    public static final int AD_CMD_MIMO_VIEWGROUP        = 5;//自渲染广告的 viewGroup
    public static final int AD_CMD_MIMO_ADTYPE        = 6;//[自渲染]广告类型
    public static final int AD_CMD_MIMO_NATIVE_POSID        = 7;//[自渲染]广告位id


    /**
     * Value 8 is not assigned in this class. The report-field queries run from 9 to 12, followed
     * by the raw-data and detail queries.
     */
    public static final int AD_CMD_GET_RPT_RESTYPE      = 9;//获取广告位资源类型
    public static final int AD_CMD_GET_RPT_SUGTYPE      = 10;//获取广告拉取配置建议的类型
    public static final int AD_CMD_GET_RPT_RPTRF      = 11;//获取广告操作场景
    public static final int AD_CMD_GET_RPT_DES         = 12;//获取广告位说明

    public static final int AD_CMD_GET_AD_RAWDATA         = 13;//获取广告渲染的原始数据
    public static final int AD_CMD_GET_APPDETAIL_STRJSON  = 14;//获取广告的详情页的跳转参数

    public static final int AD_CMD_SHOW_AD = 15;//进行显示广告

}
