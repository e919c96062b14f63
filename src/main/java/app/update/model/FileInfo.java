package app.update.model;

import com.google.gson.annotations.SerializedName;

/**
 * Each field is filled from the key named in its SerializedName annotation.
 */
public class FileInfo {

    /**
     * url:文件下载路径
     */
    @SerializedName("url")
    public String url;

    /**
     * MD5信息
     */
    @SerializedName("md5")
    public String md5;

    /**
     * 文件名称
     */
    @SerializedName("file_name")
    public String fileName;

}
