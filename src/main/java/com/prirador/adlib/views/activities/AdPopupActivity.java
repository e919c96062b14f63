package com.prirador.adlib.views.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;

import androidx.annotation.Nullable;

import app.log.AppLog;

import com.prirador.adlib.AdModuleImpl;
import com.prirador.adlib.framework.IAd;
import com.prirador.adlib.framework.ParamAdCreateView;
import com.prirador.adlib.framework.ResultCreateAdView;

import java.util.HashMap;

/**
 * Full-screen activity that shows one ad handed over through show(). It finishes when that ad is
 * gone (a recreated activity finds none) or no view can be made for it.
 */
public class AdPopupActivity extends Activity {

    public static final String EXT_POS_ID = "ext_pos_id";

    public static final String TAG = "AdModule";

    //HashMap : key : posId ; value: IAd;
    public final static HashMap<String, IAd> ADs = new HashMap<>();

    public IAd mAd;


    public View.OnClickListener mOnCloseButtonClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            AdPopupActivity.this.finish();
        }
    };

    /**
     *  传入一个 IAD 并弹窗广告窗口
     *
     * @param context context
     * @param posId
     * @param ad iAd
     */
    public static void show(Context context, String posId, IAd ad) {
        // Nothing is stored or started without a context and a non-empty posId. A null ad is still
        // accepted and stored.
        if (context == null || TextUtils.isEmpty(posId)) {
            AppLog.warn(TAG,"Context and posId was need");
            return;
        }
        Intent aIntent = new Intent(context, AdPopupActivity.class);
        aIntent.putExtra(EXT_POS_ID, posId);
        // The ad goes in the static map under posId, and the intent carries only the key. A second
        // call with the same posId before onCreate replaces the first ad.
        ADs.put(posId, ad);
        context.startActivity(aIntent);
    }



    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        Intent intent = getIntent();
        if (intent == null) return;
        String posId = intent.getStringExtra(EXT_POS_ID);
        if (TextUtils.isEmpty(posId)) {
            AppLog.warn(TAG,"posId Must not null");
            return;
        }

        mAd = ADs.get(posId);
        // The entry is removed as soon as it is read. A recreated activity with the same intent
        // finds nothing and finishes.
        ADs.remove(posId);
        if (mAd == null) {
            AppLog.warn(TAG,"Ad Must Not Null");
            finish();
            return;
        }



        ParamAdCreateView aParam = new ParamAdCreateView();
        // Hands over the listener that finishes this activity.
        aParam.setObject(ParamAdCreateView.KEY_CLOSE_BUTTON_CLICK,mOnCloseButtonClickListener);


        ResultCreateAdView aResult = AdModuleImpl.getInstance().createAdView(this,posId, mAd, aParam);
        // A nonzero error code and a null view both count as failure.
        if (aResult.mAdErrCode != 0 || aResult.mAdView==null) {
            AppLog.error(TAG,"Create AD View Failed");
            finish();
            return;
        }
        setContentView(aResult.mAdView.getView(true));
    }
}
