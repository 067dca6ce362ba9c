/*
 * The static helpers either send at once through AdLogger or start an EventBuilder, which gathers
 * params into a JSONObject and hands the name and params to AdLogger.logEvent. newEvent, create
 * and event are the same factory, and record is the same as log.
 */
package unnamed;

import org.json.JSONObject;

/** The app's event log: named events with key/value params, handed to AdLogger's dispatch. */
public class AnalyticsEvents {

    public static EventBuilder newEvent(String eventName) {
        return new EventBuilder(eventName);
    }

    public static EventBuilder create(String eventName) {
        return new EventBuilder(eventName);
    }

    public static EventBuilder event(String eventName) {
        return new EventBuilder(eventName);
    }

    public static void logNamedEvent(String eventName) {
        AdLogger.logNamedEvent(eventName);
    }

    public static void log(String message) {
        AdLogger.log(message);
    }

    public static void record(String message) {
        AdLogger.log(message);
    }

    public static class EventBuilder {
        private final String eventName;
        /**
         * Kept for the builder's whole life and never cleared, so each send passes everything put
         * so far.
         */
        private final JSONObject params = new JSONObject();

        public EventBuilder(String eventName) {
            this.eventName = eventName;
        }

        public EventBuilder put(String key, Object value) {
            // A value that JSONObject refuses, such as a NaN or infinite double, is dropped
            // silently and the chain goes on.
            try {
                params.put(key, value);
            } catch (Exception ignored) {
            }
            // Returns this so that calls chain, as in newEvent("x").putInt("n", 1).send().
            return this;
        }

        /**
         * All the typed put methods box their value and share put's handling.
         */
        public EventBuilder putString(String key, String value) {
            return put(key, value);
        }

        public EventBuilder putInt(String key, int value) {
            return put(key, value);
        }

        public EventBuilder putLong(String key, long value) {
            return put(key, value);
        }

        public EventBuilder putDouble(String key, double value) {
            return put(key, value);
        }

        public EventBuilder putFloat(String key, float value) {
            return put(key, value);
        }

        public EventBuilder putId(String key, Object value) {
            return put(key, value);
        }

        public EventBuilder putNumber(String key, Object value) {
            return put(key, value);
        }

        public EventBuilder addParam(String key, Object value) {
            return put(key, value);
        }

        /**
         * Can be called more than once; the event is then logged again with the same params.
         */
        public void send() {
            AdLogger.logEvent(eventName, params);
        }

        public void track() {
            send();
        }

        public void commit() {
            send();
        }

        public void report() {
            send();
        }
    }

    /**
     * Builder and Event add nothing beyond the base builder.
     */
    public static class Builder extends EventBuilder {
        public Builder(String eventName) {
            super(eventName);
        }
    }

    public static class Event extends EventBuilder {
        public Event(String eventName) {
            super(eventName);
        }
    }
}
