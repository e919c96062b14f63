package ad.sdk;

/**
 * 下载事件
 **/
public interface AppDownloadListener {

    /**
     * 点击下载，处于idle的时候.一般是重新开始下载开始的时候
     */
    void onIdle();

    /**
     * 下载开始的时候回调
     * @param totalBytes 总共的下载字节
     * @param currBytes 已经下载的字节
     * @param fileName 下载文件的名字
     * @param appName app的名字
     */
    void onDownloadActive(long totalBytes, long currBytes, String fileName,
                          String appName);

    /**
     * 下载暂停的时候回调
     * @param totalBytes 总共的下载字节
     * @param currBytes 已经下载的字节
     * @param fileName 下载文件的名字
     * @param appName app的名字
     */
    void onDownloadPaused(long totalBytes, long currBytes, String fileName,
                          String appName);

    /**
     *
     * 下载完成的时候
     * @param totalBytes 总共的下载字节，
     * @param fileName 下载文件的名字
     * @param appName app的名字
     */
    void onDownloadFinished(long totalBytes, String fileName, String appName);

    /**
     *
     * 等到下载失败
     * @param totalBytes 总共的下载字节
     * @param currBytes 已经下载的字节
     * @param fileName 下载文件的名字
     * @param appName app的名字
     */
    void onDownloadFailed(long totalBytes, long currBytes, String fileName,
                          String appName);

    /**
     *
     * 安装完成后
     * @param fileName 下载文件的名字
     * @param appName app的名字
     */
    void onInstalled(String fileName, String appName);

}
