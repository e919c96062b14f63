package app.infoc;

import java.io.File;
import java.io.FileFilter;

public class CacheFileFilter implements FileFilter {

    public CacheFileFilter(InfocPoster poster) {
    }

    @Override
    public boolean accept(File pathname) {
        // Case-sensitive suffix check; directories ending in .ich also pass.
        if (pathname.getName().endsWith(".ich")) {
            return true;
        }

        return false;
    }
}
