/*
 * Reads the splash settings and guide list from cloud config once and keeps them in memory for the
 * splash code.
 */
package app.splash

import com.prirador.adlib.framework.AdConfigBean
import com.cmcm.health.splash.ad.SplashConfig
import app.splash.guide.SplashGuideBean
import base.config.CloudConfUtil

object SplashConfigHolder {
    var settings:SplashSettings? = null
    var guideList:List<SplashGuideBean>? = null
    var loaded = false
    fun load(){
        if (loaded) return
        // A missing config returns before loaded is set, so a later load() tries again.
        val splashConfig = CloudConfUtil.getObject("splash_config", SplashConfig::class.java) ?: return
        guideList = splashConfig.guide_list
        settings = SplashSettings().apply {
            timeInterval = splashConfig.time_interval
            noDays = splashConfig.nodays
            showJumpBtnDelayTime = splashConfig.show_jump_btn_delay_time
            adMaxShowTimes = splashConfig.ad_max_show_times
            adList = splashConfig.ad_list
        }
        loaded = true
    }
    class SplashSettings{
        /**
         * These defaults apply until load succeeds; after that each field holds the config value,
         * which may be null.
         */
        var timeInterval:Int? = 0 // 单位 s
        var noDays:Int? = 1
        var showJumpBtnDelayTime:Int? = 0// 单位 s
        var adMaxShowTimes:Int? = 0
        var adList:List<AdConfigBean>? = null
    }
}
