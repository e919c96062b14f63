package host;

import org.robolectric.annotation.Config;

/** The host as the ":worker" process: no activity; the device and broadcasts from standard input. */
@Config(application = HostApp.Worker.class)
public class WorkerHost extends AppHost {
    @Override
    void boot() throws Exception {
        settle(6000);
    }
}
