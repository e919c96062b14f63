/*
 * An abstract base for step reports: it holds the ParamInfocData given at construction, or null
 * from the no-arg constructor, for subclasses to use in doReport.
 */
package com.prirador.adlib.reports;

/**
 * cmadsdk infoc中间阶段的打点上报基类
 */
public abstract class cmadsdk_step_infoc_base implements IReport{
    public ParamInfocData mParam = null;

    public cmadsdk_step_infoc_base() {}

    public cmadsdk_step_infoc_base(ParamInfocData param) {
        mParam = param;
    }

    public ParamInfocData getParamInfocData() {
        return mParam;
    }
}
