package com.prirador.adlib.framework;

/**
 * 用于判断条件是否满足
 */
public interface ICondition {
    /**
     * 是否满足
     *
     * @param param 用于条件判断的必要数据
     * @return true = 满足，false = 不满足
     */
    boolean isMatch(Params param);
}
