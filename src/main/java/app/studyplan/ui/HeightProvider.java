/*
 * Declares a single method that returns a float height; UnitHeight implements it.
 */
package app.studyplan.ui;

public interface HeightProvider {
    float getHeight();
}
