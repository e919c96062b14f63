/*
 * A FIFO list of ads guarded by the single lock mLockAdCache. Reading methods first drop null ads
 * and ads no longer valid by isCurValid, then answer from what remains. popFront hands out ads
 * from the front but puts repeat-valid ones back at the tail, so those rotate instead of leaving.
 * Adds go to the tail, removals match by equals, and cleanAll empties the list.
 */
package com.prirador.adlib.framework;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.ListIterator;

/**
 *  广告缓存源 .
 */
public class AdCache {
    /**
     * Every method in this class reads or changes the list only inside synchronized(mLockAdCache).
     */
    public LinkedList<IAd> mAdCache = new LinkedList<>();
    public Object mLockAdCache = new Object();

    /**
     * 检查并删除过期内容
     * 这里假设外部已经锁定  mLockAdCache
     */
    private void removeInvalidCache(){
        if(null == mAdCache || mAdCache.size() == 0) {
            return;
        }

        ListIterator<IAd> iterator = mAdCache.listIterator();
        if(null == iterator) {
            return;
        }

        while (iterator.hasNext()) {
            IAd ad = iterator.next();
            if(null == ad || !ad.isCurValid()) {
                iterator.remove();
            }
        }
    }

    /**
     * 剔除所有缓存
     */
    public void cleanAll() {
        synchronized (mLockAdCache) {
            mAdCache.clear();
        }
    }
    /**
     * 返回当前缓存的广告数目.
     * @return 当前数目
     */
    public int getSize() {
        synchronized (mLockAdCache) {
            // Pruning first means the count covers only ads that are still valid now.
            removeInvalidCache();

            if(null == mAdCache) {
                return 0;
            }
            return mAdCache.size();
        }
    }

    /**
     * 判断广告是否已经在缓存中
     *
     * @param ad 需要判断的广告
     * @return true-存在; false-不存在
     */
    public boolean isAdInCache(IAd ad) {
        if (null == ad) {
            return false;
        }

        synchronized (mLockAdCache) {
            if(null == mAdCache || mAdCache.size() == 0) {
                return false;
            }

            ListIterator<IAd> iterator = mAdCache.listIterator();
            if(null == iterator) {
                return false;
            }

            while (iterator.hasNext()) {
                IAd child = iterator.next();
                // Matching uses the given ad's isSameAd, not equals, and nothing is pruned first,
                // so an expired ad still counts as present.
                if (ad.isSameAd(child)) {
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * 删除过期内容后返回缓存中所有广告的副本，不从缓存删除 <br/>
     * @return 广告列表或者null
     */
    public List<IAd> peekAll() {
        synchronized (mLockAdCache) {
            removeInvalidCache();
            if(null == mAdCache || mAdCache.size() == 0) {
                return null;
            }

            // A new list is returned so callers can iterate it without the lock; the ad objects
            // themselves are shared with the cache.
            List<IAd> adlist = new ArrayList<>();
            adlist.addAll(mAdCache);
            return adlist;
        }
    }

    /**
     * 删除过期内容后返回第一个广告，不从缓存删除 <br/>
     * @return 广告或者null
     */
    public IAd peekFirst(){
        synchronized (mLockAdCache) {
            removeInvalidCache();
            if(null == mAdCache || mAdCache.size() == 0) {
                return null;
            }
            return mAdCache.peekFirst();
        }
    }

    /**
     * 检查并返回一个内容, 拉取的广告是否可重复下载 <br/>
     * 如果可重复下载，就不需要从缓存删除，返回一个广告信息即可。 <br/>
     * 否则，从缓存删除，返回一个广告信息。 <br/>
     * @param count 需要返回的数目
     * @return 广告列表或者null
     */
    public List<IAd> popFront(int count) {
        synchronized (mLockAdCache) {
            removeInvalidCache();
            if(null == mAdCache || mAdCache.size() == 0) {
                return null;
            }

            // A count of zero returns null; a negative count returns an empty list, because the
            // loop below never runs.
            if (count == 0) {
                return null;
            }

            List<IAd> adlist = new ArrayList<>();
            List<IAd> adRepeatList = new ArrayList<>();
            // Example: with cache [A, B, C], B repeat-valid and count 2, the call returns [A, B]
            // and leaves [C, B]. The loop also stops early if the cache runs out.
            while (count > 0) {
                if (mAdCache.size() <= 0) {
                    break;
                }

                IAd ad = mAdCache.pollFirst();
                if (null == ad) {
                    // A null entry is skipped without using up count.
                    continue;
                }

                adlist.add(ad);
                count--;

                // 重复广告数据存放
                if (ad.isRepeatValid()) {
                    adRepeatList.add(ad);
                }
            }

            // 重新放入缓存
            for (IAd ad : adRepeatList) {
                mAdCache.addLast(ad);
            }

            return adlist;
        }
    }

    /**
     * 广告放入缓存
     * @param ad 需要放入缓存中的广告
     */
    public void pushBack(IAd ad) {
        synchronized (mLockAdCache) {
            // Nothing is checked here; a null or invalid ad is dropped at the next read that
            // prunes.
            mAdCache.add(ad);
        }
    }

    /**
     * 广告放入缓存
     * @param cacheList 需要放入缓存中的广告列表
     */
    public void pushBackList(List<? extends IAd>  cacheList) {
        synchronized (mLockAdCache) {
            // A null cacheList throws NullPointerException here.
            for (IAd ad : cacheList) {
                mAdCache.addLast(ad);
            }
        }
    }

    /**
     * 从缓存中删除广告
     * @param ad 需要删除的广告
     */
    public boolean remove(IAd ad) {
        if(null == ad){
            return false;
        }
        synchronized (mLockAdCache) {
            // Removes only the first entry equal to ad by equals.
            return mAdCache.remove(ad);
        }
    }

    /**
     * 从缓存中删除广告
     * @param removeList 需要删除的广告
     */
    public void removeAll(List<IAd> removeList){
        if(null == removeList || removeList.size() == 0){
            return;
        }
        synchronized (mLockAdCache) {
            // Removes every entry equal to any item of removeList.
            mAdCache.removeAll(removeList);
        }
    }
}
