// Stand-in for Google Mobile Ads' interstitial ad (an ad service, not rebuilt here), kept under the
// short name the code uses: a(...) loads one, b(callback) sets its full-screen callback, c(activity)
// shows it. Like the real SDK given a placeholder unit id, every load answers "no fill" on the main
// thread, so no interstitial is ever handed out or shown.
package s3;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdRequest;

import i3.j_2;
import i3.l_2;

public abstract class a_2 {
    public static void a(Context context, String adUnitId, AdRequest adRequest, b_2 loadCallback) {
        new Handler(Looper.getMainLooper()).post(() -> loadCallback.a(
                new l_2(AdRequest.ERROR_CODE_NO_FILL, "No fill.", "com.google.android.gms.ads")));
    }

    public abstract void b(j_2 fullScreenContentCallback);

    public abstract void c(Activity activity);
}
