/*
 * Accepts only files whose name ends in ".ich"; the constructor does not keep the poster it is
 * given.
 */
package app.infoc;

import java.io.File;
import java.io.FileFilter;

// 文件过滤器
public class IchFileFilter implements FileFilter {
    public IchFileFilter(InfocPoster poster) {
    }

    @Override
    public boolean accept(File pathname) {
        if (pathname.getName().endsWith(".ich")) {
            return true;
        }
        return false;
    }
}
