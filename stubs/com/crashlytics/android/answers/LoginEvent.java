// Stand-in for com.crashlytics.android.answers.LoginEvent (Fabric Answers), not served by any
// registry.
package com.crashlytics.android.answers;

/**
 * Marks a login: the method used and whether it succeeded.
 */
public class LoginEvent extends AnswersEvent<LoginEvent> {

    String method;
    Boolean success;

    public LoginEvent putMethod(String method) {
        this.method = method;
        return this;
    }

    public LoginEvent putSuccess(boolean success) {
        this.success = success;
        return this;
    }

    @Override
    public String toString() {
        return "LoginEvent " + method + " " + success + " " + attributes;
    }
}
