/*
 * Sends analytics events, each a name plus a JSONObject of parameters. Callers either pass a ready
 * JSONObject to logEvent, or start an EventBuilder with newEvent, chain typed put calls and finish
 * with send or report. Both routes end in dispatchEvent, which hands the pair to the instance
 * returned by AnalyticsTracker.getInstance(). log forwards plain text to Logger2, and
 * logNamedEvent does both: one Logger2 line, then one builder event that carries the given name as
 * a string parameter. The class holds no mutable static state, and its constants are computed once
 * during class initialization.
 */
package unnamed;

import org.json.JSONObject;

public class AdLogger {
    /**
     * Each of these public constants, eventKey001 through eventKey210, is set by a
     * StringDecoder.decode call when AdLogger is first initialized. So the first use of the class,
     * even a plain call to log or newEvent, runs all 210 decodes in declaration order. If any
     * decode throws, class initialization fails and later uses of AdLogger raise
     * NoClassDefFoundError. They are final Strings set from a method call rather than literals, so
     * they are not compile-time constants, and other classes read them at run time instead of
     * inlining them.
     */
    public static final String eventKey001 = StringDecoder.decode("");
    public static final String eventKey002 = StringDecoder.decode("");
    public static final String eventKey003 = StringDecoder.decode("");
    public static final String eventKey004 = StringDecoder.decode("");
    public static final String eventKey005 = StringDecoder.decode("");
    public static final String eventKey006 = StringDecoder.decode("");
    public static final String eventKey007 = StringDecoder.decode("");
    public static final String eventKey008 = StringDecoder.decode("");
    public static final String eventKey009 = StringDecoder.decode("");
    public static final String eventKey010 = StringDecoder.decode("");
    public static final String eventKey011 = StringDecoder.decode("");
    public static final String eventKey012 = StringDecoder.decode("");
    public static final String eventKey013 = StringDecoder.decode("");
    public static final String eventKey014 = StringDecoder.decode("");
    public static final String eventKey015 = StringDecoder.decode("");
    public static final String eventKey016 = StringDecoder.decode("");
    public static final String eventKey017 = StringDecoder.decode("");
    public static final String eventKey018 = StringDecoder.decode("");
    public static final String eventKey019 = StringDecoder.decode("");
    public static final String eventKey020 = StringDecoder.decode("");
    public static final String eventKey021 = StringDecoder.decode("");
    public static final String eventKey022 = StringDecoder.decode("");
    public static final String eventKey023 = StringDecoder.decode("");
    public static final String eventKey024 = StringDecoder.decode("");
    public static final String eventKey025 = StringDecoder.decode("");
    public static final String eventKey026 = StringDecoder.decode("");
    public static final String eventKey027 = StringDecoder.decode("");
    public static final String eventKey028 = StringDecoder.decode("");
    public static final String eventKey029 = StringDecoder.decode("");
    public static final String eventKey030 = StringDecoder.decode("");
    public static final String eventKey031 = StringDecoder.decode("");
    public static final String eventKey032 = StringDecoder.decode("");
    public static final String eventKey033 = StringDecoder.decode("");
    public static final String eventKey034 = StringDecoder.decode("");
    public static final String eventKey035 = StringDecoder.decode("");
    public static final String eventKey036 = StringDecoder.decode("");
    public static final String eventKey037 = StringDecoder.decode("");
    public static final String eventKey038 = StringDecoder.decode("");
    public static final String eventKey039 = StringDecoder.decode("");
    public static final String eventKey040 = StringDecoder.decode("");
    public static final String eventKey041 = StringDecoder.decode("");
    public static final String eventKey042 = StringDecoder.decode("");
    public static final String eventKey043 = StringDecoder.decode("");
    public static final String eventKey044 = StringDecoder.decode("");
    public static final String eventKey045 = StringDecoder.decode("");
    public static final String eventKey046 = StringDecoder.decode("");
    public static final String eventKey047 = StringDecoder.decode("");
    public static final String eventKey048 = StringDecoder.decode("");
    public static final String eventKey049 = StringDecoder.decode("");
    public static final String eventKey050 = StringDecoder.decode("");
    public static final String eventKey051 = StringDecoder.decode("");
    public static final String eventKey052 = StringDecoder.decode("");
    public static final String eventKey053 = StringDecoder.decode("");
    public static final String eventKey054 = StringDecoder.decode("");
    public static final String eventKey055 = StringDecoder.decode("");
    public static final String eventKey056 = StringDecoder.decode("");
    public static final String eventKey057 = StringDecoder.decode("");
    public static final String eventKey058 = StringDecoder.decode("");
    public static final String eventKey059 = StringDecoder.decode("");
    public static final String eventKey060 = StringDecoder.decode("");
    public static final String eventKey061 = StringDecoder.decode("");
    public static final String eventKey062 = StringDecoder.decode("");
    public static final String eventKey063 = StringDecoder.decode("");
    public static final String eventKey064 = StringDecoder.decode("");
    public static final String eventKey065 = StringDecoder.decode("");
    public static final String eventKey066 = StringDecoder.decode("");
    public static final String eventKey067 = StringDecoder.decode("");
    public static final String eventKey068 = StringDecoder.decode("");
    public static final String eventKey069 = StringDecoder.decode("");
    public static final String eventKey070 = StringDecoder.decode("");
    public static final String eventKey071 = StringDecoder.decode("");
    public static final String eventKey072 = StringDecoder.decode("");
    public static final String eventKey073 = StringDecoder.decode("");
    public static final String eventKey074 = StringDecoder.decode("");
    public static final String eventKey075 = StringDecoder.decode("");
    public static final String eventKey076 = StringDecoder.decode("");
    public static final String eventKey077 = StringDecoder.decode("");
    public static final String eventKey078 = StringDecoder.decode("");
    public static final String eventKey079 = StringDecoder.decode("");
    public static final String eventKey080 = StringDecoder.decode("");
    public static final String eventKey081 = StringDecoder.decode("");
    public static final String eventKey082 = StringDecoder.decode("");
    public static final String eventKey083 = StringDecoder.decode("");
    public static final String eventKey084 = StringDecoder.decode("");
    public static final String eventKey085 = StringDecoder.decode("");
    public static final String eventKey086 = StringDecoder.decode("");
    public static final String eventKey087 = StringDecoder.decode("");
    public static final String eventKey088 = StringDecoder.decode("");
    public static final String eventKey089 = StringDecoder.decode("");
    public static final String eventKey090 = StringDecoder.decode("");
    public static final String eventKey091 = StringDecoder.decode("");
    public static final String eventKey092 = StringDecoder.decode("");
    public static final String eventKey093 = StringDecoder.decode("");
    public static final String eventKey094 = StringDecoder.decode("");
    public static final String eventKey095 = StringDecoder.decode("");
    public static final String eventKey096 = StringDecoder.decode("");
    public static final String eventKey097 = StringDecoder.decode("");
    public static final String eventKey098 = StringDecoder.decode("");
    public static final String eventKey099 = StringDecoder.decode("");
    public static final String eventKey100 = StringDecoder.decode("");
    public static final String eventKey101 = StringDecoder.decode("");
    public static final String eventKey102 = StringDecoder.decode("");
    public static final String eventKey103 = StringDecoder.decode("");
    public static final String eventKey104 = StringDecoder.decode("");
    public static final String eventKey105 = StringDecoder.decode("");
    public static final String eventKey106 = StringDecoder.decode("");
    public static final String eventKey107 = StringDecoder.decode("");
    public static final String eventKey108 = StringDecoder.decode("");
    public static final String eventKey109 = StringDecoder.decode("");
    public static final String eventKey110 = StringDecoder.decode("");
    public static final String eventKey111 = StringDecoder.decode("");
    public static final String eventKey112 = StringDecoder.decode("");
    public static final String eventKey113 = StringDecoder.decode("");
    public static final String eventKey114 = StringDecoder.decode("");
    public static final String eventKey115 = StringDecoder.decode("");
    public static final String eventKey116 = StringDecoder.decode("");
    public static final String eventKey117 = StringDecoder.decode("");
    public static final String eventKey118 = StringDecoder.decode("");
    public static final String eventKey119 = StringDecoder.decode("");
    public static final String eventKey120 = StringDecoder.decode("");
    public static final String eventKey121 = StringDecoder.decode("");
    public static final String eventKey122 = StringDecoder.decode("");
    public static final String eventKey123 = StringDecoder.decode("");
    public static final String eventKey124 = StringDecoder.decode("");
    public static final String eventKey125 = StringDecoder.decode("");
    public static final String eventKey126 = StringDecoder.decode("");
    public static final String eventKey127 = StringDecoder.decode("");
    public static final String eventKey128 = StringDecoder.decode("");
    public static final String eventKey129 = StringDecoder.decode("");
    public static final String eventKey130 = StringDecoder.decode("");
    public static final String eventKey131 = StringDecoder.decode("");
    public static final String eventKey132 = StringDecoder.decode("");
    public static final String eventKey133 = StringDecoder.decode("");
    public static final String eventKey134 = StringDecoder.decode("");
    public static final String eventKey135 = StringDecoder.decode("");
    public static final String eventKey136 = StringDecoder.decode("");
    public static final String eventKey137 = StringDecoder.decode("");
    public static final String eventKey138 = StringDecoder.decode("");
    public static final String eventKey139 = StringDecoder.decode("");
    public static final String eventKey140 = StringDecoder.decode("");
    public static final String eventKey141 = StringDecoder.decode("");
    public static final String eventKey142 = StringDecoder.decode("");
    public static final String eventKey143 = StringDecoder.decode("");
    public static final String eventKey144 = StringDecoder.decode("");
    public static final String eventKey145 = StringDecoder.decode("");
    public static final String eventKey146 = StringDecoder.decode("");
    public static final String eventKey147 = StringDecoder.decode("");
    public static final String eventKey148 = StringDecoder.decode("");
    public static final String eventKey149 = StringDecoder.decode("");
    public static final String eventKey150 = StringDecoder.decode("");
    public static final String eventKey151 = StringDecoder.decode("");
    public static final String eventKey152 = StringDecoder.decode("");
    public static final String eventKey153 = StringDecoder.decode("");
    public static final String eventKey154 = StringDecoder.decode("");
    public static final String eventKey155 = StringDecoder.decode("");
    public static final String eventKey156 = StringDecoder.decode("");
    public static final String eventKey157 = StringDecoder.decode("");
    public static final String eventKey158 = StringDecoder.decode("");
    public static final String eventKey159 = StringDecoder.decode("");
    public static final String eventKey160 = StringDecoder.decode("");
    public static final String eventKey161 = StringDecoder.decode("");
    public static final String eventKey162 = StringDecoder.decode("");
    public static final String eventKey163 = StringDecoder.decode("");
    public static final String eventKey164 = StringDecoder.decode("");
    public static final String eventKey165 = StringDecoder.decode("");
    public static final String eventKey166 = StringDecoder.decode("");
    public static final String eventKey167 = StringDecoder.decode("");
    public static final String eventKey168 = StringDecoder.decode("");
    public static final String eventKey169 = StringDecoder.decode("");
    public static final String eventKey170 = StringDecoder.decode("");
    public static final String eventKey171 = StringDecoder.decode("");
    public static final String eventKey172 = StringDecoder.decode("");
    public static final String eventKey173 = StringDecoder.decode("");
    public static final String eventKey174 = StringDecoder.decode("");
    public static final String eventKey175 = StringDecoder.decode("");
    public static final String eventKey176 = StringDecoder.decode("");
    public static final String eventKey177 = StringDecoder.decode("");
    public static final String eventKey178 = StringDecoder.decode("");
    public static final String eventKey179 = StringDecoder.decode("");
    public static final String eventKey180 = StringDecoder.decode("");
    public static final String eventKey181 = StringDecoder.decode("");
    public static final String eventKey182 = StringDecoder.decode("");
    public static final String eventKey183 = StringDecoder.decode("");
    public static final String eventKey184 = StringDecoder.decode("");
    public static final String eventKey185 = StringDecoder.decode("");
    public static final String eventKey186 = StringDecoder.decode("");
    public static final String eventKey187 = StringDecoder.decode("");
    public static final String eventKey188 = StringDecoder.decode("");
    public static final String eventKey189 = StringDecoder.decode("");
    public static final String eventKey190 = StringDecoder.decode("");
    public static final String eventKey191 = StringDecoder.decode("");
    public static final String eventKey192 = StringDecoder.decode("");
    public static final String eventKey193 = StringDecoder.decode("");
    public static final String eventKey194 = StringDecoder.decode("");
    public static final String eventKey195 = StringDecoder.decode("");
    public static final String eventKey196 = StringDecoder.decode("");
    public static final String eventKey197 = StringDecoder.decode("");
    public static final String eventKey198 = StringDecoder.decode("");
    public static final String eventKey199 = StringDecoder.decode("");
    public static final String eventKey200 = StringDecoder.decode("");
    public static final String eventKey201 = StringDecoder.decode("");
    public static final String eventKey202 = StringDecoder.decode("");
    public static final String eventKey203 = StringDecoder.decode("");
    public static final String eventKey204 = StringDecoder.decode("");
    public static final String eventKey205 = StringDecoder.decode("");
    public static final String eventKey206 = StringDecoder.decode("");
    public static final String eventKey207 = StringDecoder.decode("");
    public static final String eventKey208 = StringDecoder.decode("");
    public static final String eventKey209 = StringDecoder.decode("");
    public static final String eventKey210 = StringDecoder.decode("");

    /**
     * Public entry for a parameter object the caller has already built. It forwards eventName and
     * params unchanged to dispatchEvent, with no copy made here and no null check on either
     * argument, so callers get whatever AnalyticsTracker does with a null.
     */
    public static void logEvent(String eventName, JSONObject params) {
        dispatchEvent(eventName, params);
    }

    /**
     * Plain-text logging only: the message goes to the one-argument Logger2.log and never reaches
     * AnalyticsTracker, so it produces no analytics event.
     */
    public static void log(String message) {
        Logger2.log(message);
    }

    /**
     * Starts a fluent event with an empty parameter object. Nothing is sent until send or report
     * is called on the returned builder, and a builder dropped without either call is simply
     * discarded.
     */
    public static EventBuilder newEvent(String eventName) {
        return new EventBuilder(eventName);
    }

    /**
     * Pairs a Logger2 line with an analytics event for the same eventName, building the event
     * through EventBuilder rather than the prebuilt-JSONObject path of logEvent.
     */
    public static void logNamedEvent(String eventName) {
        // Two-argument Logger2.log call with a decoded first argument and eventName second; it
        // runs before the event below is built.
        Logger2.log(StringDecoder.decode(""), eventName);
        // The event name here is decoded, and eventName becomes the value of the single string
        // parameter under another decoded key, not the event name. If eventName is null,
        // org.json's put removes that key, so the event goes out with empty parameters.
        newEvent(StringDecoder.decode("")).putString(StringDecoder.decode(""), eventName).send();
    }

    /**
     * Every event in this class passes through here, from both logEvent and EventBuilder.send. The
     * tracker is looked up on each call through AnalyticsTracker.getInstance() rather than cached
     * in a field, so each event goes to whatever instance that method returns at send time.
     */
    private static void dispatchEvent(String eventName, JSONObject params) {
        AnalyticsTracker.getInstance().trackEvent(eventName, params);
    }

    /**
     * Collects the parameters for one event. The name is fixed at construction and the JSONObject
     * is created once and never replaced, so every put changes the same object. Nothing here
     * synchronizes access, so using one builder from several threads needs outside locking.
     */
    public static final class EventBuilder {
        /**
         * Stored exactly as given, null included, and passed unchanged to logEvent.
         */
        private final String eventName;
        /**
         * Owned by this builder and passed by reference on send; no copy is made in this class.
         */
        private final JSONObject params;

        public EventBuilder(String eventName) {
            this.eventName = eventName;
            this.params = new JSONObject();
        }

        /**
         * Each put method writes into params and returns this for chaining. JSONObject.put
         * overwrites an earlier value under the same key, so putDouble(k, 1.5).putDouble(k, 2.0)
         * leaves 2.0. org.json rejects NaN and infinite doubles with an exception, and a null key
         * also makes put fail. The catch here swallows these: the put is skipped, params keeps its
         * earlier content for that key, and the caller gets no signal.
         */
        public EventBuilder putDouble(String key, double value) {
            try {
                this.params.put(key, value);
            } catch (Exception ignored) {

            }
            return this;
        }

        /**
         * An int is always finite, so the check that can reject a double does not apply here. A
         * failure caused by the key is still swallowed silently.
         */
        public EventBuilder putInt(String key, int value) {
            try {
                this.params.put(key, value);
            } catch (Exception ignored) {

            }
            return this;
        }

        /**
         * Goes to the long overload of JSONObject.put, so a value such as 1L << 40 is stored as a
         * Long without being narrowed to int.
         */
        public EventBuilder putLong(String key, long value) {
            try {
                this.params.put(key, value);
            } catch (Exception ignored) {

            }
            return this;
        }

        /**
         * A null value goes to put(String, Object), which in org.json removes any existing mapping
         * for the key instead of storing null. So putString(k, null) erases an earlier
         * putString(k, "x").
         */
        public EventBuilder putString(String key, String value) {
            try {
                this.params.put(key, value);
            } catch (Exception ignored) {

            }
            return this;
        }

        /**
         * Untyped variant: the value is stored as passed, subject to org.json's own checks, such
         * as rejecting a non-finite Double. A null value removes the key, as in putString, and
         * exceptions are swallowed exactly as in the typed methods.
         */
        public EventBuilder put(String key, Object value) {
            try {
                this.params.put(key, value);
            } catch (Exception ignored) {

            }
            return this;
        }

        /**
         * Dispatches through logEvent with the builder's name and its live JSONObject. Nothing
         * stops a second call, which sends the same object again, and puts made after send change
         * the object already passed on.
         */
        public void send() {
            logEvent(this.eventName, this.params);
        }

        /**
         * Same behaviour as send under another name; each call to either one dispatches the event
         * once.
         */
        public void report() {
            send();
        }
    }
}
