/*
 * Fetches a URL with an HTTP Range header into a file and appends from a byte offset when
 * resuming; I/O failures become DownloadResult codes. download checks the response and the
 * expected remaining length and reports the full size to its listener. writeStream then copies the
 * body and reports each absolute position. The listener must be a DownloadTask.ProgressCallback.
 * The stopped flag, checked before every read, ends the copy early with code 20002.
 */
package app.download;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.util.concurrent.atomic.AtomicBoolean;

import app.device.util.FileUtils;
import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class HttpRangeDownloader {

    public final AtomicBoolean stopped = new AtomicBoolean(false);
    public final Call.Factory client; //负责发起请求的Call.Factory
    public final HttpRangeDownloader.ProgressListener listener;

    public HttpRangeDownloader(Call.Factory client, HttpRangeDownloader.ProgressListener listener) {
        this.client = client;
        this.listener = listener;
    }

    public final Call buildRequest(String url, long startOffset) {
        Request.Builder builder = new Request.Builder();
        builder.url(url);
        // The range is open-ended from startOffset; with 0 the whole resource is requested.
        builder.addHeader("RANGE", "bytes=" + startOffset + "-");
        Request request = builder.build();
        return client.newCall(request);
    }

    /**
     * contentSize is the total saved by an earlier attempt and is consulted only when startOffset
     * is nonzero.
     */
    public DownloadResult download(String url, String filePath, long contentSize, long startOffset) {
        ResponseBody body = null;
        try {
            Response httpResp = buildRequest(url, startOffset).execute();
            if (httpResp.isSuccessful()) {
                body = httpResp.body();
                if (body == null) {

                    return new DownloadResult(20001, "response body is null");
                }
                long requestSize = body.contentLength();
                // A length OkHttp reports as unknown (-1) is rejected along with an empty body.
                if (requestSize <= 0) {
                    return new DownloadResult(20001, "response body size is invalid");
                }
                if (startOffset != 0) {
                    // a resumed download has to deliver exactly the missing bytes
                    if (contentSize - startOffset != requestSize) {
                        return new DownloadResult(20004, "download content changed");
                    }
                }
                ((DownloadTask.ProgressCallback) listener).onProgress(startOffset + requestSize);
                return writeStream(body.byteStream(), filePath, startOffset + requestSize, startOffset);
            } else {
                httpResp.close();
                // A non-success response returns its HTTP status code itself as the result code.
                return new DownloadResult(httpResp.code(), httpResp.message());
            }
        } catch (IOException e) {
            return new DownloadResult(20001, e.getMessage());
        } finally {
            if (body != null) {
                try {
                    body.close();
                } catch (Exception ignore) {

                }
            }
        }
    }

    public final DownloadResult writeStream(InputStream is, String tempPath, long contentSize, long startOffset) {
        RandomAccessFile out = null;
        File tempFile = new File(tempPath);
        File parentFile = tempFile.getParentFile();
        if (parentFile != null && !parentFile.exists()) {
            parentFile.mkdirs();
        }
        // RandomAccessFile in rw mode does not truncate, so a fresh start deletes the old temp
        // file; otherwise bytes past the new end would remain.
        if (startOffset == 0) {
            FileUtils.deleteFile(tempFile);
        }

        try {
            out = new RandomAccessFile(tempFile, "rw");
            if (startOffset > 0) {
                // A resume writes directly after the bytes kept from the earlier attempt.
                out.seek(startOffset);
            }
            byte[] buf = new byte[4096];
            int size;
            long bytesWritten = 0;
            while (!stopped.get()) {
                size = is.read(buf);
                if (size == -1) {
                    break;
                }
                out.write(buf, 0, size);
                bytesWritten += size;
                ((DownloadTask.ProgressCallback) listener).onBytesWritten(startOffset + bytesWritten);
            }
            if (stopped.get()) {
                return new DownloadResult(20002, "download is stop");
            }
            // Success needs the position to land exactly on the expected total, for example offset
            // 4,000 plus 6,000 written against 10,000; a short or long body gives 20001.
            return contentSize == startOffset + bytesWritten ? new DownloadResult(0, "download file success")
                    : new DownloadResult(20001, "bytesWritten no equal contentSize");
        } catch (IOException e) {
            return new DownloadResult(20001, e.getMessage());
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (Exception ignore) {
                }
            }
        }
    }

    public interface ProgressListener {

    }
}
