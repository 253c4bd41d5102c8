// Stand-in for com.crashlytics.android.answers.CustomEvent (Fabric Answers), not served by any
// registry.
package com.crashlytics.android.answers;

/**
 * An event with a name of the caller's choosing.
 */
public class CustomEvent extends AnswersEvent<CustomEvent> {

    final String eventName;

    public CustomEvent(String eventName) {
        this.eventName = eventName;
    }

    @Override
    public String toString() {
        return "CustomEvent " + eventName + " " + attributes;
    }
}
