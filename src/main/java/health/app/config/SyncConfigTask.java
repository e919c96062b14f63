/*
 * Timer task that downloads a JSON index of config files and queues a download for each entry. It
 * fetches the index URL (the health.config.url property or a default) and parses the body into
 * FileInfo entries. Each file name is mapped to a path under ConfigPaths, entries outside that
 * directory are skipped, and the rest go to the download scheduler with their MD5. A network or
 * parse failure ends the run with nothing queued.
 */
package health.app.config;

import android.text.TextUtils;

import app.download.DownloadStartTask;
import app.download.DownloadRequest;
import app.io.StreamUtils;
import app.net.SharedHttpClient;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import app.update.model.FileInfo;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.util.TimerTask;

import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public final class SyncConfigTask extends TimerTask {
    @Override
    public void run() {
        ResponseBody body = null;
        String url = System.getProperty("health.config.url", "https://config.example/health_app/android/config/cloud_index.json");
        if (!TextUtils.isEmpty(url)) {
            try {
                Request.Builder builder = new Request.Builder().url(url);

                Response response = SharedHttpClient.client.newCall(builder.build()).execute();
                // A failed status is closed here; a successful response keeps its body open to be
                // read and closed below.
                if (response.isSuccessful()) {
                    body = response.body();
                } else {
                    response.close();
                }
            } catch (IOException ignored) {
            }
        }
        FileInfo[] list = null;
        if (body != null) {
            InputStream is = body.byteStream();
            try {
                String str = StreamUtils.readString(is);
                // Malformed JSON or a read failure leaves list null, so nothing is queued this
                // round.
                list = new Gson().fromJson(str, FileInfo[].class);
            } catch (JsonParseException | UncheckedIOException ignored) {
            }
            if (is != null){
                try {
                    is.close();
                }catch (Exception ignored){}
            }
            body.close();
        }

        if (list != null) {
            for (FileInfo info : list) {
                // getConfigPath also sets ConfigPaths.cacheDir on first use, and isInsideConfigDir
                // reads that field, so this call must come first.
                String dest = ConfigPaths.getConfigPath(info.fileName);
                // An entry whose name resolves outside the config directory, such as "../x", is
                // skipped.
                if (!isInsideConfigDir(dest)) {
                    continue;
                }

                DownloadRequest request = new DownloadRequest(info.url, dest);
                // The index's MD5 is set on the request before the start task runs on the
                // request's own scheduler.
                request.pending.set(info.md5);
                DownloadStartTask task = new DownloadStartTask(request);
                request.scheduler.execute(task);
            }
        }
    }

    /**
     * Compares canonical paths, which resolve ".." and symlinks, and requires a separator after
     * the base, so a sibling such as cloud_conf2 does not match; an IOException counts as outside.
     */
    private static boolean isInsideConfigDir(String path) {
        try {
            String base = new File(ConfigPaths.cacheDir).getCanonicalPath();
            String target = new File(path).getCanonicalPath();
            return target.startsWith(base + File.separator);
        } catch (IOException e) {
            return false;
        }
    }
}
