/*
 * Stand-in for the TT ad SDK (an ad service): the materials of one ad as the server sends them.
 */
package vendor.ad.sdk.api.internal.model;

public class AdItem {
    /** 4 = an app (download) ad, else a landing page ad. */
    public int dataType;
    public int adType;
    /** 3 = one large image, 16 = a vertical image. */
    public int imageMode;
    public String title, desc, iconUrl, imageUrl;
}
