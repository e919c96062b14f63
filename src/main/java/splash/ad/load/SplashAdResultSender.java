/*
 * A Runnable that sends a message with what set to 2 to the cache manager's handler, carrying the
 * manager's current ad response and, if there is one, its first ad item.
 */
package splash.ad.load;

import android.os.Message;

import app.ad.sdk.core.splash.model.AdItem;
import app.ad.sdk.core.splash.model.AdMessageData;
import app.ad.sdk.core.splash.model.AdResponse;

import java.util.List;

/**
 * <pre>
 *     desc : 发送广告回调执行
 * </pre>
 */
public class SplashAdResultSender implements Runnable {

    public final SplashAdCacheManager owner;

    public SplashAdResultSender(SplashAdCacheManager manager) {
        this.owner = manager;
    }

    @Override
    public void run() {
        // The message is obtained before the try, so the finally block can always send it.
        final Message message = SplashAdCacheManager.getHandler(owner).obtainMessage();
        message.what = 2;
        try {
            final AdResponse adResponse = SplashAdCacheManager.getAdResponse(owner);
            AdMessageData adMessageData = new AdMessageData(adResponse, null, null);
            if (adResponse != null) {
                final List<AdItem> adItems = adResponse.ads;
                if (adItems != null && !adItems.isEmpty()) {
                    // Only the first ad is attached, and a null first entry leaves item unset.
                    final AdItem adItem = adResponse.ads.get(0);
                    if (adItem != null) {
                        adMessageData.item = adItem;
                    }
                }
            }
            message.obj = adMessageData;
        } catch (Throwable e) {
            //出错时仍发送消息
        } finally {
            // The message is sent even when building the data throws; in that case obj stays
            // unset.
            SplashAdCacheManager.getHandler(owner).sendMessage(message);
        }
    }
}
