/*
 * Decides whether a facet cell passes the grade filter held in a LearningResourceViewModel. Beyond
 * direct grade matches, it resolves each selected keyword through KeyLookupKt.findByKey to a
 * ChildSelection stage. It then compares those stages with the GradeLevel that
 * StudyTagFinder.findByName gives for the cell's grade.
 */
package app.explore;

import com.valvito.app.core.model.LearningResourceFacets;

import app.exam.LearningResourceViewModel;
import app.study.ChildSelection;
import app.study.GradeLevel;
import app.study.KeyLookupKt;
import app.study.StudyTagFinder;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public abstract class LearningResourceFilter {
    // A cell matches when nothing is selected, when its grade is selected directly,
    // or when its grade level is among the levels of the selected keywords.
    public static final boolean matchesGrades(LearningResourceViewModel learningResourceViewModel, LearningResourceFacets.Cell cell) {
        List<String> selectedKeywords = learningResourceViewModel.getSelectedGrades();
        if (selectedKeywords.isEmpty()) {
            return true;
        }
        String str = cell.getGrade();
        if (str != null) {
            // An empty grade is treated like null, so while any selection is active a cell with no
            // grade returns false.
            String grade = str.length() > 0 ? str : null;
            if (grade != null) {
                if (selectedKeywords.contains(grade)) {
                    return true;
                }
                ArrayList arrayList = new ArrayList<>();
                for (String keyword : selectedKeywords) {
                    ChildSelection childSelection = KeyLookupKt.findByKey(keyword);
                    GradeLevel level = childSelection != null ? childSelection.stage : null;
                    if (level != null) {
                        arrayList.add(level);
                    }
                }
                // For example, take selected keywords a and b where only a resolves, to stage S;
                // the set is {S}. A cell whose grade name StudyTagFinder maps to S passes, and one
                // it maps to null fails.
                Set set = new java.util.HashSet<>(arrayList);
                GradeLevel findByName = StudyTagFinder.findByName(grade);
                if (findByName != null) {
                    return set.contains(findByName);
                }
            }
        }
        return false;
    }
}
