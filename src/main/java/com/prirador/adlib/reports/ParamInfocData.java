/*
 * Step-report parameters kept in the Params bag: position id, action code and error code, plus
 * either the ad object itself, or its source string with an optional raw error message.
 */
package com.prirador.adlib.reports;

import com.prirador.adlib.framework.IAd;
import com.prirador.adlib.framework.Params;

public class ParamInfocData extends Params {
    public static final int KEY_AD_OBJ = 1;
    public static final int KEY_AD_POSID = 2;
    public static final int KEY_AD_SOURCE = 3;
    public static final int KEY_INFOC_ADACTION = 4;
    public static final int KEY_INFOC_ADERRCODE = 5;
    /**
     * Keys 6 to 8 are not set by any constructor here.
     */
    public static final int KEY_NETWORK_TYPE = 6; //非必须字段
    public static final int KEY_EXT_ARG1 = 7; //非必须字段
    public static final int KEY_AD_POSITION = 8; //非必须字段
    public static final int KEY_AD_RAWERRMSG = 9;

    /**
     * Only this constructor stores the IAd, under KEY_AD_OBJ; KEY_AD_SOURCE stays unset here, so a
     * reader gets the default from getStr.
     */
    public ParamInfocData(String posId, IAd ad, int act, int errCode) {
        setStr(KEY_AD_POSID, posId);
        setObject(KEY_AD_OBJ, ad);
        setInt(KEY_INFOC_ADACTION, act);
        setInt(KEY_INFOC_ADERRCODE, errCode);
    }

    public ParamInfocData(String posId, String adSrc, int infocAct, int errCode) {
        setStr(KEY_AD_POSID, posId);
        setStr(KEY_AD_SOURCE, adSrc);
        setInt(KEY_INFOC_ADACTION, infocAct);
        setInt(KEY_INFOC_ADERRCODE, errCode);
    }

    public ParamInfocData(String posId, String adSrc, int infocAct, int errCode, String rawErrMsg) {
        setStr(KEY_AD_POSID, posId);
        setStr(KEY_AD_SOURCE, adSrc);
        setInt(KEY_INFOC_ADACTION, infocAct);
        setInt(KEY_INFOC_ADERRCODE, errCode);
        setStr(KEY_AD_RAWERRMSG, rawErrMsg); //原始错误信息
    }
    public void init() {
    }
}
