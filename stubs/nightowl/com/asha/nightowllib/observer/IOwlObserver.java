// Stand-in for the unserved NightOwl library (com.asha.nightowllib): only the members this app calls.
package com.asha.nightowllib.observer;

import android.app.Activity;

/** Told of a day/night switch: mode 0 = day, 1 = night. */
public interface IOwlObserver {
    void onSkinChange(int mode, Activity activity);
}
