// Stand-in for the analytics connector's listener wrapper for crash reporting and Clearcut logging
// ("crash", "clx"), kept under the short name the code uses (not served by a registry): it hands
// the events on as d_2 does.
package com.google.firebase.analytics.connector.internal;

import app.analytics.AnalyticsConnector;

import com.google.android.gms.measurement.api.AppMeasurementSdk;

public class f_2 extends d_2 {
    public f_2(AppMeasurementSdk measurementSdk, AnalyticsConnector.AnalyticsListener listener) {
        super(measurementSdk, listener);
    }
}
