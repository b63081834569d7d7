/*
 * Application subclass that installs MultiDex while its base context attaches, then initializes
 * the Mobile Ads SDK when it is created.
 */
package pl.mitenor.packageinspector;

import base.BaseApplication;

import android.content.Context;

import androidx.multidex.MultiDex;

import com.google.android.gms.ads.MobileAds;

public final class MainApp extends BaseApplication {

  @Override
  protected void attachBaseContext(Context base) {
    super.attachBaseContext(base);
    MultiDex.install(this);
  }

  @Override
  public void onCreate() {
    super.onCreate();
    MobileAds.initialize(this);
  }
}
