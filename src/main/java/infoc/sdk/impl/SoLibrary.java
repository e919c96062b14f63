/*
 * Extracts the native library from the APK into files/lib under the app's data directory and loads
 * it with System.load. checkVersion compares the app's versionCode with the version saved as
 * SoVersion_new; on a change it records each APK entry size under a "_2"-suffixed key and saves
 * the new version. It then compares the extracted file's length with the recorded size and either
 * keeps the file (1) or copies it out of the APK again (2), and load acts on that result. The APK
 * ZipFile it opens stays in zipFile for the caller to close.
 */
package infoc.sdk.impl;

import android.app.Application;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Random;
import java.util.zip.ZipEntry;
import java.util.zip.ZipException;
import java.util.zip.ZipFile;

import app.infoc.Infoc;
import app.infoc.InfocState;
import base.report.client.core.common.util.CommonUtils;

public class SoLibrary {

    /**
     * Gates most of the Log.d calls here.
     */
    public static boolean debug;
    public String version;
    public String loadedPath = null;
    public String[] soNames = {"libCMBaseInfoc.so"};
    public ZipFile zipFile = null;
    public Application app;
    public String apkPath;
    public String libDir;
    public String libName;
    public String libFullPath;

    public SoLibrary(String libName) {
        app = InfocState.getInstance().application;
        apkPath = app.getPackageResourcePath();
        libDir = CommonUtils.normalizePath(app.getApplicationInfo().dataDir) + "files/lib/";
        this.libName = System.mapLibraryName(libName);
        // Built the same way as libDir plus this.libName, so libFullPath equals getSoPath(libName)
        // and both load branches aim at one file.
        libFullPath = CommonUtils.normalizePath(app.getApplicationInfo().dataDir) + "files/lib/" + this.libName;
        File file = new File(libDir);
        file.mkdirs();
    }

    public boolean load() {
        try {
            // checkVersion returns 1 when the extracted file already has the recorded size and 2
            // after a possible re-extraction; it throws on APK read errors.
            int t = checkVersion();
            if (t == 1) {
                try {
                    // UnsatisfiedLinkError is an Error, so it passes this catch and the outer ones
                    // and reaches the caller.
                    System.load(libFullPath);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                loadedPath = libFullPath;
                return true;

            } else if (t == 2) {
                // Waits 0 to 900 ms in 100 ms steps before loading.
                Thread.sleep(new Random().nextInt(10) * 100);
                File file = new File(getSoPath(libName));
                if (file.exists()) {
                    System.load(getSoPath(libName));
                    loadedPath = file.getPath();
                    if (debug) {
                        Log.d("infoc_log", "load sucess" + libDir + libName);
                    }
                    return true;
                } else {
                    return false;
                }

            } else {
                return false;
            }
        } catch (ZipException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public final String getSoPath(String libFullName) {
        return libDir + libFullName;
    }

    public int checkVersion() throws IOException {
        // Stays false when the package lookup throws, which forces the refresh path.
        boolean unchanged = false;
        PackageManager pm = app.getPackageManager();
        try {
            PackageInfo pi = pm.getPackageInfo(app.getPackageName(), 0);
            version = String.valueOf(pi.versionCode);
            String whichVersion;
            // The empty default never equals a versionCode string, so a first run counts as
            // changed.
            whichVersion = ConfigStore.getInstance().getString("SoVersion_new", "");
            if (debug) {
                Log.d("infoc_log", "check_version" + version.equals(whichVersion));
            }
            unchanged = version.equals(whichVersion);
        } catch (Exception e) {
            e.printStackTrace();
        }

        int result = 0;
        if (!unchanged) {
            // 1 marks a version change, which forces re-extraction below.
            result = 1;
            File apkFile = new File(apkPath);
            ZipFile apkZipFile = new ZipFile(apkFile);
            try {
                for (String soName : soNames) {
                    ZipEntry zipEntry = apkZipFile.getEntry(getEntryName(soName));
                    // soNames holds the same mapped name as libName, so this size is what
                    // getLong(libName) compares against. A missing entry for Infoc.abi makes
                    // getSize throw, with the APK kept in zipFile all the same.
                    ConfigStore.getInstance().setLong(soName, zipEntry.getSize());
                }
            } finally {
                // Any earlier handle is closed first; the APK then stays open in zipFile for
                // extraction and for LibraryLoader to close.
                closeZip();
                zipFile = apkZipFile;
            }
            // Stored only after every size was recorded, so a throw in the loop makes the next run
            // repeat this step.
            ConfigStore.getInstance().setSoVersion(version);
        }
        // Reads libName plus "_2", the key setLong wrote above; 0 if never stored.
        long oldLength = ConfigStore.getInstance().getLong(libName);
        File targetFile = new File(libFullPath);
        boolean condition = true;
        // Example: a recorded size of 120000 and a file of 120000 bytes means no copy and a return
        // of 1; a missing file or one of 119000 bytes goes on to extraction.
        if (targetFile.exists() && targetFile.length() == oldLength) {
            Log.d(libFullPath, "" + targetFile.exists());
            condition = false;
        }
        if (condition) {
            File targetFileSdcard = new File(getSoPath(libName));
            // Same path as targetFile; a version change alone also forces a fresh copy.
            if (!targetFileSdcard.exists() || result != 0 || targetFileSdcard.length() != ConfigStore.getInstance().getLong(libName)) {
                // Opened here when the version was unchanged and no handle was kept.
                if (zipFile == null) {
                    zipFile = new ZipFile(new File(apkPath));
                }
                File oldSoLib = new File(getSoPath(libName));
                // Any existing copy is removed before the new one is written.
                if (oldSoLib.exists()) {
                    oldSoLib.delete();
                }

                // 解压 .so 库
                byte[] buffer = new byte[1024];
                // Entry lib/<abi>/<libName>, the same lookup used for the size.
                ZipEntry soZipInput = zipFile.getEntry(getEntryName(libName));
                FileOutputStream fileOutputStream = new FileOutputStream(oldSoLib);
                InputStream in = zipFile.getInputStream(soZipInput);
                try {
                    while (true) {
                        int len = in.read(buffer);
                        // read returns -1 at end of stream; stopping on 0 as well ends the copy
                        // there too.
                        if (len <= 0) {
                            break;
                        }
                        fileOutputStream.write(buffer, 0, len);
                    }
                } finally {
                    in.close();
                    fileOutputStream.close();
                }
                if (debug) {
                    Log.d("infoc_log", "copy_so" + oldSoLib.getPath());
                }
            }

            // Returned whether or not a copy was made; load then checks that the file exists.
            return 2;
        }

        return 1;
    }

    public void closeZip() {
        // On a close failure the field keeps the handle.
        if (zipFile != null) {
            try {
                zipFile.close();
                zipFile = null;
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Builds the APK path of a native library for the ABI in Infoc.abi, as lib/<abi>/<name>.
     */
    public final String getEntryName(String soLibName) {
        StringBuilder builder = new StringBuilder("lib/");
        builder.append(Infoc.abi);
        builder.append("/");
        builder.append(soLibName);
        return builder.toString();
    }

}
