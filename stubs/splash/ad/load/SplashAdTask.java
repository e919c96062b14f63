/*
 * Stand-in for the TT ad SDK (an ad service): one splash load request, with its loader and stats
 * event; finished once its result is out.
 */
package splash.ad.load;

import app.ad.sdk.core.stats.event.AdEvent;

public class SplashAdTask {
    public final SplashAdLoader loader = new SplashAdLoader();
    public final AdEvent event = new AdEvent();
    public boolean finished;
}
