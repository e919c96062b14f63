/*
 * Fetches the reusable root view from view-creation parameters, returning null for null parameters
 * or a missing entry; a non-View value throws ClassCastException.
 */
package com.prirador.adlib.utils;

import android.view.View;

import com.prirador.adlib.framework.ParamAdCreateView;
import com.prirador.adlib.framework.Params;

public class Helper4ParamAdCreateView extends Params  {
    static public View getReuseView(ParamAdCreateView create) {
        if (null == create) {
            return null;
        }

        Object objReuseView = create.getObject(ParamAdCreateView.KEY_REUSE_AD_ROOTVIEW,null);
        if (null == objReuseView) {
            return null;
        }

        return (View) objReuseView;
    }
}
