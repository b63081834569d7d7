/*
 * Provides one process-wide connector that checks analytics events and forwards them to an
 * AppMeasurementSdk, keeping at most one listener wrapper per origin. getInstance builds the
 * singleton lazily under the class lock and obtains the SDK from y2_2.t(...).u(). For the default
 * app it also subscribes to data-collection changes, so later toggles switch measurement on or
 * off. registerListener and logEvent both pass the origin through b_2.a first; logEvent also needs
 * b_2.b and b_2.d to pass before b_2.f runs and the SDK receives the event.
 */
package app.analytics;

import android.content.Context;
import android.os.Bundle;

import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.internal.measurement.y2_2;
import com.google.firebase.DataCollectionDefaultChange;
import com.google.firebase.FirebaseApp;
import com.google.firebase.analytics.connector.internal.f_2;
import com.google.firebase.events.Subscriber;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import com.google.android.gms.measurement.api.AppMeasurementSdk;

/**
 * {@link AnalyticsConnector} 的实现类。
 *
 * <p>按来源保存已注册的监听器，并将校验通过的事件转发给测量服务。
 */
public class AnalyticsConnectorImpl implements AnalyticsConnector {

  /**
   * Volatile so a thread that skips the lock in getInstance sees a fully built instance once the
   * field is non-null.
   */
  private static volatile AnalyticsConnector instance;
  final AppMeasurementSdk analytics;
  /**
   * Maps an origin string to the wrapper built for it in registerListener; this class puts keys
   * but never removes them.
   */
  final Map<String, Object> listeners;

  AnalyticsConnectorImpl(AppMeasurementSdk analytics) {
    // Fails fast on a null SDK, so later calls can use the field without a null check.
    Preconditions.checkNotNull(analytics);
    this.analytics = analytics;
    this.listeners = new ConcurrentHashMap<>();
  }

  /**
   * Double-checked locking: the outer check skips the lock once the instance exists, and the inner
   * one stops two racing first callers from each building an SDK. After the first call the
   * arguments are only null-checked, and the existing instance is returned.
   */
  public static AnalyticsConnector getInstance(
      FirebaseApp firebaseApp, Context applicationContext, Subscriber subscriber) {

    Preconditions.checkNotNull(firebaseApp);
    Preconditions.checkNotNull(applicationContext);
    Preconditions.checkNotNull(subscriber);
    // Also requires that the context yields a non-null application context before any instance is
    // built.
    Preconditions.checkNotNull(applicationContext.getApplicationContext());

    if (instance == null) {
      synchronized (AnalyticsConnectorImpl.class) {
        if (instance == null) {
          // The bundle carries dataCollectionDefaultEnabled only for the default app; otherwise it
          // is passed empty.
          Bundle bundle = new Bundle(1);
          if (firebaseApp.isDefaultApp()) {
            // 数据收集默认设置变化时，同步更新测量开关
            subscriber.subscribe(
                DataCollectionDefaultChange.class,
                Runnable::run,
                (bundledEvent) ->
                     {
                      boolean isEnabled = bundledEvent.getPayload().enabled;
                      // Takes the same class lock that getInstance holds while subscribing and
                      // assigning, so a change delivered on another thread during first creation
                      // waits until instance is set rather than failing the null check.
                      synchronized (AnalyticsConnectorImpl.class) {
                        AnalyticsConnectorImpl impl =
                            (AnalyticsConnectorImpl)
                                Preconditions.checkNotNull(instance);
                        impl.analytics.setMeasurementEnabled(isEnabled);
                      }
                    });
            // Seeds the SDK with the app's current default; later changes arrive through the
            // subscription above.
            bundle.putBoolean("dataCollectionDefaultEnabled", firebaseApp.isDataCollectionDefaultEnabled());
          }
          AnalyticsConnectorImpl impl =
              new AnalyticsConnectorImpl(y2_2.t(applicationContext, null, null, null, bundle).u());
          // Assigned only after construction has finished, so the volatile field never exposes a
          // half-built connector.
          instance = impl;
        }
      }
    }

    return instance;
  }

  private boolean isListenerRegistered(String origin) {
    // An origin counts as registered only if it is non-empty and has a present, non-null map
    // entry.
    return !origin.isEmpty()
        && this.listeners.containsKey(origin)
        && this.listeners.get(origin) != null;
  }

  @Override
  public ListenerRegistration registerListener(String origin, AnalyticsListener listener) {
    Preconditions.checkNotNull(listener);

    // Any origin that fails b_2.a is rejected before the map is read.
    if (!com.google.firebase.analytics.connector.internal.b_2.a(origin)) {
      return null;
    }

    // One listener per origin: a second registration for the same origin returns null and keeps
    // the first wrapper.
    if (isListenerRegistered(origin)) {
      return null;
    }

    AppMeasurementSdk analytics = this.analytics;
    Object listenerObject;
    // Only three origins get a wrapper: "fiam" uses d_2, while "crash" and "clx" share f_2. Any
    // other origin that passed b_2.a falls through to null, and nothing is stored.
    if ("fiam".equals(origin)) {
      listenerObject = new com.google.firebase.analytics.connector.internal.d_2(analytics, listener);
    } else if ("crash".equals(origin) || "clx".equals(origin)) {
      listenerObject = new f_2(analytics, listener);
    } else {
      listenerObject = null;
    }

    if (listenerObject != null) {
      this.listeners.put(origin, listenerObject);

      // The registration carries no data; callers can only compare it with null to learn whether
      // registration happened.
      return new ListenerRegistration() {
      };
    }
    return null;
  }

  @Override
  public void logEvent(String origin, String name, Bundle bundle) {
    // A null bundle is replaced by an empty one, so the checks and the SDK always get a bundle.
    if (bundle == null) {
      bundle = new Bundle();
    }

    // Three checks run in order, and any failure drops the event silently with nothing returned to
    // the caller.
    if (!com.google.firebase.analytics.connector.internal.b_2.a(origin)) {
      // Invalid origin
      return;
    }
    if (!com.google.firebase.analytics.connector.internal.b_2.b(name, bundle)) {
      // Invalid name or bundle
      return;
    }
    if (!com.google.firebase.analytics.connector.internal.b_2.d(origin, name, bundle)) {
      // Invalid origin and bundle
      return;
    }

    // Runs only after all three checks pass, and before the SDK call, which then receives the same
    // bundle object.
    com.google.firebase.analytics.connector.internal.b_2.f(origin, name, bundle);

    analytics.logEvent(origin, name, bundle);
  }
}
