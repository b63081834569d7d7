// Stand-in for the app framework's event subscriber (not served by a registry): subscribe(type,
// executor, handler) asks for each published event of the type to be handed to the handler on the
// executor. Whoever publishes the events implements it.
package events;

import java.util.concurrent.Executor;

public interface EventSubscriber {
    <T> void subscribe(Class<T> type, Executor executor, Handler<T> handler);

    interface Handler<T> {
        void handle(Event<T> event);
    }

    final class Event<T> {
        private final T payload;

        public Event(T payload) {
            this.payload = payload;
        }

        public T getPayload() {
            return payload;
        }
    }
}
