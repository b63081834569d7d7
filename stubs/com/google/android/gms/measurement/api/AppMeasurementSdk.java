// Stand-in for the analytics SDK's measurement service (not served by a registry): it keeps the
// measurement enabled switch and, while measurement is enabled, hands each logged event to the
// registered event listeners; while it is disabled, logged events are dropped.
package com.google.android.gms.measurement.api;

import android.os.Bundle;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class AppMeasurementSdk {
    public interface OnEventListener {
        void onEvent(String origin, String name, Bundle params);
    }

    private final List<OnEventListener> eventListeners = new CopyOnWriteArrayList<>();
    private volatile boolean measurementEnabled;

    public AppMeasurementSdk(boolean measurementEnabled) {
        this.measurementEnabled = measurementEnabled;
    }

    public void setMeasurementEnabled(boolean measurementEnabled) {
        this.measurementEnabled = measurementEnabled;
    }

    public void registerOnMeasurementEventListener(OnEventListener eventListener) {
        eventListeners.add(eventListener);
    }

    public void logEvent(String origin, String name, Bundle params) {
        if (!measurementEnabled) {
            return;
        }
        for (OnEventListener eventListener : eventListeners) {
            eventListener.onEvent(origin, name, params);
        }
    }
}
