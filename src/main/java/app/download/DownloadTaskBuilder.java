/*
 * Collects the URL, target path, name, optional MD5, call factory and listener for the
 * DownloadTask constructor; setMd5 upper-cases the hash and maps null to empty, which skips the
 * check.
 */
package app.download;

import okhttp3.Call;

public class DownloadTaskBuilder {
    public final String url;
    public final String filePath;
    public final String name;
    public String md5 = "";
    public Call.Factory callFactory = null;
    public DownloadTask.Listener listener = null;

    public DownloadTaskBuilder(String url, String filePath, String name) {
        this.url = url;
        this.filePath = filePath;
        this.name = name;
    }

    public DownloadTaskBuilder setMd5(String md5) {
        this.md5 = md5 != null ? md5.toUpperCase() : "";
        return this;
    }

}
