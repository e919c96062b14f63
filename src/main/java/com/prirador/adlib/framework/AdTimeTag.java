/*
 * Tags each instance with its creation millisecond and an index counting the earlier tags from
 * that same millisecond.
 */
package com.prirador.adlib.framework;

public class AdTimeTag {
    public static Object  mLockObjTimeLast  = new Object();
    public static long    mTImeAdCreateLast = 0;
    public static long    mTagIndexLast = 0;

    public long  mTimeAdCreate = System.currentTimeMillis();
    public long  mIndex = 0;  // 同一毫秒内创建的第一个为0，然后逐次加1

    /**
     * Only the latest time is remembered. For example, 1000, 1000, 1000 give 0, 1, 2; then 1001
     * gives 0, and a later 1000 restarts at 0.
     */
    public static long getTagIndex(long timeAdcreate) {
        synchronized (mLockObjTimeLast) {
            if (mTImeAdCreateLast == timeAdcreate) {
                ++mTagIndexLast;
            } else {
                mTImeAdCreateLast = timeAdcreate;
                mTagIndexLast = 0;
            }
            return mTagIndexLast;
        }
    }

    public AdTimeTag() {
        mIndex = getTagIndex(mTimeAdCreate);
    }
}
