/*
 * Holds the settings an app passes at start-up. AdSdkInitializer copies every field onto the
 * shared manager only on the first initialization, so later edits to any instance have no effect.
 */
package ad.sdk;

import ad.common.mediation.MediationInfo;

public final class AdConfig {

    public String appId, appName;
    public int allowedNetworkType, themeStatus;
    public String channel, customData;

    public int[] supportedAdTypes;

    public boolean allowShowNotify = false;//设置是否允许sdk展示通知栏提示

    public int debugMode = 0;
    public boolean useTextureView = true;//使用TextureView控件播放视频
    public boolean allowPangleLog = false;//是否允许sdk的log信息输出
    public boolean multiProcess = false;//是否为多进程，true为多进程的调用方式。
    public boolean useMediation = false;//是否是聚合场景
    public MediationInfo mediationInfo;
    public boolean debugLog = false;//是否显示日志

    public AdConfig(AdConfigContext context) {

    }

    /**
     * 获取中介的配置
     *
     * @return 中介配置
     */
    public MediationInfo getMediationInfo() {
        // Returned as stored; a null value leaves the global mediation setting untouched during
        // initialization.
        return mediationInfo;
    }
}
