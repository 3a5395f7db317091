// Stand-in for the Unity Ads SDK (3.x API): there is no ad server here, so every load answers
// "no fill" through the SDK's own error callback, later, on the main looper, and no placement
// is ever ready. Only a test may set UnityAds.fillForTest to make loads fill.
package com.unity3d.ads;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class UnityAds {
    /** Set only by a test: loads fill instead of answering no fill. */
    public static boolean fillForTest = false;

    private static final List<IUnityAdsListener> listeners = new ArrayList<>();
    private static final Set<String> readyPlacements = new HashSet<>();

    public enum FinishState {
        ERROR, SKIPPED, COMPLETED
    }

    public enum UnityAdsError {
        NOT_INITIALIZED, INTERNAL_ERROR, SHOW_ERROR
    }

    /**
     * Empty here; the SDK starts itself for the game id.
     */
    public static void initialize(Context context, String gameId, boolean testMode) {
    }

    public static void addListener(IUnityAdsListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public static void removeListener(IUnityAdsListener listener) {
        listeners.remove(listener);
    }

    /** Requests the placement; the answer reaches every listener later on the main looper. */
    public static void load(String placementId) {
        final boolean fill = fillForTest;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (fill) {
                readyPlacements.add(placementId);
            }
            for (IUnityAdsListener listener : new ArrayList<>(listeners)) {
                if (fill) {
                    listener.onUnityAdsReady(placementId);
                } else {
                    listener.onUnityAdsError(UnityAdsError.INTERNAL_ERROR, "No fill for placement " + placementId);
                }
            }
        });
    }

    /** Only a placement filled while a test has fillForTest set is ready. */
    public static boolean isReady(String placementId) {
        return fillForTest && readyPlacements.contains(placementId);
    }

    /** Plays a ready placement: listeners hear it start and finish, later on the main looper. */
    public static void show(Activity activity, String placementId) {
        if (!isReady(placementId)) {
            return;
        }
        readyPlacements.remove(placementId);
        new Handler(Looper.getMainLooper()).post(() -> {
            for (IUnityAdsListener listener : new ArrayList<>(listeners)) {
                listener.onUnityAdsStart(placementId);
                listener.onUnityAdsFinish(placementId, FinishState.COMPLETED);
            }
        });
    }
}
