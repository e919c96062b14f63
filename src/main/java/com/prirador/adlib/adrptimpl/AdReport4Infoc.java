/*
 * A report step built on cmadsdk_step_infoc_base that takes the ParamInfocData given to its
 * constructor and reads its fields in doReport.
 */
package com.prirador.adlib.adrptimpl;

import android.text.TextUtils;

import com.prirador.adlib.AdModuleImpl;
import com.prirador.adlib.framework.IAd;
import com.prirador.adlib.reports.ParamInfocData;
import com.prirador.adlib.reports.cmadsdk_step_infoc_base;
import com.prirador.adlib.utils.Helper4ParamInfocData;

public class AdReport4Infoc extends cmadsdk_step_infoc_base {
    public AdReport4Infoc(ParamInfocData infocData) {
        super(infocData);
    }

    // 只读取上报参数，不做实际上报
    @Override
    public void doReport() {
        ParamInfocData data = getParamInfocData();
        // Without report data there is nothing to read, so the method stops here.
        if (data == null) {
            return;
        }

        String extra = data.getStr(ParamInfocData.KEY_AD_RAWERRMSG, "");
        String posId = Helper4ParamInfocData.getPosId(data);
        AdModuleImpl.getInstance().getPosIdCfg(posId);


        Helper4ParamInfocData.getInfocStep(data);
        IAd ad = Helper4ParamInfocData.getAd(data);
        data.getInt(ParamInfocData.KEY_AD_POSITION, 0);
        // With an ad object, its source and title are read from it; without one, the source is
        // looked up from the report data instead.
        if (ad != null) {
            ad.getAdSource();
            ad.getTitle();
        }
        else {
            Helper4ParamInfocData.getAdSource(data);
        }

        TextUtils.isEmpty(extra);
        Helper4ParamInfocData.getErrCode(data);
    }
}
