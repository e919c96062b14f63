/*
 * Turns activity pause and resume callbacks into app-wide foreground and background changes on the
 * main thread. A pause schedules a delayed check, and a resume that arrives in time cancels it.
 * The shared foreground flag means each listener hears only real changes, not every switch between
 * activities.
 */
package com.cmcm.health.splash;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Tells its listeners when the app goes to the background (no activity resumed 500 ms after a pause)
 * and when an activity resumes after that. It is created from a resumed activity, so it starts in
 * the foreground.
 */
public class Foreground implements Application.ActivityLifecycleCallbacks {
    public interface Listener {
        void onBecameForeground(Activity activity);

        void onBecameBackground(Activity activity);
    }

    /**
     * There is a single instance, created and registered with the application on the first get.
     */
    private static Foreground instance;
    /**
     * The list is copy-on-write so that a listener can be added while a notification loop is
     * iterating.
     */
    private final List<Listener> listeners = new CopyOnWriteArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean foreground = true;
    /**
     * This is the pending background test, or null when no test is queued.
     */
    private Runnable check;

    public static Foreground get(Context context) {
        if (instance == null) {
            instance = new Foreground();
            ((Application) context.getApplicationContext()).registerActivityLifecycleCallbacks(instance);
        }
        return instance;
    }

    public void addListener(Listener listener) {
        listeners.add(listener);
    }

    @Override
    public void onActivityResumed(Activity activity) {
        // A resume within 500 ms of a pause cancels the pending check, so moving from one activity
        // to another never reports background.
        if (check != null) handler.removeCallbacks(check);
        check = null;
        if (!foreground) {
            foreground = true;
            for (Listener l : listeners) {
                l.onBecameForeground(activity);
            }
        }
    }

    @Override
    public void onActivityPaused(final Activity activity) {
        if (check != null) handler.removeCallbacks(check);
        // For example, a pause at t=0 posts this check for t=500. If no resume comes by then,
        // foreground becomes false and each listener gets the paused activity.
        check = () -> {
            check = null;
            if (foreground) {
                foreground = false;
                for (Listener l : listeners) {
                    l.onBecameBackground(activity);
                }
            }
        };
        handler.postDelayed(check, 500);
    }

    @Override public void onActivityCreated(Activity activity, Bundle savedInstanceState) {}
    @Override public void onActivityStarted(Activity activity) {}
    @Override public void onActivityStopped(Activity activity) {}
    @Override public void onActivitySaveInstanceState(Activity activity, Bundle outState) {}
    @Override public void onActivityDestroyed(Activity activity) {}
}
