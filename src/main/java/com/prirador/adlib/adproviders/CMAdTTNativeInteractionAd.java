/*
 * Wraps one native SDK ad as an IAd shown in a popup activity. A show-ad command checks for an
 * Activity and raw data, launches AdPopupActivity with this ad, and stores an optional callback.
 * doHandleShow then binds the popup's root view: it registers the download button, main image and
 * detail button with the SDK and picks the download or detail button from the ad item's data type.
 * It also starts a four-second countdown, after which the close area appears. SDK show and click
 * events are reported through Helper4AdReport using the config looked up by mPosId, and the first
 * release on the close area passes 1 to the stored callback.
 */
package com.prirador.adlib.adproviders;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import ad.sdk.AdImage;
import ad.sdk.AppDownloadListener;
import ad.sdk.NativeAd;
import app.log.AppLog;
import vendor.ad.sdk.api.internal.model.AdItem;
import vendor.ad.sdk.api.internal.nativead.TTNativeAdImpl;

import com.prirador.adlib.AdModuleImpl;
import com.prirador.adlib.R;
import com.prirador.adlib.adproviders.toutiao.TToast;
import com.prirador.adlib.framework.AdCallbackWrapper;
import com.prirador.adlib.framework.AdCmd;
import com.prirador.adlib.framework.AdErrCode;
import com.prirador.adlib.framework.AdPosIdCfg;
import com.prirador.adlib.framework.AdTimeTag;
import com.prirador.adlib.framework.IAd;
import com.prirador.adlib.framework.IAdView;
import com.prirador.adlib.framework.ResultAdCommand;
import com.prirador.adlib.utils.Helper4AdReport;
import com.prirador.adlib.views.AdViewStyle;
import com.prirador.adlib.views.activities.AdPopupActivity;

import java.util.ArrayList;
import java.util.List;

public class CMAdTTNativeInteractionAd implements IAd {

    public final static String TAG = "AdModule";
    /**
     * Value of AdItem.dataType that marks an app-download ad. It makes bindViewForTT show the
     * download button and attach a download listener.
     */
    public final static int TOUTIAO_DATA_TYPE_APP = 4;

    /**
     * Created at construction and handed out by getTimeTagCreate.
     */
    public final AdTimeTag mAdTimeTag;

    /**
     * Every accessor and bindViewForTT casts this to TTNativeAdImpl, so it must be that type
     * whenever it is non-null.
     */
    public final NativeAd mRawData;
    public final String mPosId;
    /**
     * Keeps the "downloading" toast to one showing per download. The first onDownloadActive sets
     * it, and onIdle clears it.
     */
    public boolean mHasShowDownloadActive = false;
    /**
     * Set by a show-ad command and cleared by the first ACTION_UP on the close area, so the
     * callback runs at most once per show.
     */
    public AdCallbackWrapper mCallback4ShowAd = null;

    public CMAdTTNativeInteractionAd(NativeAd rawData, String posId) {
        mAdTimeTag = new AdTimeTag();
        this.mRawData = rawData;
        this.mPosId = posId;
    }

    @Override
    public ResultAdCommand doCommand(int cmd, Object param1, Object param2) {
        // Only the show-ad command is handled; any other command returns null rather than an error
        // result.
        switch (cmd) {
            case AdCmd.AD_CMD_SHOW_AD:
                return onAD_CMD_SHOW_AD(cmd, param1, param2);
            default:
                return null;
        }
    }

    @Override
    public void doHandleShow(final AdPosIdCfg posIdcfg, View view) {
        // The view must be a ViewGroup holding the popup layout ids used below: download button,
        // main image, detail button, close area and close text.
        final ViewGroup rootView = (ViewGroup) view;
        bindViewForTT(rootView);

        // 倒计时结束后才显示关闭按钮区域
        startCountdown(view.getContext(), rootView);
    }


    /**
     * Connects the SDK's interaction and download events to the popup views. If the raw ad or the
     * root view is null, it logs an error and returns, so nothing is registered and no button
     * visibility is changed.
     */
    private void bindViewForTT(final ViewGroup rootView) {
        if (mRawData == null || rootView == null) {
            AppLog.error(TAG, "Error Occur: TT Native Ad and root View Must Not null");
            return;
        }

        Button downloadApkButton = rootView.findViewById(R.id.button_ad_download);
        ImageView mainImageView = rootView.findViewById(R.id.image_view_ad);
        Button detailButton = rootView.findViewById(R.id.button_ad_detail);

        // One list is passed to the SDK as both the click views and the creative views, so a tap
        // on any of the three counts as an ad interaction.
        List<View> allClickableViewList = new ArrayList<>();
        allClickableViewList.add(downloadApkButton);
        allClickableViewList.add(mainImageView);
        allClickableViewList.add(detailButton);

        NativeAd.InteractionListener adClickListener = new NativeAd.InteractionListener() {
            @Override
            public void onAdClicked(View view, NativeAd nativeAd) {
                AppLog.debug(TAG, "TT Interaction.onAdClicked() called");
                // The config is looked up by position id when the event fires. An empty mPosId
                // skips reporting, and a config that is not found is dropped by the null check in
                // doReportAdClick.
                if (!TextUtils.isEmpty(mPosId)) {
                    AdPosIdCfg posIdCfg = AdModuleImpl.getInstance().getPosIdCfg(mPosId);
                    doReportAdClick(posIdCfg, 0);
                }
            }

            @Override
            public void onAdCreativeClick(View view, NativeAd nativeAd) {
                // Creative clicks are only logged and are not reported.
                AppLog.debug(TAG, "TT Interaction.onAdCreativeClick() called");
            }

            @Override
            public void onAdShow(NativeAd nativeAd) {
                AppLog.debug(TAG, "TT Interaction.onAdShow() called");
                if (!TextUtils.isEmpty(mPosId)) {
                    AdPosIdCfg posIdCfg = AdModuleImpl.getInstance().getPosIdCfg(mPosId);
                    // The view argument is null because show reporting uses only the position id.
                    doReportAdShow(posIdCfg, null, 0);
                }
            }
        };


        ((TTNativeAdImpl) mRawData).registerAdView(rootView, allClickableViewList, allClickableViewList, adClickListener);
        // Without an ad item, the ad is treated as a non-app ad and gets the detail button.
        boolean isAppAd = false;
        AdItem adItem = ((TTNativeAdImpl) mRawData).adItem;
        if (adItem != null) {
            isAppAd = (adItem.dataType == TOUTIAO_DATA_TYPE_APP);
        }
        if (isAppAd) {
            downloadApkButton.setVisibility(View.VISIBLE);
            detailButton.setVisibility(View.GONE);
            AppDownloadListener dlListener = new AppDownloadListener() {
                @Override
                public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                    // 下载中
                    if (!mHasShowDownloadActive) {
                        mHasShowDownloadActive = true;
                        TToast.show(rootView.getContext(), "下载中，点击下载区域暂停", 1);
                    }
                }

                @Override
                public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
                    // 下载暂停
                    TToast.show(rootView.getContext(), "下载暂停，点击下载区域继续", 1);
                }

                @Override
                public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
                    // 下载失败
                    TToast.show(rootView.getContext(), "下载失败，点击下载区域重新下载", 1);
                }

                @Override
                public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                    // 下载完成
                    TToast.show(rootView.getContext(), "下载完成，点击下载区域安装", 1);
                }

                @Override
                public void onInstalled(String fileName, String appName) {
                    // 安装完成
                    TToast.show(rootView.getContext(), "安装完成，点击下载区域打开", 1);
                }

                // Clearing the flag lets the next active download show the downloading toast
                // again.
                @Override
                public void onIdle() {
                    // 未开始下载
                    mHasShowDownloadActive = false;
                }
            };

            ((TTNativeAdImpl) mRawData).setDownloadListener(dlListener);
        } else {
            // Non-app ads get the detail button instead of the download button, and no download
            // listener is attached.
            downloadApkButton.setVisibility(View.GONE);
            detailButton.setVisibility(View.VISIBLE);
        }

    }


    @Override
    public void doReportAdClick(AdPosIdCfg posIdCfg, int opType) {
        if (null == posIdCfg) {
            return;
        }
        // Clicks are reported to both the INFOC and business channels, while shows go only to
        // INFOC.
        int flag = Helper4AdReport.FLAG_REPORT_INFOC | Helper4AdReport.FLAG_REPORT_BUSSINESS;
        Helper4AdReport.reportAdClick(posIdCfg.getPosId(), this, flag, opType);
    }

    @Override
    public void doReportAdShow(AdPosIdCfg posIdCfg, View view, int opType) {
        if (null == posIdCfg) {
            return;
        }
        int flag = Helper4AdReport.FLAG_REPORT_INFOC;
        Helper4AdReport.reportAdShow(null, posIdCfg.getPosId(), this, flag, opType, null);
    }

    @Override
    public Drawable getAdProviderLogo() {
        return null;
    }

    @Override
    public void downloadResMaterial() {
        // Empty
    }

    //---------------------------------------------------------------

    @Override
    public String getTitle() {
        // Title and description fall back to an empty string when there is no raw ad.
        if (mRawData != null) {
            return ((TTNativeAdImpl) mRawData).getTitle();
        }
        return "";
    }

    @Override
    public String getDesc() {
        if (mRawData != null) {
            return ((TTNativeAdImpl) mRawData).getDesc();
        }
        return "";
    }

    @Override
    public String getIconUrl() {
        // Returns an empty string when there is no raw ad or the SDK has no icon.
        if (mRawData != null) {
            AdImage image = ((TTNativeAdImpl) mRawData).getIcon();
            if (image != null) {
                return image.url;
            }
        }
        return "";
    }

    @Override
    public String getImageUrl() {
        if (mRawData != null) {
            List<AdImage> images = ((TTNativeAdImpl) mRawData).getImages();
            if (!images.isEmpty()) {
                // Only the first image is used; a null first entry gives an empty string.
                AdImage image = images.get(0);
                if (image != null) {
                    return image.url;
                }
            }
        }
        return "";
    }

    @Override
    public boolean isLocalResReady() {
        // downloadResMaterial fetches nothing, so local resources are reported as ready.
        return true;
    }

    @Override
    public String url2LocalPath(String url) {
        return null;
    }

    @Override
    public int getAdType() {
        return ADTYPE_CPC;
    }

    @Override
    public int getAdShowStyle() {
        return AdViewStyle.AD_SHOWSTYLE_INTERACTION;
    }

    @Override
    public boolean isCurValid() {
        return true;
    }

    @Override
    public boolean isSameAd(IAd ad) {
        // The class does not override equals, so this is a reference-identity check.
        return ad != null && this.equals(ad);
    }

    @Override
    public boolean isRepeatValid() {
        return false;
    }

    @Override
    public String getPkgUrl() {
        return null;
    }

    @Override
    public String getPkgName() {
        return null;
    }

    @Override
    public String getAdSource() {
        return "tt";
    }

    @Override
    public AdTimeTag getTimeTagCreate() {
        return mAdTimeTag;
    }

    @Override
    public int getClickOPType() {
        // Constant, so non-app ads also report the download click type.
        return AD_CLICK_OPTYPE_DOWNLOAD;
    }

    @Override
    public String getBuzRptAttachInfo() {
        return "";
    }

    @Override
    public boolean isRawAdNeedClickListener() {
        return false;
    }

    @Override
    public boolean isNeedRealTimeFetch() {
        return false;
    }

    @Override
    public void doHandleClick(AdPosIdCfg posIdCfg, IAdView adView) {
        // Empty
    }

    public NativeAd getRawData() {
        return mRawData;
    }


    //------------------------------------------------------------------------
    // Private Fns
    //------------------------------------------------------------------------

    private ResultAdCommand onAD_CMD_SHOW_AD(int cmd, Object param1, Object param2) {
        // param1 must be the launching Activity. param2, if present, is cast to AdCallbackWrapper.
        // A null param1 and a non-Activity param1 give different error codes, and the raw-data
        // check runs between them. So a non-Activity param1 with no raw ad reports missing raw
        // data.
        if (param1 == null) {
            return new ResultAdCommand(AdErrCode.ADERR_AP_TT_SHOWAD_NOT_ACTIVITY);
        } else {
            if (mRawData == null) {
                return new ResultAdCommand(AdErrCode.ADERR_AP_SHOW_NO_RAWDATA);
            }

            if (!(param1 instanceof Activity)) {
                return new ResultAdCommand(AdErrCode.ADERR_TT_SHOW_AD_NOT_ACTIVITY);
            }


            AdCallbackWrapper callbackWrapper = null;
            if (param2 != null) {
                callbackWrapper = (AdCallbackWrapper) param2;
            }
            // The popup gets the position id and this wrapper. The callback is stored after the
            // launch and replaces any earlier one, even with null.
            AdPopupActivity.show((Activity) param1, mPosId, this);
            // 后续回调
            mCallback4ShowAd = callbackWrapper;

            // Code 0 signals that the popup was launched.
            return new ResultAdCommand(0);
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    private void startCountdown(final Context context, final ViewGroup rootView) {
        // Touches on the close area, not a click listener, trigger the stored callback.
        final RelativeLayout closeButtonAreaLayout = rootView.findViewById(R.id.close_button_area);
        closeButtonAreaLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Only a finger release acts. The callback gets 1 and is cleared, so later
                // releases do nothing until another show command stores a new one.
                if (event.getAction() == MotionEvent.ACTION_UP && mCallback4ShowAd != null) {
                    mCallback4ShowAd.execArg1(1);
                    mCallback4ShowAd = null;
                }
                // Stops the parent from intercepting the rest of the gesture. Returning false
                // leaves the event unconsumed, so normal view handling still runs.
                v.getParent().requestDisallowInterceptTouchEvent(true);
                return false;
            }
        });

        final TextView closeTextView = rootView.findViewById(R.id.text_close);

        // The close area is hidden with INVISIBLE, which keeps its layout space, and the countdown
        // text shows until the timer ends. The text's click listener is cleared.
        closeButtonAreaLayout.setVisibility(View.INVISIBLE);
        closeTextView.setOnClickListener(null);
        closeTextView.setVisibility(View.VISIBLE);

        // 4000 ms in total, ticking every 1000 ms.
        CountDownTimer timer = new CountDownTimer(1000 * 4, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Integer division truncates; for example, 2500 ms remaining displays as 2.
                final int countDownSecondsLeft = (int) (millisUntilFinished / 1000);
                // Posting to the root view runs the text update on that view's UI thread.
                rootView.post(new Runnable() {
                    @Override
                    public void run() {
                        String text = context.getResources().getString(R.string.count_down_time_tip, countDownSecondsLeft);
                        closeTextView.setText(text);
                    }
                });

            }

            @Override
            public void onFinish() {
                rootView.post(new Runnable() {
                    @Override
                    public void run() {
                        // When the countdown ends, the close area and the countdown text swap
                        // visibility.
                        closeButtonAreaLayout.setVisibility(View.VISIBLE);
                        closeTextView.setVisibility(View.INVISIBLE);
                    }
                });
            }
        };
        timer.start();
    }
}
