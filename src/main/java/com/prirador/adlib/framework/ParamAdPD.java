package com.prirador.adlib.framework;

/**
 * 定向下载任务参数
 */
public class ParamAdPD extends Params{
}
