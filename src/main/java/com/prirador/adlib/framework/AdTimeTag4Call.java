/*
 * Extends the time tag with a counter kept in a static map per slot and call type. Each tag
 * records how many earlier tags in the process share its slot and call type.
 */
package com.prirador.adlib.framework;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

public class AdTimeTag4Call extends AdTimeTag {
    /** 拉广告的唯一标识调用接口 */
    public static final String CALLTYPE_FETCHAD = "fetchad";
    /** 加载广告的唯一标识调用接口 */
    public static final String CALLTYPE_LOADAD = "loadad";

    public static Map<String, Integer> sMapPosId2IdBase = new HashMap<>();
    public static Object               mLock4Map  = new Object();

    public String  mPosId       = "";       // 广告位唯一标识
    public String  mCallType    = "";       // 函数调用类型，loadad,fetchad
    public int     mIdxCallTag  = -1;       // 最终，同一个posid、calltype下，自增的标识号

    public AdTimeTag4Call(String posId, String callType) {
        super();
        mPosId = posId;
        mCallType = callType;

        mIdxCallTag = createIdxCallTag();
    }

    /**
     * The key is posId, then "_" and callType, each part left out when empty. For example, ("p1",
     * "loadad") gives "p1_loadad", numbered 0, then 1, 2 on later calls. An empty posId gives
     * "_loadad", and when both parts are empty all such calls share one key.
     */
    private int createIdxCallTag() {
        int idxBase = -1;
        String strIdx = "";
        if (!TextUtils.isEmpty(mPosId)) {
            strIdx += mPosId;
        }

        if (!TextUtils.isEmpty(mCallType)) {
            strIdx += "_";
            strIdx += mCallType;
        }

        synchronized (mLock4Map) {
            if (!sMapPosId2IdBase.containsKey(strIdx)) {
                idxBase = 0;
            } else {
                // The counter for a key is never reset or removed, so numbering continues for the
                // life of the process.
                idxBase = sMapPosId2IdBase.get(strIdx) + 1;
            }
            sMapPosId2IdBase.put(strIdx, idxBase);
        }
        return idxBase;
    }

    public int getIdxCallTag() {
        return mIdxCallTag;
    }
}
