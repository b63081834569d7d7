package app.analytics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.content.Context;
import android.os.Bundle;

import com.google.android.gms.internal.measurement.y2_2;

import events.EventSubscriber;

import firebase.AppHandle;
import firebase.DataCollectionChange;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AnalyticsConnectorImplTest {
  private final Context context = RuntimeEnvironment.getApplication();
  private final List<Bundle> received = new ArrayList<>();
  private EventSubscriber.Handler<DataCollectionChange> changeHandler;

  private AnalyticsConnectorImpl newConnector() {
    return new AnalyticsConnectorImpl(y2_2.t(context, null, null, null, new Bundle()).u());
  }

  private void publish(boolean enabled) {
    changeHandler.handle(new EventSubscriber.Event<>(new DataCollectionChange(enabled)));
  }

  @Test
  public void getInstanceGivesOneConnectorWhoseMeasurementFollowsDataCollectionChanges() {
    AppHandle app = new AppHandle() {
      @Override public boolean canTrackDataCollectionChanges() { return true; }
      @Override public boolean isDataCollectionDefaultEnabled() { return false; }
    };
    EventSubscriber subscriber = new EventSubscriber() {
      @SuppressWarnings("unchecked")
      @Override public <T> void subscribe(Class<T> type, java.util.concurrent.Executor executor,
          Handler<T> handler) {
        assertEquals(DataCollectionChange.class, type);
        changeHandler = event -> executor.execute(() -> handler.handle((Event<T>) event));
      }
    };
    AnalyticsConnector connector = AnalyticsConnectorImpl.getInstance(app, context, subscriber);
    assertSame(connector, AnalyticsConnectorImpl.getInstance(app, context, subscriber));
    assertNotNull(connector.registerListener("clx", (count, events) -> received.add(events)));

    // the default says off: the measurement starts switched off
    connector.logEvent("fcm", "open", null);
    assertEquals(0, received.size());
    publish(true);
    connector.logEvent("fcm", "open", null);
    assertEquals(1, received.size());
    publish(false);
    connector.logEvent("fcm", "open", null);
    assertEquals(1, received.size());
  }

  @Test
  public void registerListenerGivesOneRegistrationForEachSupportedOrigin() {
    AnalyticsConnectorImpl connector = newConnector();
    AnalyticsConnector.AnalyticsListener listener = (count, events) -> received.add(events);
    assertNotNull(connector.registerListener("fiam", listener));
    assertNotNull(connector.registerListener("crash", listener));
    assertNotNull(connector.registerListener("clx", listener));

    assertNull(connector.registerListener("fiam", listener));
    assertNull(connector.registerListener("fcm", listener));
    assertNull(connector.registerListener("", listener));
    assertNull(connector.registerListener("unknown", listener));
  }

  @Test
  public void logEventHandsValidEventsToTheMeasurementAndDropsInvalidOnes() {
    AnalyticsConnectorImpl connector = newConnector();
    connector.registerListener("fiam", (count, events) -> received.add(events));

    connector.logEvent("fdl", "open", null);
    Bundle params = new Bundle();
    params.putString("screen", "main");
    params.putLong("count", 2L);
    connector.logEvent("crash", "extract", params);
    assertEquals(2, received.size());
    assertEquals("fdl", received.get(0).getString("origin"));
    assertEquals("open", received.get(0).getString("name"));
    assertEquals("extract", received.get(1).getString("name"));
    assertEquals("main", received.get(1).getBundle("params").getString("screen"));

    Bundle badParams = new Bundle();
    badParams.putBoolean("flag", true);
    connector.logEvent("unknown", "open", null);
    connector.logEvent(null, "open", null);
    connector.logEvent("fdl", "", null);
    connector.logEvent("fdl", "firebase_open", null);
    connector.logEvent("fdl", "open", badParams);
    connector.logEvent("crash", "_cmp", null);
    assertEquals(2, received.size());
  }
}
