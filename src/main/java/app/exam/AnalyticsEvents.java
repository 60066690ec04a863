/*
 * Holds two shared SubjectStore instances, each created once at class load from a fixed string.
 */
package app.exam;

public abstract class AnalyticsEvents {
    public static final SubjectStore subjectProfile = new SubjectStore("subject-profile");

    public static final SubjectStore mistakes = new SubjectStore("mistakes");
}
