// Stand-in for com.crashlytics.android.answers.ContentViewEvent (Fabric Answers), not served by
// any registry.
package com.crashlytics.android.answers;

/**
 * Marks that a piece of content was viewed: its name, type and id.
 */
public class ContentViewEvent extends AnswersEvent<ContentViewEvent> {

    String contentName;
    String contentType;
    String contentId;

    public ContentViewEvent putContentName(String contentName) {
        this.contentName = contentName;
        return this;
    }

    public ContentViewEvent putContentType(String contentType) {
        this.contentType = contentType;
        return this;
    }

    public ContentViewEvent putContentId(String contentId) {
        this.contentId = contentId;
        return this;
    }

    @Override
    public String toString() {
        return "ContentViewEvent " + contentName + " " + contentType + " " + contentId + " "
                + attributes;
    }
}
