/*
 * Stand-in for the TT ad SDK (an ad service): one splash load request of a SplashAdLoader, with
 * its stats event; finished once its result is out.
 */
package splash.ad.load;

import app.ad.sdk.core.stats.event.AdEvent;

public class SplashAdTask {
    public final SplashAdLoader loader;
    public final AdEvent event = new AdEvent();
    public boolean finished;

    public SplashAdTask(SplashAdLoader loader) {
        this.loader = loader;
    }
}
