/*
 * Wraps one reward video ad object from the ad SDK as an IAd, so the ad framework can show it
 * through doCommand. The only command handled is AD_CMD_SHOW_AD. It puts an interaction listener
 * and a download listener on the SDK object, shows the ad on the given Activity, and then drops
 * the reference, so each wrapper shows at most once. Listener events become step reports through
 * Helper4AdReport and integer codes for the caller's AdCallbackWrapper: 1 on close, -5 on skip, -2
 * when show throws. Most other IAd methods return fixed values.
 */
package com.prirador.adlib.adproviders;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.Toast;

import ad.sdk.AppDownloadListener;
import ad.sdk.RewardVideoAd;
import app.log.AppLog;
import vendor.adsdk.core.api.impl.component.reward.RewardVideoAdImpl;

import com.prirador.adlib.AdModuleImpl;
import com.prirador.adlib.adproviders.toutiao.TToast;
import com.prirador.adlib.framework.AdAction;
import com.prirador.adlib.framework.AdCallbackWrapper;
import com.prirador.adlib.framework.AdCmd;
import com.prirador.adlib.framework.AdErrCode;
import com.prirador.adlib.framework.AdPosIdCfg;
import com.prirador.adlib.framework.AdTimeTag;
import com.prirador.adlib.framework.IAd;
import com.prirador.adlib.framework.IAdView;
import com.prirador.adlib.framework.ResultAdCommand;
import com.prirador.adlib.reports.ParamInfocData;
import com.prirador.adlib.utils.Helper4AdReport;

/**
 * 激励视频广告的IAd封装
 *
 */
public class CMAdTTRVideo implements IAd {
	/**
	 * Stamped once in the constructor and handed out unchanged by getTimeTagCreate.
	 */
	public AdTimeTag mAdTimeTag = null;//Ad创建时间标记
	public RewardVideoAd mRawData = null;//封装的原生广告对象
	/**
	 * Shared by every callback of the download listener: the first onDownloadActive sets it, so
	 * later progress callbacks show no toast, and onIdle clears it so the next download toasts
	 * again.
	 */
	public boolean mHasShowDowloadActive = false;//是否已提示过下载中,避免重复提示
	/**
	 * Used to look up the AdPosIdCfg for show reports and as the position id in every step report
	 * sent from the listener.
	 */
	public String mPosId = null;

	public CMAdTTRVideo(RewardVideoAd rawData, String posId) {
		mRawData = rawData;
		mAdTimeTag = new AdTimeTag();
		mPosId = posId;
	}

	/**
	 * 处理 展示自身的指令
	 * @param cmd AD_CMD_SHOW_AD
	 * @param param 必须是Activity
	 * @param callback null表示不关心结果; 1表示广告关闭,-2表示show失败,-5表示广告被跳过
	 * @return 结果码
	 */
	private ResultAdCommand onAD_CMD_SHOW_AD(int cmd, Object param, Object callback) {
		// The null check comes before the instanceof check so that a missing Activity gets its own
		// error code rather than the non-Activity one.
		if( param == null ) { //不传递Activity过来是不行的
			return new ResultAdCommand(AdErrCode.ADERR_AP_TT_SHOWAD_NOT_ACTIVITY);
		}

		// A second AD_CMD_SHOW_AD on the same wrapper ends here, because a completed show clears
		// mRawData at the end of this method.
		if( mRawData == null ) {//数据已在show时托管给AD
			return new ResultAdCommand(AdErrCode.ADERR_AP_SHOW_NO_RAWDATA);
		}

		if( !(param instanceof Activity) ) {//Activity检查
			return new ResultAdCommand(AdErrCode.ADERR_TT_SHOW_AD_NOT_ACTIVITY);
		}

		// May yield a null config; doReportAdShow then sends nothing when onAdShow fires.
		final AdPosIdCfg posIdCfg = AdModuleImpl.getInstance().getPosIdCfg(mPosId);
		final Activity activity=(Activity)param;
		// A non-null callback of any other type makes this cast throw ClassCastException before
		// anything is shown.
		final AdCallbackWrapper callback4ShowAd = (callback!=null ? (AdCallbackWrapper)callback : null);
		//广告互动监听
		RewardVideoAd.InteractionListener adInteractionListener = new RewardVideoAd.InteractionListener() {
			// Per-show flag set by onSkippedVideo, so after a skip the caller gets only -5, and
			// onAdClose sends neither 1 nor the close report.
			public boolean isSkipCloseButtonClicked = false;//是否跳过了视频

			@Override
			public void onAdShow() {
				AppLog.log("AdModule","rewardVideoAd show");
				doReportAdShow(posIdCfg,null,0);
			}

			@Override
			public void onAdClose() {
				AppLog.log("AdModule","rewardVideoAd close");
				if( isSkipCloseButtonClicked ) {//跳过后不报告AD_CLOSE
					return;
				}
				if( callback4ShowAd != null ) {//通知调用者=1有可能需要读奖励
					callback4ShowAd.execArg1(1);
				}
				Helper4AdReport.reportInfocAdStep( new ParamInfocData(mPosId, CMAdTTRVideo.this, AdAction.ADACTION_AP_TT_VIDEOCLOSE_CLICK,0));
			}

			@Override
			public void onAdVideoBarClick() {
				AppLog.log("AdModule","rewardVideoAd bar click");
				Helper4AdReport.reportInfocAdStep( new ParamInfocData(mPosId, CMAdTTRVideo.this, AdAction.ADACTION_AP_TT_VIDEOBAR_CLICK,0));
			}

			@Override
			public void onRewardVerify(boolean isRewardValid, int rewardAmount, String rewardName) {
				AppLog.log("AdModule","verify:" + isRewardValid + " amount:" +
						rewardAmount + " name:" + rewardName);
				// The reward check becomes the report's result: a valid reward reports 0, an
				// invalid one reports -1.
				int aiResult = ( isRewardValid ? 0 : -1 );
				Helper4AdReport.reportInfocAdStep( new ParamInfocData(mPosId, CMAdTTRVideo.this, AdAction.ADACTION_AP_TT_VIDEO_REWARD_VERIFY,aiResult));
			}

			@Override
			public void onSkippedVideo() {
				AppLog.log("AdModule","FullScreenVideoAd onSkippedVideo");
				Helper4AdReport.reportInfocAdStep( new ParamInfocData(mPosId, CMAdTTRVideo.this, AdAction.ADACTION_AP_TT_VIDEOSKIP_CLICK,0));
				isSkipCloseButtonClicked = true;
				if( callback4ShowAd != null ) {//通知调用者广告被跳过
					callback4ShowAd.execArg1(-5);
				}
			}

			@Override
			public void onVideoComplete() {
				AppLog.log("AdModule","rewardVideoAd complete");
			}

			@Override
			public void onVideoError() {
				AppLog.log("AdModule","rewardVideoAd error");
				Helper4AdReport.reportInfocAdStep( new ParamInfocData(mPosId, CMAdTTRVideo.this, AdAction.ADACTION_AP_TT_VIDEO_ERROR,0));
			}
		};

		/**
		 * 激励视频交互监听接口,设置为自定义实现
		 */
		RewardVideoAdImpl rawData=(RewardVideoAdImpl)mRawData;
		// The cast requires the SDK object to be a RewardVideoAdImpl. The listener is written
		// straight into its field, which replaces any listener set earlier.
		rawData.interactionListener = adInteractionListener;
		rawData.setShowType(0);//展示类型固定为0

		//下载监听
		AppDownloadListener downloadListener=new AppDownloadListener() {
			@Override
			public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
				// Only the first active callback of a download shows the toast; later progress
				// callbacks return here without one.
				if( !mHasShowDowloadActive ) {
					mHasShowDowloadActive = true;
					TToast.show(activity, "下载中，点击下载区域暂停", Toast.LENGTH_LONG);
				}
			}

			@Override
			public void onDownloadFinished(long totalBytes, String fileName, String appName) {
				TToast.show(activity, "下载完成，点击下载区域安装", Toast.LENGTH_LONG);
			}

			@Override
			public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
				TToast.show(activity, "下载暂停，点击下载区域继续", Toast.LENGTH_LONG);
			}

			@Override
			public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
				TToast.show(activity, "下载失败，点击下载区域重新下载", Toast.LENGTH_LONG);
			}

			@Override
			public void onInstalled(String fileName, String appName) {
				TToast.show(activity, "安装完成，点击下载区域打开", Toast.LENGTH_LONG);
			}

			@Override
			public void onIdle() {
				// Re-arms the one-time download-in-progress toast for the next download.
				mHasShowDowloadActive = false;
			}
		};
		((RewardVideoAdImpl)mRawData).setDownloadListener(downloadListener);

		//show full screen video ad
		try {
			((RewardVideoAdImpl)mRawData).show(activity);
		} catch(Throwable th) {
			// A throwing show is reported to the caller as -2, but the method still goes on to
			// clear mRawData and return 0.
			if( callback4ShowAd != null ) {//展示失败时通知调用者
				callback4ShowAd.execArg1(-2);
			}
		}
		// Cleared whether or not show threw, so this wrapper cannot be shown again.
		mRawData = null;//直接托管给AD_SDK

		// 0 only means a show was attempted; close, skip or failure reach the caller later through
		// the callback codes.
		return new ResultAdCommand(0);
	}

	/**
	 * 执行指定的指令
	 * @param cmd 指令
	 * @param param AD_CMD_SHOW_AD 为 Activity
	 * @param callback AD_CMD_SHOW_AD 为 null表示不关心结果
	 * @return 指令结果,不支持的指令返回null
	 */
	@Override
	public ResultAdCommand doCommand(int cmd, Object param, Object callback) {
		// Stays null for every command other than AD_CMD_SHOW_AD, and that null is returned to the
		// caller.
		ResultAdCommand result=null;
		switch(cmd) {
			case AdCmd.AD_CMD_SHOW_AD: //展示自身
				result = onAD_CMD_SHOW_AD(cmd, param,callback);
				break;
		}
		return result;
	}

	@Override
	public boolean isSameAd(IAd targetAd) {
		// Always false, so this ad never counts as equal to another IAd.
		return false;
	}

	@Override
	public boolean isCurValid() {
		return true;
	}

	@Override
	public boolean isRepeatValid() {
		return false;
	}

	@Override
	public String getAdSource() {
		return "tt";
	}

	@Override
	public boolean isLocalResReady() {
		return true;
	}

	@Override
	public AdTimeTag getTimeTagCreate() {
		return mAdTimeTag;
	}

	@Override
	public void doHandleShow(AdPosIdCfg posIdCfg, View view) {
	}

	@Override
	public void doHandleClick(AdPosIdCfg posIdCfg, IAdView adView) {
	}

	@Override
	public boolean isNeedRealTimeFetch() {
		return false;
	}

	@Override
	public boolean isRawAdNeedClickListener() {
		return false;
	}

	@Override
	public int getClickOPType() {
		return 0;
	}

	@Override
	public void downloadResMaterial() {
		return ;
	}

	@Override
	public Drawable getAdProviderLogo() {
		return null;
	}

	@Override
	public int getAdShowStyle() {
		return -1;
	}

	@Override
	public int getAdType() {
		return ADTYPE_CPC;
	}

	@Override
	public String getBuzRptAttachInfo() {
		return "";
	}

	@Override
	public String getDesc() {
		return "";
	}

	@Override
	public String getIconUrl() {
		return null;
	}

	@Override
	public String getImageUrl() {
		return null;
	}

	@Override
	public String getPkgName() {
		return null;
	}

	@Override
	public String getPkgUrl() {
		return null;
	}

	@Override
	public String getTitle() {
		return "";
	}

	@Override
	public String url2LocalPath(String url) {
		return null;
	}

	@Override
	public void doReportAdShow(AdPosIdCfg posIdCfg, View adView, int mode) {
		// With no config for mPosId, no show report is sent.
		if( posIdCfg == null) {
			return ;
		}
		Helper4AdReport.reportAdShow(null, posIdCfg.getPosId(), this, Helper4AdReport.FLAG_REPORT_INFOC, mode, null);
	}

	@Override
	public void doReportAdClick(AdPosIdCfg posIdCfg, int clickOpType) {
		if( posIdCfg == null) {
			return ;
		}
		// Click reports OR together FLAG_REPORT_INFOC and FLAG_REPORT_BUSSINESS, while
		// doReportAdShow passes only FLAG_REPORT_INFOC.
		Helper4AdReport.reportAdClick(posIdCfg.getPosId(), this
				, Helper4AdReport.FLAG_REPORT_INFOC|Helper4AdReport.FLAG_REPORT_BUSSINESS
		, clickOpType
		);
	}
}
