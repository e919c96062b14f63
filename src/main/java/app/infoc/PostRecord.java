package app.infoc;

import java.util.ArrayList;

/**
 * One upload: its rows (values, or text) and what to clean up once posted: the listed files, or
 * the cache file <table>_<time>.ich when time is positive. Special records have no cache file.
 */
public class PostRecord {
    public String table;
    public ArrayList<String> files;
    public boolean isSpecial;
    public boolean isTemp;
    public long time;
    public PostPart[] values;
    public String text;
}
