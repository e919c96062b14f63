/*
 * Serves as the FileLoader listener for one splash ad download, binding a target file and cache
 * key to its ad response and item. A cached copy is looked up in the disk cache under the target
 * file's parent directory, and new downloads are written to cacheFile. Each download outcome ends
 * in loader.onDownloadResult, and a success first hands the ad data to the cache manager's
 * handler.
 */
package splash.ad.load;

import app.ad.sdk.core.splash.SplashAdManager;
import app.ad.sdk.core.splash.model.AdItem;
import app.ad.sdk.core.splash.model.AdMessageData;
import app.ad.sdk.core.splash.model.AdResponse;
import app.ad.sdk.net.cache.FileLoader;
import app.ad.sdk.net.http.Response;
import app.log.AppLog;

import java.io.File;
import java.io.IOException;

/**
 * <pre>
 *     desc : 开屏广告处理
 * </pre>
 */
public class SplashAdCacheLoader implements FileLoader.Listener {

    public final File cacheFile;
    public final String cacheKey;
    public final AdResponse adResponse;
    public final AdItem adItem;
    public final SplashAdLoader loader;

    public SplashAdCacheLoader(SplashAdLoader loader,
                        File cacheFile,
                        String cacheKey,
                        AdResponse adResponse,
                        AdItem adItem) {
        this.loader = loader;
        this.cacheFile = cacheFile;
        this.cacheKey = cacheKey;
        this.adResponse = adResponse;
        this.adItem = adItem;
    }

    @Override
    public File getCachedFile(String url) {
        try {
            final File diskCachePath = cacheFile.getParentFile();
            // Returns null without querying the disk cache when the parent directory is null or
            // does not exist.
            if (diskCachePath != null && diskCachePath.exists()) {
                return SplashAdManager.instance.getDiskCache().get(cacheKey, diskCachePath);
            }
        } catch (IOException e) {
            AppLog.d("SplashAdLoadManager", "datastoreGet throw IOException : " + e.toString());
        }
        return null;
    }

    @Override
    public File getTargetFile(String url) {
        return cacheFile;
    }

    @Override
    public void onFailure(Response<File> saver) {
        // A null response gets error code -2, which keeps it apart from the -3 that onResponse
        // uses.
        loader.onDownloadResult(false, adItem, saver == null ? -2 : saver.errorCode, saver);
    }

    @Override
    public void onCached(String url, File cacheImageFile) {
        if (cacheImageFile != null) {
            // Registers the written file with the cache manager's handler, and a null file is
            // ignored.
            SplashAdCacheManager.getHandler(loader.cacheManager).addCacheFile(cacheImageFile);
        }
    }

    @Override
    public void onResponse(Response<File> saver) {
        if (saver != null && saver.result != null) {
            // The ad data goes to the cache manager's handler before the loader is told of the
            // success.
            final AdMessageData data = new AdMessageData(adResponse, adItem, null);
            SplashAdCacheManager.getHandler(loader.cacheManager).sendCacheData(data);
            loader.onDownloadResult(true, adItem, 0, saver);
        } else {
            // A null response gets -3, and a response with no result passes on its own errorCode.
            loader.onDownloadResult(false, adItem, saver == null ? -3 : saver.errorCode, saver);
        }
    }

    @Override
    public void onProgress(long totalSize, long tmpTotalSize) {
    }
}
