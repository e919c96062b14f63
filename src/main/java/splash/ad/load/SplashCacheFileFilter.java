/*
 * A file filter that accepts files whose names contain the splash ad or splash video cache
 * markers; the manager argument is ignored.
 */
package splash.ad.load;

import java.io.File;
import java.io.FileFilter;

/**
 * <pre>
 *     desc : 开屏广告缓存文件过滤.
 * </pre>
 */
public class SplashCacheFileFilter implements FileFilter {

    public SplashCacheFileFilter(SplashAdCacheManager manager) {
        super();
    }

    @Override
    public boolean accept(File pathname) {
        boolean delFile = false;
        // A null path is rejected instead of throwing.
        if (pathname != null) {
            final String fileName = pathname.getName();
            delFile = fileName.contains("splash_ad_cache") ||
                    fileName.contains("splash_video_cache");
        }
        return delFile;
    }
}
