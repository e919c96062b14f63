/*
 * Implements Bugly Beta's patch listener and holds the Tinker ApplicationLike it was built with,
 * for the application's hot-fix outcomes.
 */
package app.health.base.startup;

import com.tencent.bugly.beta.interfaces.BetaPatchListener;
import com.tencent.tinker.entry.ApplicationLike;

/**
 * Receives Bugly Beta's hot-fix outcomes for the application.
 */
public class HotfixPatchListener implements BetaPatchListener {
    public final ApplicationLike applicationLike;

    public HotfixPatchListener(ApplicationLike applicationLike) {
        this.applicationLike = applicationLike;
    }
}
