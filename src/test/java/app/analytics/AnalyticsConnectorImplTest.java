/*
 * Robolectric tests for AnalyticsConnectorImpl. They check that getInstance gives back one
 * connector whose event delivery turns on and off with DataCollectionDefaultChange events, that
 * registerListener accepts one listener per supported origin, and that logEvent passes only valid
 * events on. Listeners append each delivered event Bundle to received, so its size counts
 * delivered events. The first test captures the connector's change handler through a stub
 * Subscriber, and publish replays events into it. The other tests build the connector directly,
 * with no FirebaseApp or subscriber.
 */
package app.analytics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.content.Context;
import android.os.Bundle;

import com.google.android.gms.internal.measurement.y2_2;
import com.google.firebase.DataCollectionDefaultChange;
import com.google.firebase.FirebaseApp;
import com.google.firebase.FirebaseOptions;
import com.google.firebase.events.Event;
import com.google.firebase.events.EventHandler;
import com.google.firebase.events.Subscriber;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AnalyticsConnectorImplTest {
  private final Context context = RuntimeEnvironment.getApplication();
  private final List<Bundle> received = new ArrayList<>();
  private EventHandler<DataCollectionDefaultChange> changeHandler;

  private AnalyticsConnectorImpl newConnector() {
    return new AnalyticsConnectorImpl(y2_2.t(context, null, null, null, new Bundle()).u());
  }

  private void publish(boolean enabled) {
    changeHandler.handle(new Event<>(DataCollectionDefaultChange.class, new DataCollectionDefaultChange(enabled)));
  }

  @Test
  public void getInstanceGivesOneConnectorWhoseMeasurementFollowsDataCollectionChanges() {
    FirebaseApp app = FirebaseApp.initializeApp(context, new FirebaseOptions.Builder()
        .setApplicationId("1:1:android:1").setApiKey("key").setProjectId("project").build());
    app.setDataCollectionDefaultEnabled(Boolean.FALSE);
    Subscriber subscriber = new Subscriber() {
      @SuppressWarnings({"unchecked", "rawtypes"})
      @Override public <T> void subscribe(Class<T> type, Executor executor,
          EventHandler<? super T> handler) {
        assertEquals(DataCollectionDefaultChange.class, type);
        // Keeps the handler the connector subscribes, wrapped so each event runs on the executor
        // the connector passed; publish then drives it. Only the executor form of subscribe is
        // stubbed, and the other two overloads do nothing.
        changeHandler = event -> executor.execute(() -> ((EventHandler) handler).handle(event));
      }

      @Override public <T> void subscribe(Class<T> type, EventHandler<? super T> handler) {
      }

      @Override public <T> void unsubscribe(Class<T> type, EventHandler<? super T> handler) {
      }
    };
    AnalyticsConnector connector = AnalyticsConnectorImpl.getInstance(app, context, subscriber);
    // A second call with the same app returns the identical object, not a new connector.
    assertSame(connector, AnalyticsConnectorImpl.getInstance(app, context, subscriber));
    assertNotNull(connector.registerListener("clx", (count, events) -> received.add(events)));

    // the default says off: the measurement starts switched off
    connector.logEvent("fcm", "open", null);
    assertEquals(0, received.size());
    // Switching collection on lets the next logEvent reach the listener. The assertion right after
    // relies on the event having been handled by then.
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

    // A second fiam registration returns null, as do the unsupported origins fcm, the empty string
    // and an unknown one.
    assertNull(connector.registerListener("fiam", listener));
    assertNull(connector.registerListener("fcm", listener));
    assertNull(connector.registerListener("", listener));
    assertNull(connector.registerListener("unknown", listener));
  }

  @Test
  public void logEventHandsValidEventsToTheMeasurementAndDropsInvalidOnes() {
    AnalyticsConnectorImpl connector = newConnector();
    // The listener is registered for fiam, yet it receives events logged under fdl and crash too.
    connector.registerListener("fiam", (count, events) -> received.add(events));

    connector.logEvent("fdl", "open", null);
    Bundle params = new Bundle();
    params.putString("screen", "main");
    params.putLong("count", 2L);
    connector.logEvent("crash", "extract", params);
    assertEquals(2, received.size());
    // Each delivered Bundle carries the event's origin and name, plus its parameters as a nested
    // Bundle under params when they are given.
    assertEquals("fdl", received.get(0).getString("origin"));
    assertEquals("open", received.get(0).getString("name"));
    assertEquals("extract", received.get(1).getString("name"));
    assertEquals("main", received.get(1).getBundle("params").getString("screen"));

    Bundle badParams = new Bundle();
    badParams.putBoolean("flag", true);
    // Each of these is dropped, which leaves the count at 2: an unknown origin, a null origin, an
    // empty name, a name starting firebase_, a boolean parameter value, and _cmp under crash.
    connector.logEvent("unknown", "open", null);
    connector.logEvent(null, "open", null);
    connector.logEvent("fdl", "", null);
    connector.logEvent("fdl", "firebase_open", null);
    connector.logEvent("fdl", "open", badParams);
    connector.logEvent("crash", "_cmp", null);
    assertEquals(2, received.size());
  }
}
