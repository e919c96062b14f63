/*
 * A serializable bean for one ad position's config, filled by Gson from JSON whose keys match the
 * field names. create parses a fixed built-in JSON, so only posId, ad_id, ad_provider_selector and
 * ad_provider_name are set. ad_type and ad_show_style stay 0 and retry_pro_list stays null. Any
 * parse failure, Exception or Error, gives null instead of being thrown. OpitonAdBean is the
 * element type of retry_pro_list.
 */
package com.prirador.adlib.framework;

import android.text.TextUtils;

import com.google.gson.Gson;

import java.io.Serializable;
import java.util.List;

/**
 * 广告配置信息的bean。<br/>
 */
public class AdConfigBean implements Serializable {

    /**
     * JSON keys must match these field names exactly for Gson to fill them.
     */
    public String posId;

    /**
     * Filled from a JSON array of objects keyed like OpitonAdBean's fields; the built-in JSON has
     * no such key.
     */
    public List<OpitonAdBean> retry_pro_list;

    //广告样式
    public int ad_show_style;

    //广告id
    public String ad_id;

    //广告类型
    public int ad_type;

    //具体渠道名
    public String ad_provider_name;

    //拉取方式
    public String ad_provider_selector;

    /**
     * 创建 AdConfig.
     * @param data 未使用，始终解析内置的配置
     */
    public static AdConfigBean create(String data) {
        // The JSON's "comment" key has no matching field, so Gson skips it.
        data = "{\n" +
                "    \"comment\": \"开屏-头条\",\n" +
                "    \"posId\": \"60010\",\n" +
                "    \"ad_id\": \"YOUR_TT_AD_SLOT_ID\",\n" +
                "    \"ad_provider_selector\": \"AdSelector4Manual\",\n" +
                "    \"ad_provider_name\": \"tt_splash\"\n" +
                "  }";
        // The literal just assigned is never empty, so this check does not return here.
        if (TextUtils.isEmpty(data)) {
            return null;
        }

        AdConfigBean adConfigBean = null;
        try {
            // 字符串解析成json
            adConfigBean  = new Gson().fromJson(data, AdConfigBean.class);
            // Gson returns null for empty or whitespace-only input, hence this check.
            if (null == adConfigBean) {
                return null;
            }
        }
        catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        catch (Error e) {
            e.printStackTrace();
            return null;
        }

        return adConfigBean;
    }

    /**
     * 获取ad_type
     */
    private int getAd_type() {
        // Private, unlike the other getters, so outside code can read ad_type only through the
        // public field.
        return ad_type;
    }

    public String getAd_id() {
        return ad_id;
    }

    public String getAd_provider_name() {
        return ad_provider_name;
    }

    public String getAd_provider_selector() {
        return ad_provider_selector;
    }

    public int getAd_show_style() {
        return ad_show_style;
    }

    public String getPosId() {
        return posId;
    }

    public List<OpitonAdBean> getRetry_pro_list() {
        return retry_pro_list;
    }

    /**
     * 设置
     */
    public void setAd_id(String ad_id) {
        this.ad_id = ad_id;
    }

    public void setAd_provider_name(String ad_provider_name) {
        this.ad_provider_name = ad_provider_name;
    }

    public void setAd_provider_selector(String ad_provider_selector) {
        this.ad_provider_selector = ad_provider_selector;
    }

    public void setAd_show_style(int ad_show_style) {
        this.ad_show_style = ad_show_style;
    }

    public void setAd_type(int ad_type) {
        this.ad_type = ad_type;
    }

    public void setPosId(String posId) {
        this.posId = posId;
    }

    public void setRetry_pro_list(List<OpitonAdBean> retry_pro_list) {
        this.retry_pro_list = retry_pro_list;
    }

    /**
     * 选择广告bean
     */
    public static class OpitonAdBean{
        /**
         * Gson builds elements through the implicit no-arg constructor, so keys missing from the
         * JSON keep these defaults instead of null.
         */
        public String ad_id = "";
        public String ad_provider_name = "";
        public int loaded = 0;
        public int ad_show_style = 0;

        /**
         * The accessor names differ from the field names, which Gson ignores because it reads and
         * writes fields directly.
         */
        public String getAdProvide_name(){
            return  ad_provider_name;
        }

        public String getAd_id(){
            return  ad_id;
        }

        public int getAd_show_style(){
            return  ad_show_style;
        }

        public int getLoaded(){
            return  loaded;
        }

        public void setAdProvide_name(String ad_provider_name){
            this.ad_provider_name = ad_provider_name;
        }

        public void setAd_id(String ad_id){
            this.ad_id = ad_id;
        }

        public void setAd_show_style(int ad_show_style){
            this.ad_show_style = ad_show_style;
        }

        public void setLoaded(int loaded){
            this.loaded = loaded;
        }
    }
}
