/*
 * Typed reads of infoc report parameters. Each getter returns null or 0 when the data is null, the
 * key is missing or the stored value has the wrong type, so callers need no casts or type checks
 * of their own.
 */
package com.prirador.adlib.utils;

import com.prirador.adlib.framework.IAd;
import com.prirador.adlib.reports.ParamInfocData;

/**
 * ParamInfocData的操作帮助类
 */
public class Helper4ParamInfocData {

    static public IAd getAd(ParamInfocData data) {
        if (null == data) {return null;}

        Object obj =  data.getObject(ParamInfocData.KEY_AD_OBJ, null);
        if ((null == obj) || !(obj instanceof IAd)) {return null;}

        return (IAd)obj;
    }

    static public String getPosId(ParamInfocData data) {
        if (null == data) {return null;}

        Object obj =  data.getObject(ParamInfocData.KEY_AD_POSID,null);
        if ((null == obj) || !(obj instanceof String)) {return null;}

        return (String)obj;
    }

    static public String getAdSource(ParamInfocData data) {
        if (null == data) {return null;}

        Object obj =  data.getObject(ParamInfocData.KEY_AD_SOURCE, null);
        if ((null == obj) || !(obj instanceof String)) {return null;}

        return (String)obj;
    }

    /**
     * Uses getInt with default 0 instead of a type check, so a null record, a missing key and a
     * stored code of 0 all read as 0.
     */
    public static int getErrCode(ParamInfocData data) {
        if (null == data) {return 0;}

        return data.getInt(ParamInfocData.KEY_INFOC_ADERRCODE, 0);
    }

    /**
     * The step is read as an object and accepted only if it is an Integer. Anything else,
     * including a missing key, gives 0.
     */
    public static int getInfocStep(ParamInfocData data) {
        if (null == data) {return 0;}

        Object obj =  data.getObject(ParamInfocData.KEY_INFOC_ADACTION,null);
        if ((null == obj) || !(obj instanceof  Integer)) {return 0;}

        return (Integer)obj;
    }
}
