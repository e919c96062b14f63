/*
 * Handles the outcome of a post. On success it deletes the uploaded files listed in the record,
 * unless the record is special. Then, for a record with a positive time, it deletes the matching
 * table_time.ich cache file from the temp, child or cache directory. On failure it hands back to
 * the poster only those records that are special, have a time of zero and carry values or text.
 * Both the cleanup and the retry also need the poster to be enabled.
 */
package app.infoc;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;


import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;

public class PostResultListener implements PostClient.Listener {
    public final InfocPoster owner;

    public PostResultListener(InfocPoster poster) {
        this.owner = poster;
    }

    public void onSuccess(long time, PostRecord record) {
        File file;
        if (InfocState.debug) {
            StringBuilder sb = new StringBuilder("Post successed, , table: ");
            sb.append(record.table);
            sb.append(", last time: ").append(time);
            Log.i("infoc_log", sb.toString());
        }

        if (record == null) {
            return;
        }

        // Special records keep their listed files on success; for them, only the cache file below
        // can be removed.
        boolean notSpecial = !record.isSpecial;

        if (notSpecial) {
            ArrayList<String> files = record.files;
            if (files != null) {
                Iterator<String> iterator = files.iterator();
                while (iterator.hasNext()) {
                    file = new File(iterator.next());
                    // Paths that no longer exist, or that point to directories, are skipped.
                    if (file.exists() && file.isFile()) {
                        if (InfocState.debug) {
                            StringBuilder sb = new StringBuilder("file.getName():");
                            sb.append(file.getName());
                            Log.i("infoc_log", sb.toString());
                        }

                        boolean deleted = file.delete();
                        if (InfocState.debug) {
                            Log.i("infoc_log", "Post successed, delete:" + deleted);
                        }
                    }
                }
            }
        }

        long cacheTime = record.time;
        // Cleanup needs a positive cache time, an enabled poster and content in values or text;
        // otherwise the record is left alone.
        if (cacheTime > 0L && this.owner.enabled && (record.values != null || !TextUtils.isEmpty(record.text))) {
            File innerDir = null;
            boolean deleteFile = false;

            String table = record.table;
            boolean isSpecial = record.isSpecial;
            boolean isTemp = record.isTemp; // 是否是临时文件
            Context context = this.owner.context;
            if (context != null) {
                // The directory depends on the record: temp records use the temp dir, special
                // records a child of the root dir, and the rest the cache dir.
                if (isTemp) {
                    innerDir = LogConstants.getTempDir(context);
                } else {
                    if (isSpecial) {
                        File dir = LogConstants.getRootDir(context);
                        innerDir = LogConstants.getChildDir(dir);
                    } else {
                        innerDir = LogConstants.getCacheDir(context);
                    }
                }

                if (innerDir != null) {
                    // For example, table "t1" with cacheTime 42 in directory /d gives
                    // /d/t1_42.ich, a name that IchFileFilter accepts.
                    String delName = innerDir.getAbsolutePath() + File.separatorChar + table + "_" + cacheTime + ".ich";
                    file = new File(delName);
                    if (file.isFile() && file.exists()) {
                        file.delete();
                        // deleteFile only records that a matching file was found, and it feeds
                        // nothing but the debug log.
                        deleteFile = true;
                    }

                    if (InfocState.debug) {
                        Log.i("infoc_log", "cleanCacheFile  tableName:" + table + " cacheTime:" + cacheTime + " deleteFile:" + deleteFile);
                    }
                }
            }
        }
    }

    public void onFailure(PostRecord record) {
        if (InfocState.debug) {
            StringBuilder sb = new StringBuilder("Post failed, , table: ");
            sb.append(record.table);
            Log.i("infoc_log", sb.toString());
        }

        if (record == null) {
            return;
        }

        // Any failure that does not meet all four conditions is dropped without a retry.
        if (record.time == 0L && this.owner.enabled && record.isSpecial && (record.values != null || !TextUtils.isEmpty(record.text))) {
            PostPart[] values = record.values;
            String table = record.table;
            boolean special = record.isSpecial;
            boolean temp = record.isTemp;// 是否是临时文件
            owner.retry(values, table, special, temp);
        }
    }
}
