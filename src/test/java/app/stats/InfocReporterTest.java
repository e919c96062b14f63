/*
 * Boots the app with its reporting pointed at a local stats server, and follows rows from the
 * report calls to what the server receives. The server and the health.stats.url property are set
 * up once, before any boot. Each test waits for boot and for InfocState to be initialized. Tests
 * that change the URL or UploadScheduler.writeLimit get them restored afterwards. AnalyticsHandler
 * collects both whole uploads and single rows, which the asserts poll through waitFor.
 */
package app.stats;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.ContentValues;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.io.File;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.util.concurrent.Callable;

import app.async.ipc.InfocAidl;
import app.infoc.FlushCallback;
import app.infoc.Infoc;
import app.infoc.InfocPoster;
import app.infoc.InfocState;
import app.infoc.InitTask;
import app.infoc.LogConstants;
import app.infoc.InfocClient;
import app.infoc.UploadScheduler;
import com.cm.base.infoc.CubeSupport;
import com.cm.base.infoc.base.InfocService;
import com.cm.base.infoc.base.RecommendManager;
import com.cmcm.health.reactnativepackage.InfocModule;
import com.cmcm.health.reactnativepackage.UserAccountModule;
import localserver.AnalyticsHandler;
import testing.BootedApp;

/** The app's reporting as it boots it, uploading to a local stats server. */
public class InfocReporterTest extends BootedApp {
    private static HttpServer server;
    private static AnalyticsHandler handler;
    private static String url;

    /** The stats server is there before the app boots. */
    @BeforeClass
    public static void serve() throws IOException {
        handler = new AnalyticsHandler();
        // Port 0 lets the system pick a free port, which is read back just below.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/stats", handler);
        server.start();
        url = "http://127.0.0.1:" + server.getAddress().getPort() + "/stats";
        // Tests redirect uploads by changing this property, as failedUploadKeepsFileForNextTry
        // does.
        System.setProperty("health.stats.url", url);
    }

    @AfterClass
    public static void stop() {
        server.stop(0);
        System.clearProperty("health.stats.url");
    }

    @Before
    public void setUp() throws Exception {
        awaitBoot();
        waitFor(() -> InfocState.getInstance().initialized);
    }

    @After
    public void tearDown() {
        // Puts back the URL and the write limit of 10 that a test may have changed.
        System.setProperty("health.stats.url", url);
        UploadScheduler.writeLimit = 10;
    }

    private static void waitFor(Callable<Boolean> condition) throws Exception {
        // Polls every 50 ms for up to 15 s, failing with "timed out" once past the end.
        long end = System.currentTimeMillis() + 15000;
        while (!condition.call()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(50);
        }
    }

    @Test
    public void reactRowReachesServerWithSessionId() throws Exception {
        // With a write limit of 1, the single row is expected to reach the server.
        UploadScheduler.writeLimit = 1;
        openMain();
        this.<InfocModule>module("InfocModule").reportInfoc("table", "k=v&k2=v2");
        // The session id is appended to each row.
        String row = "table:k=v&k2=v2&sessionid=" + InfocState.getInstance().sessionId;
        waitFor(() -> handler.rows.contains(row));
        assertTrue(handler.uploads.stream().anyMatch(u -> u.startsWith("[healthgainios_public]\n") && u.contains(row)));
        // Once the row is uploaded, the temp dir must be left empty.
        waitFor(() -> LogConstants.getTempDir(app).list().length == 0);
    }

    @Test
    public void anAccountChangeReachesTheNextUploadsPublicData() throws Exception {
        UploadScheduler.writeLimit = 1;
        openMain();
        UserAccountModule account = module("UserAccountModule");
        account.setString("accountID", "acct-42");
        account.updateInfocData();
        ContentValues sent = InfocReporter.commonValues;
        // A second update with no change must keep the same ContentValues object.
        account.updateInfocData();
        assertSame(sent, InfocReporter.commonValues);
        this.<InfocModule>module("InfocModule").reportInfoc("table", "k=v");
        // The next upload's public line carries the new account as user_id.
        waitFor(() -> handler.uploads.stream().anyMatch(u -> u.contains("\npublic=") && u.contains("user_id=acct-42&")
                && u.contains("\ntable:k=v&")));
    }

    @Test
    public void startupStepIsPostedThenUptimeReported() throws Exception {
        // The startup row must carry step 1 and end with this session's id. The uptime row
        // follows, and the cache dir must then be emptied.
        waitFor(() -> handler.rows.stream().anyMatch(r -> r.startsWith("healthgainios_startup:")
                && r.contains("app_step=1") && r.endsWith("&sessionid=" + InfocState.getInstance().sessionId)));
        waitFor(() -> handler.rows.stream().anyMatch(r -> r.startsWith("healthgainios_infoc_sactive:uptime2=")));
        waitFor(() -> LogConstants.getCacheDir(app).list().length == 0);
    }

    @Test
    public void rowWithOwnSessionIdIsRefused() {
        // A row that already carries a sessionid is refused rather than given a second one.
        assertFalse(InfocClient.getInstance().reportTable("table", "k=v&sessionid=1", false));
    }

    @Test
    public void failedUploadKeepsFileForNextTry() throws Exception {
        // No context serves /missing, so this upload fails and its file stays in the cache dir.
        System.setProperty("health.stats.url", url.replace("/stats", "/missing"));
        InfocClient client = InfocClient.getInstance();
        assertTrue(client.reportTable("table", "k=v", true));
        File[] kept = LogConstants.getCacheDir(app).listFiles();
        System.setProperty("health.stats.url", url);
        // With the right URL back, a flush must send the kept row and delete each kept file.
        client.poster.flushCache(true, false);
        assertTrue(handler.rows.contains("table:k=v&sessionid=" + InfocState.getInstance().sessionId));
        for (File file : kept) {
            assertFalse(file.exists());
        }
    }

    @Test
    public void replacedPublicValuesGetTheNextIndexUntilSeenAgain() {
        // The values in force at boot hold index 0.
        ContentValues first = InfocReporter.commonValues;
        // A report with ver 2 moves to index 1 and ver 3 to index 2. The first values, seen again,
        // go back to index 0 rather than taking 3.
        assertTrue(Infoc.report(values("ver", "2")));
        assertEquals(1, InfocState.getInstance().currentIndex);
        InfocReporter.setCommonValues(values("ver", "3"));
        assertEquals(2, InfocState.getInstance().currentIndex);
        InfocReporter.setCommonValues(first);
        assertEquals(0, InfocState.getInstance().currentIndex);
    }

    @Test
    public void initWithoutItsFilesLeavesReportingUninitialized() throws Exception {
        File temp = LogConstants.getTempDir(app);
        File kept = new File(temp.getPath() + ".kept");
        // A plain file now stands where the temp dir was.
        assertTrue(temp.renameTo(kept) && temp.createNewFile());
        InfocClient.initialized = false;
        InfocState state = InfocState.getInstance();
        InitTask init = new InitTask(state.appId, state.publicValues, state.activeTableName, state.sactiveTableName);
        // The same InitTask fails while the dir is a file, then succeeds on a second run once the
        // dir is restored.
        init.run();
        assertFalse(state.initialized);
        assertTrue(temp.delete() && kept.renameTo(temp));
        init.run();
        assertTrue(state.initialized);
    }

    @Test
    public void aFlushResultWhileAFlushRunsKeepsItsClaim() {
        InfocPoster poster = InfocClient.getInstance().poster;
        // Stands in for a running flush: a flush callback that arrives now must not clear the
        // claim. The flag is reset afterwards so later flushes can run.
        poster.posting = true;
        RecommendManager.getInstance().requestRecommend(new FlushCallback(poster));
        assertTrue(poster.posting);
        poster.posting = false;
    }

    @Test
    public void deviceIdRetriesAreSpacedOut() {
        // The retry state is reset under InfocClient.instanceLock.
        synchronized (InfocClient.instanceLock) {
            InfocClient.retryCount = 0;
            InfocClient.lastRetryTime = 0;
        }
        // Two calls back to back: only the first counts as a retry.
        InfocClient.getInstance();
        InfocClient.getInstance();
        assertEquals(1, InfocClient.retryCount);
    }

    @Test
    public void cubeStatusIsPostedUnderItsOwnHeader() throws Exception {
        new CubeSupport().reportGetVersionStatu("pkg", "1", "none", "wifi", "net", "pub=1");
        // Cube rows go out under their own [cmbase_public] header and public line, not the app's.
        waitFor(() -> handler.rows.stream().anyMatch(r -> r.startsWith("cmbase_cube_version:") && r.contains("pkg=pkg")));
        assertTrue(handler.uploads.stream().anyMatch(u -> u.startsWith("[cmbase_public]\nproduct=267\npublic=pub=1&uptime=")));
    }

    @Test
    public void serviceAnswersReadinessAndANewSessionId() throws Exception {
        // Binds the service directly and talks to it through its AIDL interface.
        InfocAidl aidl = InfocAidl.Stub.asInterface(Robolectric.buildService(InfocService.class).create().get().onBind(null));
        assertTrue(aidl.isReady());
        // A session id is 19 decimal digits.
        assertTrue(aidl.getSessionId().matches("\\d{19}"));
    }

    private static ContentValues values(String key, String value) {
        ContentValues values = new ContentValues();
        values.put(key, value);
        return values;
    }
}
