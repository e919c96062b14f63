/*
 * Re-submits the request to SvgViewModule.toDataURL with the same tag, options and callback and
 * the attempt count raised by one.
 */
package app.svg;

import com.horcrux.svg.SvgViewModule;

public class DataUrlRunner implements Runnable {
    public final DataUrlRequest req;

    public DataUrlRunner(DataUrlRequest request) {
        req = request;
    }

    @Override
    public void run() {
        SvgViewModule.toDataURL(req.tag, req.options, req.callback, req.attempt + 1);
    }
}
