/*
 * Holds ad-slot configs indexed by slot id, filled once from a list in the constructor. Filling,
 * enumeration and lookup all synchronize on mLockPosIdCfg.
 */
package com.prirador.adlib.framework;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AdPosIdCfgDepot {
    public Object                      mLockPosIdCfg = new Object();
    public Map<String, AdPosIdCfg>     mMapPosIdCfg  = new HashMap<>();

    public AdPosIdCfgDepot(List<AdPosIdCfg> aryPosIdCfg) {
        addAdPosIdCfgList(aryPosIdCfg);
    }

    /**
     * A null or empty list leaves the map empty. Entries with a null or empty id are skipped, and
     * a repeated id keeps the config that comes last in list order.
     */
    private void addAdPosIdCfgList(List<AdPosIdCfg> aryPosIdCfg) {
        if (aryPosIdCfg == null || aryPosIdCfg.size() == 0) {
            return;
        }
        synchronized (mLockPosIdCfg) {
            for (AdPosIdCfg objPosIdCfg : aryPosIdCfg) {
                String posId = objPosIdCfg.getPosId();
                if (TextUtils.isEmpty(posId)) {
                    continue;
                }
                mMapPosIdCfg.put(posId, objPosIdCfg);
            }
        }
    }

    public interface EnumPosIdCfgCallback {
        void onVisit(AdPosIdCfg objPosIdCfg, Object objArg);
    }
    public void enumPosIdCfg(EnumPosIdCfgCallback callback, Object objArg) {
        if (callback == null) {
            return;
        }

        // Callbacks run while the lock is held, so another thread calling getPosIdCfg waits until
        // the whole enumeration finishes.
        synchronized (mLockPosIdCfg) {
            for (AdPosIdCfg objPosIdCfg : mMapPosIdCfg.values()) {
                callback.onVisit(objPosIdCfg, objArg);
            }
        }
    }

    public AdPosIdCfg getPosIdCfg(String posId) {
        // A null or empty id returns null without taking the lock, the same result as an id that
        // is not present.
        if (TextUtils.isEmpty(posId)) {
            return null;
        }
        synchronized (mLockPosIdCfg) {
            return mMapPosIdCfg.get(posId);
        }
    }

}
