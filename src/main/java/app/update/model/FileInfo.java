package app.update.model;

import b.m.b.a.c_2;

/**
 * Each field is filled from the key named in its c_2 annotation.
 */
public class FileInfo {

    /**
     * url:文件下载路径
     */
    @c_2("url")
    public String url;

    /**
     * MD5信息
     */
    @c_2("md5")
    public String md5;

    /**
     * 文件名称
     */
    @c_2("file_name")
    public String fileName;

}
