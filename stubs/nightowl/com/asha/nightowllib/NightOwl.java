// Stand-in for the unserved NightOwl library (com.asha.nightowllib): only the members this app calls.
package com.asha.nightowllib;

import android.app.Activity;

import com.asha.nightowllib.observer.IOwlObserver;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * Day/night mode (0 = day, 1 = night) shared by the app's activities. Each activity remembers the mode its
 * views were made for; an observing activity (an IOwlObserver) that resumes under another mode is told.
 */
public class NightOwl {

    private static int sMode;
    private static IOwlObserver sObserver;
    private static final Map<Activity, Integer> sActivityModes = new WeakHashMap<Activity, Integer>();

    private NightOwl() {
    }

    public static Builder builder() {
        return new Builder();
    }

    public static class Builder {
        private int defaultMode;
        private IOwlObserver observer;

        public Builder subscribedBy(IOwlObserver observer) {
            this.observer = observer;
            return this;
        }

        public Builder defaultMode(int mode) {
            this.defaultMode = mode;
            return this;
        }

        public NightOwl create() {
            sMode = defaultMode;
            sObserver = observer;
            return new NightOwl();
        }
    }

    /** Before super.onCreate: the activity's views will be made for the current mode. */
    public static void owlBeforeCreate(Activity activity) {
        sActivityModes.put(activity, sMode);
    }

    /** After setContentView: an observing activity gets the current mode at once. */
    public static void owlAfterCreate(Activity activity) {
        if (activity instanceof IOwlObserver) {
            ((IOwlObserver) activity).onSkinChange(sMode, activity);
        }
    }

    /** On resume: an observing activity made for another mode is told (the others set their colours themselves). */
    public static void owlResume(Activity activity) {
        Integer made = sActivityModes.get(activity);
        if (made != null && made == sMode) {
            return;
        }
        sActivityModes.put(activity, sMode);
        if (activity instanceof IOwlObserver) {
            ((IOwlObserver) activity).onSkinChange(sMode, activity);
        }
    }

    /** Switches day <-> night and tells the subscribed observer and the activity when it observes. */
    public static void owlNewDress(Activity activity) {
        sMode = sMode == 0 ? 1 : 0;
        if (sObserver != null) {
            sObserver.onSkinChange(sMode, activity);
        }
        if (activity instanceof IOwlObserver) {
            sActivityModes.put(activity, sMode);
            ((IOwlObserver) activity).onSkinChange(sMode, activity);
        }
    }
}
