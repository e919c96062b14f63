/*
 * Exercises ServerTime against a local AppServers server. When health.cloud.url points at that
 * server, enabling ServerTime syncs once and stores a nonzero serverTimestamp, and later
 * getServerTime calls count forward from that sync by the device's elapsed clock. When the URL
 * points at a port nothing listens on, the timestamp stays 0 and getServerTime returns the
 * device's wall clock. Each test resets serverTimestamp to 0 before enabling, so an earlier sync
 * cannot carry over.
 */
package health.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowSystemClock;

import java.io.File;
import java.net.ServerSocket;
import java.time.Duration;

import localserver.AppServers;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ServerTimeTest {

    /**
     * Binding port 0 lets the OS choose a free port; closing the socket releases it so the caller
     * can bind it next.
     */
    static int freePort() throws Exception {
        try (ServerSocket socket = new ServerSocket(0)) {
            return socket.getLocalPort();
        }
    }

    @Test
    public void firstSyncTakesServerTimeAndLaterCallsRunFromTheOffset() throws Exception {
        int port = freePort();
        HttpServer server = AppServers.start(port, new File("."));
        try {
            // Set before setEnabled, so the sync that setEnabled starts goes to this server.
            System.setProperty("health.cloud.url", "http://127.0.0.1:" + port + "/");
            ServerTime.serverTimestamp = 0;
            ServerTime.setEnabled(true);
            // Checked right after setEnabled returns, so the sync must have finished by then.
            assertNotEquals(0, ServerTime.serverTimestamp);
            long first = ServerTime.getServerTime();
            // The server and the test share the machine's clock, so a correct sync lands within 5
            // s of System.currentTimeMillis.
            assertTrue(Math.abs(first - System.currentTimeMillis()) < 5000);

            // The device's elapsed clock moves one hour; the server time follows it exactly.
            ShadowSystemClock.advanceBy(Duration.ofHours(1));
            // A difference of 3,600,000 ms, within 1 ms, shows that the later call counts from the
            // first sync by the elapsed clock.
            assertEquals(3_600_000, ServerTime.getServerTime() - first, 1);
        } finally {
            // A delay of 0 stops the server at once, without waiting for open exchanges.
            server.stop(0);
        }
    }

    @Test
    public void unreachableServerFallsBackToTheDeviceClock() throws Exception {
        // freePort's socket is already closed, so nothing answers on this port and the sync fails.
        System.setProperty("health.cloud.url", "http://127.0.0.1:" + freePort() + "/");
        ServerTime.serverTimestamp = 0;
        ServerTime.setEnabled(true);
        // A failed sync leaves the timestamp at the 0 it was reset to.
        assertEquals(0, ServerTime.serverTimestamp);
        long before = System.currentTimeMillis();
        long time = ServerTime.getServerTime();
        // With no sync, the value comes from the device clock, so it falls between the two
        // readings taken around the call.
        assertTrue(time >= before && time <= System.currentTimeMillis());
    }
}
