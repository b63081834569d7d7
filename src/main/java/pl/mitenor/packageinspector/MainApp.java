package pl.mitenor.packageinspector;

import base.BaseApplication;

import android.content.Context;

import setup.AppInitializer;

import startup.BaseContextInstaller;

public final class MainApp extends BaseApplication {

  @Override
  protected void attachBaseContext(Context base) {
    // The superclass call comes first so the base context is attached before this instance is
    // passed on.
    super.attachBaseContext(base);
    BaseContextInstaller.install(this);
  }

  @Override
  public void onCreate() {
    // The superclass setup runs before the app-wide initializer receives this instance.
    super.onCreate();
    AppInitializer.initialize(this);
  }
}
