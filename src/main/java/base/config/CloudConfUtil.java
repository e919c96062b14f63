package base.config;

import com.google.gson.Gson;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

import app.io.StreamUtils;
import health.app.config.ConfigPaths;

/**
 * Reads a cloud config file that the config sync downloaded (see ConfigPaths) as an object.
 * A file not synced yet gives null.
 */
public class CloudConfUtil {
    public static <T> T getObject(String name, Class<T> type) {
        try (InputStream in = new FileInputStream(ConfigPaths.getConfigPath(name))) {
            return new Gson().fromJson(StreamUtils.readString(in), type);
        } catch (IOException e) {
            return null;
        }
    }
}
