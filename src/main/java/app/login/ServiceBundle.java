/*
 * Creates one MemoryCardStore, one MistakeRepository and one StudyPlanViewModel per instance at
 * construction, and exposes them as final fields.
 */
package app.login;

import app.exam.MemoryCardStore;
import app.exam.MistakeRepository;
import app.exam.StudyPlanViewModel;

public final class ServiceBundle {
    public final MemoryCardStore memoryCardStore = new MemoryCardStore();
    public final MistakeRepository mistakeRepository = new MistakeRepository();
    public final StudyPlanViewModel studyPlanViewModel = new StudyPlanViewModel();
}
