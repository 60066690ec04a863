/*
 * Holds three LinkedHashMaps (stages, grades and semesters) and compares, hashes and prints them
 * as one value.
 */
package app.study;

import java.util.LinkedHashMap;

public final class RoadmapTree {

    public final LinkedHashMap stages;
    public final LinkedHashMap grades;
    public final LinkedHashMap semesters;

    public RoadmapTree(LinkedHashMap stages, LinkedHashMap grades, LinkedHashMap semesters) {
        this.stages = stages;
        this.grades = grades;
        this.semesters = semesters;
    }

    public boolean equals(Object o) {
        if (this == o) {
            return true;
        } else if (o instanceof RoadmapTree) {
            // Map equality ignores insertion order, so two trees with the same entries in
            // different order are equal even though their toString output differs.
            if (stages.equals(((RoadmapTree) o).stages)) {
                if (grades.equals(((RoadmapTree) o).grades)) {
                    return semesters.equals(((RoadmapTree) o).semesters);
                } else return false;
            } else return false;
        } else return false;
    }

    public int hashCode() {
        // Folds with 31 over stages, grades and semesters. Map hashes sum their entry hashes, so
        // this also ignores insertion order, matching equals.
        int result = stages.hashCode();
        result = result * 31 + grades.hashCode();
        result = result * 31 + semesters.hashCode();

        return result;
    }

    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("RoadmapTree(stages=");
        sb.append(stages);
        sb.append(", grades=");
        sb.append(grades);
        sb.append(", semesters=");
        sb.append(semesters);
        sb.append(')');
        return sb.toString();
    }
}
