/*
 * Stand-in for the TT ad SDK (an ad service): one image of an ad.
 */
package ad.sdk;

import android.text.TextUtils;

public class AdImage {
    public final String url;

    public AdImage(String url) {
        this.url = url;
    }

    public boolean isValid() {
        return !TextUtils.isEmpty(url);
    }
}
