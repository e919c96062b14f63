/*
 * An abstract base for business reports: it holds the ParamBusinessRptData given at construction,
 * or null from the no-arg constructor, for subclasses to use in doReport.
 */
package com.prirador.adlib.reports;

/**
 * 业务上报基类
 */
public abstract class cmadsdk_business_base implements IReport{
    public ParamBusinessRptData mParam = null;

    public cmadsdk_business_base() {}

    public cmadsdk_business_base(ParamBusinessRptData param) {
        mParam = param;
    }

    public ParamBusinessRptData getParamBusinessRptData() {
        return mParam;
    }
}
