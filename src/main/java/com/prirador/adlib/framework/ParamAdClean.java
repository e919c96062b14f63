package com.prirador.adlib.framework;

/**
 * 清理广告缓存数据的参数
 */
public class ParamAdClean{
}
