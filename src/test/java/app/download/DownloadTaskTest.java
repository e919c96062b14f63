/*
 * Runs the app's download path against a local file server started for each test. The tests check
 * resume from a partial file, the md5 check, a failed rename, and connection release on an error
 * status. Each test calls download, which builds a request for url and dest and has the listener
 * write the outcome into result. The asserts run right after startDownload returns, so they rely
 * on it having reported by then.
 */
package app.download;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.kgddnadn.downloadlib.greendao.generated.DownloadRecordDao;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import java.io.File;
import java.io.OutputStream;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;

import app.downloaddb.DownloadManager;
import app.downloaddb.entity.DownloadRecord;
import app.net.SharedHttpClient;
import localserver.AppServers;
import okhttp3.ConnectionPool;
import testing.BootedApp;

public class DownloadTaskTest extends BootedApp {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private HttpServer server;
    private String url;
    private File dest;
    private final byte[] content = new byte[10_000];
    /**
     * A one-element holder the listener writes into: -1 until a callback runs, 0 on finish,
     * otherwise the error code.
     */
    private final int[] result = {-1};

    @Before
    public void setUp() throws Exception {
        // Byte i holds (byte) i, so the pattern repeats every 256 bytes: byte 4000 is 4000 - 15 *
        // 256 = 160, stored as -96.
        for (int i = 0; i < content.length; i++) content[i] = (byte) i;
        Files.write(new File(folder.newFolder("served"), "data.bin").toPath(), content);
        int port;
        // Opens and closes a socket on port 0 to get a free port for AppServers.start.
        try (ServerSocket socket = new ServerSocket(0)) {
            port = socket.getLocalPort();
        }
        server = AppServers.start(port, new File(folder.getRoot(), "served"));
        // The test relies on this path reaching served/data.bin.
        url = "http://127.0.0.1:" + port + "/config/files/data.bin";
        dest = new File(folder.newFolder("dl"), "data.bin");
    }

    @After
    public void tearDown() {
        server.stop(0);
        // Closes the download database that was opened through DownloadManager's DAO session.
        DownloadManager.getInstance().daoSession.getDatabase().close();
    }

    private void download(String md5) {
        DownloadRequest request = new DownloadRequest(url, dest.getPath());
        // The md5 goes into the request's pending holder; the tests that expect success pass null.
        request.pending.set(md5);
        request.listener = new DownloadListener() {
            @Override
            public void onFinish(String filePath, long fileSize) {
                result[0] = 0;
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                result[0] = errorCode;
            }
        };
        DownloadRequest.startDownload(request);
    }

    @Test
    public void partialFileResumesWithRange() throws Exception {
        // 4000 bytes already in the temp file (marked, so the result shows they were kept).
        byte[] head = new byte[4000];
        Arrays.fill(head, (byte) 'x');
        Files.write(new File(dest.getPath() + ".tmp").toPath(), head);
        // The record says 4000 of 10,000 bytes are already in the temp file, so only the rest
        // should be requested.
        DownloadRecord record = new DownloadRecord(dest.getPath(), dest.getPath() + ".tmp", "data.bin", url, "");
        record.totalSize = 10_000;
        record.downloadedSize = 4000;
        DownloadManager.getInstance().daoSession.getDownloadRecordDao().insert(record);

        download(null);
        assertEquals(0, result[0]);
        byte[] expected = content.clone();
        // The expected file keeps the 4000 'x' bytes, followed by the served bytes from offset
        // 4000 on. Had the task fetched the whole file again, the head would be the pattern
        // instead.
        System.arraycopy(head, 0, expected, 0, head.length);
        assertArrayEquals(expected, Files.readAllBytes(dest.toPath()));
    }

    @Test
    public void md5MismatchKeepsNoFile() {
        // An md5 that the served content does not have must end in error 20005, leaving no file,
        // no temp file and no record.
        download("00000000000000000000000000000000");
        assertEquals(20005, result[0]);
        assertFalse(dest.exists());
        assertFalse(new File(dest.getPath() + ".tmp").exists());
        assertNull(DownloadManager.getInstance().daoSession.getDownloadRecordDao().queryBuilder()
                .where(DownloadRecordDao.Properties.FilePath.eq(dest.getPath())).unique());
    }

    @Test
    public void renameFailureIsAnError() {
        // A directory at dest stops the finished temp file from being renamed to it, which must
        // give error 20001.
        assertTrue(dest.mkdir());
        download(null);
        assertEquals(20001, result[0]);
    }

    @Test
    public void errorStatusFreesItsConnection() {
        server.createContext("/missing", exchange -> {
            byte[] page = "not found".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(404, page.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(page);
            }
        });
        url = url.replace("config/files/data.bin", "missing");
        ConnectionPool pool = SharedHttpClient.client.connectionPool();
        // Counts busy connections before the request. The count must be the same afterwards, so
        // the failed request gave its connection back.
        int inUse = pool.connectionCount() - pool.idleConnectionCount();
        download(null);
        // The listener receives the HTTP status itself as the error code.
        assertEquals(404, result[0]);
        assertEquals(inUse, pool.connectionCount() - pool.idleConnectionCount());
    }
}
