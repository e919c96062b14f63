/*
 * Once a recommend request succeeds, flushes the poster's cache and table data. The poster's
 * posting flag guards the flush, so only one runs at a time.
 */
package app.infoc;

import com.cm.base.infoc.base.RecommendManager.RecommendCallback;
import com.cm.base.infoc.base.RecommendManager.RecommendType;

public class FlushCallback implements RecommendCallback {
    public final InfocPoster owner;

    public FlushCallback(InfocPoster poster) {
        this.owner = poster;
    }

    @Override
    public void onResult(RecommendType type, boolean success, String errorMessage) {
        if (!success) {
            return;
        }
        // The flag is tested and set under owner.lock. It is cleared in finally, so an exception
        // during a flush still lets the next flush run.
        synchronized (this.owner.lock) {
            if (this.owner.posting) {
                return;
            }

            this.owner.posting = true;
        }
        try {
            // When getExternalDir() returns null, nothing is flushed, but the flag is still reset.
            if (LogConstants.getExternalDir() != null) {
                this.owner.flushCache(true, false);
                this.owner.flushCache(true, true);
                InfocPoster.flushTable(this.owner, true, false);
                InfocPoster.flushTable(this.owner, false, false);
            }
        } finally {
            this.owner.posting = false;
        }
    }
}
