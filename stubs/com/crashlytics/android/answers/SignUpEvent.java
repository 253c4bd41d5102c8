// Stand-in for com.crashlytics.android.answers.SignUpEvent (Fabric Answers), not served by any
// registry.
package com.crashlytics.android.answers;

/**
 * Marks a sign-up: the method used and whether it succeeded.
 */
public class SignUpEvent extends AnswersEvent<SignUpEvent> {

    String method;
    Boolean success;

    public SignUpEvent putMethod(String method) {
        this.method = method;
        return this;
    }

    public SignUpEvent putSuccess(boolean success) {
        this.success = success;
        return this;
    }

    @Override
    public String toString() {
        return "SignUpEvent " + method + " " + success + " " + attributes;
    }
}
