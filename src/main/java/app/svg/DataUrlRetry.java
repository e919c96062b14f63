/*
 * Deferred step stored for a tag with no view yet: when run, it looks the view up again and, if
 * found, hands it a DataUrlRunner; otherwise it does nothing.
 */
package app.svg;

import com.horcrux.svg.SvgView;
import com.horcrux.svg.SvgViewManager;

public class DataUrlRetry implements Runnable {
    public final DataUrlRequest request;

    public DataUrlRetry(DataUrlRequest request) {
        this.request = request;
    }

    @Override
    public void run() {
        SvgView svgView = SvgViewManager.getSvgViewByTag(request.tag);
        if (svgView == null) return;
        svgView.setToDataUrlTask(new DataUrlRunner(request));
    }
}
