/*
 * Validates a form and, when validation passes, sets a busy flag and launches a save task on the
 * captured scope. Variant 0 submits a mistake for the selected child; variant 1 checks a study
 * plan's title and date range before saving it. The two constructors set the variant and fill the
 * shared Object-typed fields with different kinds of value, so each cast in invoke is valid only
 * for the constructor that set that variant.
 */
package app.mistake.ui2;

import com.valvito.app.core.model.Child;
import com.valvito.app.core.model.Mistake;

import coroutines.Builders;
import kotlinx.coroutines.CoroutineScope;
import app.exam.ChildRepository;
import app.exam.MistakeRepository;
import app.exam.StudyPlanRepository;
import app.ui2.ToastState;
import kotlin.jvm.functions.Function0;
import kotlin.Unit;
import plan.SavePlanTask;
import app.feed.MutableState;
import strings.StringRangeExt;

public final class SaveValidationLambda implements Function0 {
    public final int variant;

    /**
     * Under variant 1, child holds the end-date state and repository the saving state. viewModel
     * holds the plan repository, and dateState and titleState hold two extra states. loading holds
     * the title, titleError the error, and contentState the start date.
     */
    public final java.lang.Object child;
    public final java.lang.Object repository;
    public final java.lang.Object viewModel;
    public final CoroutineScope scope;
    public final MutableState loading;
    public final java.lang.Object dateState;
    public final java.lang.Object titleState;
    public final Function0 onSuccess;
    public final MutableState titleError;
    public final MutableState contentState;

    /**
     * Variant 0 constructor: the string is a message shown instead of submitting, and the Mistake
     * and the MistakeRepository end up in dateState and titleState.
     */
    public SaveValidationLambda(String s, ToastState t, ChildRepository c, CoroutineScope c2, MutableState m,
            Mistake m1, MistakeRepository m2, Function0 f, MutableState m3, MutableState m4) {
        this.variant = 0;
        this.child = s;
        this.repository = t;
        this.viewModel = c;
        this.scope = c2;
        this.loading = m;
        this.dateState = m1;
        this.titleState = m2;
        this.onSuccess = f;
        this.titleError = m3;
        this.contentState = m4;
    }

    @Override
    public final java.lang.Object invoke() {
        switch (variant) {
            case 0: {
                String blockedMessage = (String) this.child;
                ToastState toast = (ToastState) this.repository;
                ChildRepository children = (ChildRepository) this.viewModel;
                Mistake mistake = (Mistake) this.dateState;
                MistakeRepository mistakes = (MistakeRepository) this.titleState;
                MutableState loadingState = this.loading;
                // A true loading flag makes the whole click do nothing, so a second tap while a
                // submit is running starts nothing.
                if (!(Boolean) loadingState.getValue()) {
                    // A non-null message blocks submission outright and is shown as a toast.
                    if (blockedMessage != null) {
                        toast.show(blockedMessage);
                    } else {
                        Child selectedChild = children.selectedChild();
                        String childId;
                        if (selectedChild != null) {
                            childId = selectedChild.id;
                        } else {
                            childId = null;
                        }
                        // A missing selected child, a null id and an empty id all end in the toast
                        // 请先选择孩子 (please select a child first); only a non-empty id reaches the
                        // launch.
                        if (childId != null && childId.length() != 0) {
                            // Loading is set before launch, and the same state is passed to
                            // SubmitMistakeTask.
                            loadingState.setValue(Boolean.TRUE);
                            SubmitMistakeTask task = new SubmitMistakeTask(mistake, mistakes, childId, onSuccess,
                                    this.titleError, this.contentState, toast, loadingState, null);
                            Builders.launch(scope, null, task, 3);
                        } else {
                            toast.show("请先选择孩子");
                        }
                    }
                }
                return Unit.INSTANCE;
            }
            default: {
                MutableState endDate = (MutableState) this.child;
                MutableState savingState = (MutableState) this.repository;
                StudyPlanRepository plans = (StudyPlanRepository) this.viewModel;
                MutableState firstExtra = (MutableState) this.dateState;
                MutableState secondExtra = (MutableState) this.titleState;
                MutableState title = this.loading;
                // A blank title stops here with the error 请填写标题 (please fill in the title) and no
                // other state change.
                boolean blank = StringRangeExt.isBlank((String) title.getValue());
                MutableState error = this.titleError;
                if (blank) {
                    error.setValue("请填写标题");
                } else {
                    MutableState startDate = this.contentState;
                    // Dates are compared with String.compareTo, character by character, so the
                    // check follows calendar order only for values written in one fixed-width,
                    // most-significant-first form. A start after the end sets 开始日期不能晚于结束日期 (start
                    // date cannot be later than end date), and equal values pass.
                    if (((String) startDate.getValue()).compareTo((String) endDate.getValue()) > 0) {
                        error.setValue("开始日期不能晚于结束日期");
                    } else {
                        savingState.setValue(Boolean.TRUE);
                        // The error is cleared only once validation passes, just before launch.
                        // SavePlanTask receives the error and saving states as well.
                        error.setValue(null);
                        SavePlanTask task = new SavePlanTask(plans, onSuccess, title, firstExtra, startDate, endDate,
                                secondExtra, error, savingState, null);
                        Builders.launch(scope, null, task, 3);
                    }
                }
                return Unit.INSTANCE;
            }
        }
    }

    /**
     * Variant 1 constructor: its parameters map to fields in a different order than the field
     * names suggest, as listed on the child field.
     */
    public SaveValidationLambda(CoroutineScope c, MutableState m, MutableState m1, MutableState m2, MutableState m3,
            MutableState m4, StudyPlanRepository s, Function0 f, MutableState m5, MutableState m6) {
        this.variant = 1;
        this.scope = c;
        this.loading = m;
        this.titleError = m1;
        this.contentState = m2;
        this.child = m3;
        this.repository = m4;
        this.viewModel = s;
        this.onSuccess = f;
        this.dateState = m5;
        this.titleState = m6;
    }
}
