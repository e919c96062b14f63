/*
 * Keeps ConfigStore's settings in one SharedPreferences file behind a ContentProvider, so they can
 * be read and written through URIs. getType and insert both take the key from the second path
 * segment, and update writes the same way insert does. query returns null and delete returns 0.
 */
package infoc.sdk.impl;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;

import java.util.List;

/**
 * ConfigStore's settings shared by all processes: content://<host app id>.infoc.sdk.provider/
 * {long|boolean|string}/<key>. getType answers the stored value as text (null when unset); insert
 * stores ContentValues "value" under the key.
 */
public class ConfigProvider extends ContentProvider {
    private SharedPreferences prefs;

    @Override
    public boolean onCreate() {
        Context context = getContext();
        // The file name is the package name followed by the suffix with no separator, e.g.
        // com.example gives com.exampleinfoc_sdk_preferences.
        prefs = context.getSharedPreferences(context.getPackageName() + "infoc_sdk_preferences", Context.MODE_PRIVATE);
        return true;
    }

    @Override
    public String getType(Uri uri) {
        List<String> path = uri.getPathSegments();
        // Fewer than two segments gives null. The type segment is ignored on read: the value comes
        // from getAll, so whatever type was stored comes back as text, e.g. a Long 5 as "5" and a
        // boolean as "true".
        Object value = path.size() < 2 ? null : prefs.getAll().get(path.get(1));
        return value == null ? null : String.valueOf(value);
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        List<String> path = uri.getPathSegments();
        if (path.size() < 2 || values == null) {
            return null;
        }
        String key = path.get(1);
        SharedPreferences.Editor editor = prefs.edit();
        // A null value removes the key, whatever the type segment says.
        if (values.get("value") == null) {
            editor.remove(key);
        } else if ("long".equals(path.get(0))) {
            editor.putLong(key, values.getAsLong("value"));
        } else if ("boolean".equals(path.get(0))) {
            editor.putBoolean(key, values.getAsBoolean("value"));
        } else {
            // Any type segment other than long or boolean, string included, stores text.
            editor.putString(key, values.getAsString("value"));
        }
        // commit writes synchronously, so a getType made right after insert returns sees the new
        // value.
        editor.commit();
        return uri;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return null;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        // Returns 1 when insert wrote, and 0 when the URI has fewer than two segments or values is
        // null.
        return insert(uri, values) == null ? 0 : 1;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }
}
