/*
 * Integer show-style codes: zero for unknown, 101 to 104 for ad formats.
 */
package com.prirador.adlib.views;

public class AdViewStyle {
    public static final int AD_SHOWSTYLE_UNKNOWN = 0;
    public static final int AD_SHOWSTYLE_BANNER = 101;
    public static final int AD_SHOWSTYLE_INTERACTION = 102;
    public static final int AD_SHOWSTYLE_ORIGIN_BANNER = 103;
    public static final int AD_SHOWSTYLE_NATIVE_BANNER = 104;
}
