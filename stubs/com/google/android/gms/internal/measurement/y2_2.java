// Stand-in for the analytics SDK's internal measurement client (not served by a registry), kept
// under the short name the code uses: t(...) makes a client whose measurement starts enabled unless
// the options' "dataCollectionDefaultEnabled" says otherwise; u() gives its measurement service.
package com.google.android.gms.internal.measurement;

import android.content.Context;
import android.os.Bundle;

import com.google.android.gms.measurement.api.AppMeasurementSdk;

public final class y2_2 {
    private final AppMeasurementSdk measurementSdk;

    private y2_2(AppMeasurementSdk measurementSdk) {
        this.measurementSdk = measurementSdk;
    }

    /** The three strings (log tag, origin, app id) are not used by the stand-in. */
    public static y2_2 t(Context context, String logTag, String origin, String appId, Bundle options) {
        return new y2_2(new AppMeasurementSdk(options.getBoolean("dataCollectionDefaultEnabled", true)));
    }

    public AppMeasurementSdk u() {
        return measurementSdk;
    }
}
