package app.downloaddb.entity;

/**
 * Progress of one download, keyed by its final file path (table DOWNLOAD_RECORD).
 */
public class DownloadRecord {
    public Long id;
    public String filePath;
    public String tempPath;
    public String name;
    public String url;
    public String md5;
    public long totalSize;
    public long downloadedSize;

    public DownloadRecord(String filePath, String tempPath, String name, String url, String md5) {
        this.filePath = filePath;
        this.tempPath = tempPath;
        this.name = name;
        this.url = url;
        this.md5 = md5;
    }
}
