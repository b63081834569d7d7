// Stand-in for the analytics connector's event checks (not served by a registry), kept under the
// short names the code uses: a(origin) the origin is a known one; b(name, params) the event name is
// non-empty and not reserved and every parameter is a String, Integer, Long or Double; d(origin,
// name, params) a campaign event ("_cmp") comes only from messaging, dynamic links or in-app
// messaging; f(origin, name, params) tags the parameters with the origin ("_o").
package com.google.firebase.analytics.connector.internal;

import android.os.Bundle;

import java.util.Arrays;
import java.util.List;

public final class b_2 {
    private static final List<String> KNOWN_ORIGINS =
            Arrays.asList("fcm", "fdl", "fiam", "frc", "crash", "clx");
    private static final List<String> CAMPAIGN_ORIGINS = Arrays.asList("fcm", "fdl", "fiam");
    private static final List<String> RESERVED_PREFIXES = Arrays.asList("firebase_", "google_", "ga_");

    private b_2() {
    }

    public static boolean a(String origin) {
        return origin != null && KNOWN_ORIGINS.contains(origin);
    }

    public static boolean b(String name, Bundle params) {
        if (name == null || name.isEmpty()) {
            return false;
        }
        for (String prefix : RESERVED_PREFIXES) {
            if (name.startsWith(prefix)) {
                return false;
            }
        }
        for (String key : params.keySet()) {
            Object value = params.get(key);
            if (!(value instanceof String || value instanceof Integer || value instanceof Long
                    || value instanceof Double)) {
                return false;
            }
        }
        return true;
    }

    public static boolean d(String origin, String name, Bundle params) {
        return !"_cmp".equals(name) || CAMPAIGN_ORIGINS.contains(origin);
    }

    public static void f(String origin, String name, Bundle params) {
        params.putString("_o", origin);
    }
}
