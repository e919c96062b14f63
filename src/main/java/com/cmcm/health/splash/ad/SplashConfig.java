package com.cmcm.health.splash.ad;

import com.prirador.adlib.framework.AdConfigBean;

import java.util.List;

import app.splash.guide.SplashGuideBean;

/** The cloud file "splash_config", read with Gson; field names are its keys. */
public class SplashConfig {
    /** Seconds in the background after which the splash shows again. */
    public Integer time_interval;
    /** Days after the first login without ads. */
    public Integer nodays;
    /** Seconds before the guide's skip view shows. */
    public Integer show_jump_btn_delay_time;
    /** GDT splash shows per day. */
    public Integer ad_max_show_times;
    public List<AdConfigBean> ad_list;
    public List<SplashGuideBean> guide_list;
}
