// Stand-in for the analytics connector's listener wrapper for in-app messaging ("fiam"), kept under
// the short name the code uses (not served by a registry): it registers itself with the
// measurement service and hands each logged event to the analytics listener as one event, a bundle
// of its "origin", "name" and "params".
package com.google.firebase.analytics.connector.internal;

import android.os.Bundle;

import app.analytics.AnalyticsConnector;

import com.google.android.gms.measurement.api.AppMeasurementSdk;

public class d_2 implements AppMeasurementSdk.OnEventListener {
    private final AnalyticsConnector.AnalyticsListener listener;

    public d_2(AppMeasurementSdk measurementSdk, AnalyticsConnector.AnalyticsListener listener) {
        this.listener = listener;
        measurementSdk.registerOnMeasurementEventListener(this);
    }

    @Override
    public void onEvent(String origin, String name, Bundle params) {
        Bundle event = new Bundle();
        event.putString("origin", origin);
        event.putString("name", name);
        event.putBundle("params", params);
        listener.onEventReceived(1, event);
    }
}
