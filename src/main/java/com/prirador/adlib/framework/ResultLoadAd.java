package com.prirador.adlib.framework;

/**
 * loadAd()的结果返回封装
 */
public class ResultLoadAd {
}
