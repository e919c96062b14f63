package app.download;

/**
 * End of one download attempt: 0 ok, 20001 failure, 20002 stopped, 20004 content changed,
 * 20005 MD5 mismatch, else the HTTP status.
 */
public class DownloadResult {
    public final int code;
    public final String message;

    public DownloadResult(int code, String message) {
        this.code = code;
        this.message = message;
    }
}
