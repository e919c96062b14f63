/*
 * Runs SyncConfigTask against an AppServers server that serves a temporary folder;
 * health.config.url is pointed at it before any test boots the app. One test boots the ':worker'
 * process, waits for its own sync to write splash_config and b.json, then reruns the sync and
 * checks that neither file is rewritten. Another serves an index with a '../b.json' entry and
 * checks that only the entry inside the config folder is written. A third answers with an error
 * status, an object and a truncated body, and checks that the shared OkHttp pool keeps no extra
 * connection in use afterwards. Downloads run on DownloadDefaults' executor, so tests poll it
 * until its completed count reaches its task count.
 */
package health.app.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.OutputStream;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.ThreadPoolExecutor;

import app.download.DownloadDefaults;
import app.net.SharedHttpClient;
import app.downloaddb.DownloadManager;
import base.config.CloudConfUtil;
import host.AppHost;
import localserver.AppServers;
import okhttp3.ConnectionPool;
import testing.BootedApp;

public class SyncConfigTaskTest extends BootedApp {
    @ClassRule
    public static TemporaryFolder folder = new TemporaryFolder();
    private static HttpServer server;
    private static String base;

    /** The config server is there before the app boots. */
    @BeforeClass
    public static void serve() throws Exception {
        // The served contents: an object with nodays 3 and an array, which the worker test reads
        // back.
        Files.writeString(folder.newFile("splash_config").toPath(), "{\"nodays\":3}");
        Files.writeString(folder.newFile("b.json").toPath(), "[1,2,3]");
        int port;
        // Port 0 makes the OS pick a free port; the socket closes before the server binds it.
        try (ServerSocket socket = new ServerSocket(0)) {
            port = socket.getLocalPort();
        }
        server = AppServers.start(port, folder.getRoot());
        base = "http://127.0.0.1:" + port + "/";
        // Set before any test boots the app, so every boot finds this server's index.
        System.setProperty("health.config.url", base + "config/index");
    }

    @AfterClass
    public static void stop() {
        server.stop(0);
        System.clearProperty("health.config.url");
    }

    @After
    public void tearDown() {
        // Restores the index URL that some tests replace, so the next test syncs against the
        // folder's index again.
        System.setProperty("health.config.url", base + "config/index");
        // Closes the download database; the base class's reset then nulls
        // DownloadManager.instance, so the next test opens a new one.
        DownloadManager.getInstance().daoSession.getDatabase().close();
    }

    /** Waits until every download handed to the executor has ended. */
    static void awaitDownloads() throws InterruptedException {
        ThreadPoolExecutor executor = DownloadDefaults.defaultExecutor();
        // Tasks have all ended once the completed count reaches the task count; the loop gives up
        // after 200 polls of 50 ms, about 10 s.
        for (int i = 0; i < 200 && executor.getCompletedTaskCount() < executor.getTaskCount(); i++) {
            Thread.sleep(50);
        }
    }

    @Test
    @Config(application = AppHost.WorkerApp.class)
    public void theWorkersSyncKeepsListedFilesAndSkipsThemWhenUnchanged() throws Exception {
        // The test never starts this sync itself: booting WorkerApp runs it, and the test only
        // waits for the files.
        File splash = new File(ConfigPaths.getConfigPath("splash_config"));
        File b = new File(ConfigPaths.getConfigPath("b.json"));
        // Up to 200 polls of 50 ms, about 10 s, for both files to appear.
        for (int i = 0; i < 200 && !(splash.exists() && b.exists()); i++) {
            Thread.sleep(50);
        }
        // A file can exist before its download has finished writing, so the executor is drained
        // before the files are read.
        awaitDownloads();
        assertEquals("[1,2,3]", Files.readString(b.toPath()));
        // The 3 written into the served folder reaches the app through CloudConfUtil, so the
        // downloaded file is the one the app reads.
        assertEquals(3, CloudConfUtil.getObject("splash_config", JsonObject.class).get("nodays").getAsInt());

        // Same MD5s: the second sync finds both records complete and downloads nothing.
        assertTrue(splash.setLastModified(1_000_000L) && b.setLastModified(1_000_000L));
        new SyncConfigTask().run();
        awaitDownloads();
        assertEquals(1_000_000L, splash.lastModified());
        assertEquals(1_000_000L, b.lastModified());
    }

    @Test
    public void entryLeavingTheConfigFolderIsSkipped() throws Exception {
        // Both entries fetch the same URL; only file_name differs, and one of them climbs out of
        // the folder.
        server.createContext("/escaping_index", exchange -> {
            byte[] json = ("[{\"url\":\"" + base + "config/files/b.json\",\"file_name\":\"../b.json\"},"
                    + "{\"url\":\"" + base + "config/files/b.json\",\"file_name\":\"b.json\"}]")
                    .getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, json.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(json);
            }
        });
        System.setProperty("health.config.url", base + "escaping_index");
        new SyncConfigTask().run();
        awaitDownloads();
        File inside = new File(ConfigPaths.getConfigPath("b.json"));
        assertTrue(inside.exists());
        // The folder above the config folder is where '../b.json' would have landed, so its
        // absence, next to the kept inside copy, shows that only that entry was skipped.
        assertFalse(new File(inside.getParentFile().getParentFile(), "b.json").exists());
    }

    /**
     * A bad answer (an error status, a body that is no index or that breaks off) ends this sync
     * only, and frees its connection.
     */
    @Test
    public void badIndexAnswersEndTheSyncAndFreeTheConnection() throws Exception {
        server.createContext("/bad_index", exchange -> {
            // The query picks the failure: 'error' answers 500, 'object' answers 200 with a single
            // object instead of an index array, and 'cut' announces 100 bytes more than it sends.
            String kind = exchange.getRequestURI().getQuery();
            byte[] body = "{\"file_name\":\"b.json\"}".getBytes(StandardCharsets.UTF_8);
            // For 'cut', the declared length exceeds the body, so the client sees the body break
            // off when the exchange closes.
            exchange.sendResponseHeaders(kind.equals("error") ? 500 : 200, body.length + (kind.equals("cut") ? 100 : 0));
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        // The pool of the shared client shows any connection that a sync leaves open.
        ConnectionPool pool = SharedHttpClient.client.connectionPool();
        // In-use connections are the total minus the idle ones; the count taken before the loop is
        // the baseline that each bad answer must return to.
        int inUse = pool.connectionCount() - pool.idleConnectionCount();
        for (String kind : new String[] {"error", "object", "cut"}) {
            System.setProperty("health.config.url", base + "bad_index?" + kind);
            new SyncConfigTask().run();
            // The kind is the assertion message, so a failure names the answer that left a
            // connection in use; run returning normally shows that each bad answer ends only its
            // own sync.
            assertEquals(kind, inUse, pool.connectionCount() - pool.idleConnectionCount());
        }
    }
}
