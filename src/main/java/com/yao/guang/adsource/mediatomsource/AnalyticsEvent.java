/*
 * Gives AnalyticsEvents a second name. report passes a message straight to AnalyticsEvents.log.
 * Builder and EventBuilder are both thin subclasses of AnalyticsEvents.EventBuilder that only pass
 * the event name on.
 */
package com.yao.guang.adsource.mediatomsource;

import unnamed.AnalyticsEvents;

/** The event log under the name the list and web code use; the events go through AnalyticsEvents. */
public class AnalyticsEvent extends AnalyticsEvents {

    public static void report(String message) {
        AnalyticsEvents.log(message);
    }

    public static class Builder extends AnalyticsEvents.EventBuilder {
        public Builder(String eventName) {
            super(eventName);
        }
    }

    public static class EventBuilder extends AnalyticsEvents.EventBuilder {
        public EventBuilder(String eventName) {
            super(eventName);
        }
    }
}
