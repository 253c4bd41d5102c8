// Stand-in for com.crashlytics.android.answers.LevelStartEvent (Fabric Answers), not served by any
// registry.
package com.crashlytics.android.answers;

/**
 * Marks the start of a level (here, a screen) by name.
 */
public class LevelStartEvent extends AnswersEvent<LevelStartEvent> {

    String levelName;

    public LevelStartEvent putLevelName(String levelName) {
        this.levelName = levelName;
        return this;
    }

    @Override
    public String toString() {
        return "LevelStartEvent " + levelName + " " + attributes;
    }
}
