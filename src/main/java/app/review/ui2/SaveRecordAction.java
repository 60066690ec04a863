/*
 * Validates the quiz form, builds a JSON submission and launches a ReviewsWithProgress task for
 * the current child. An IllegalArgumentException from reading the form, loading the cards or
 * building the submission ends the action with an error toast, and a missing child id does the
 * same. Only when every step succeeds is loadingState set to true and the task launched in scope.
 */
package app.review.ui2;

import app.exam.ChildRepository;
import app.exam.MemoryCardStore;
import app.exam.ui.ReviewsWithProgress;
import app.ui2.ToastState;
import com.valvito.app.core.model.Child;
import com.valvito.app.core.model.MemoryCard;

import java.util.List;

/**
 * 保存录入：由表单值构建提交内容 → 读当前孩子 id → 启动提交协程。
 */
public final class SaveRecordAction implements kotlin.jvm.functions.Function0 {
    public final boolean autoSave;
    public final String title;
    public final MemoryCardStore repository;
    public final boolean includeOptions;
    public final ToastState messenger;
    public final ChildRepository childProvider;
    public final kotlinx.coroutines.CoroutineScope scope;
    public final b1.h1_2 valueState;
    public final b1.h1_2 optionsState;
    public final b1.h1_2 loadingState;
    public final MemoryCard memoryCard;
    public final kotlin.jvm.functions.Function0 onDone;

    public SaveRecordAction(boolean autoSave, String title, MemoryCardStore repository, boolean includeOptions, ToastState messenger, ChildRepository childProvider, kotlinx.coroutines.CoroutineScope scope, b1.h1_2 valueState, b1.h1_2 optionsState, b1.h1_2 loadingState, MemoryCard memoryCard, kotlin.jvm.functions.Function0 onDone) {
        this.autoSave = autoSave;
        this.title = title;
        this.repository = repository;
        this.includeOptions = includeOptions;
        this.messenger = messenger;
        this.childProvider = childProvider;
        this.scope = scope;
        this.valueState = valueState;
        this.optionsState = optionsState;
        this.loadingState = loadingState;
        this.memoryCard = memoryCard;
        this.onDone = onDone;
    }

    @Override
    public final Object invoke() {
        QuizState quizState;
        List cards;
        try {
            quizState = (QuizState) this.valueState.getValue();
            // Both reads share one catch; exceptions other than IllegalArgumentException propagate
            // to the caller.
            cards = this.repository.getCards();
        } catch (IllegalArgumentException error) {
            String message = error.getMessage();
            if (message == null) {
                // Used when the exception carries no message, so the toast still has text.
                message = "还有必填项没写";
            }

            this.messenger.showError(message);
            return kotlin.Unit.INSTANCE;
        }

        kotlinx.serialization.json.c_2 submission;
        try {
            // With includeOptions false, optionsState is not read and z9.q_2.a is passed instead.
            submission = quizState.buildSubmission(this.autoSave, this.title, cards, this.includeOptions ? (List) this.optionsState.getValue() : z9.q_2.a);
        } catch (IllegalArgumentException error) {
            String message = error.getMessage();
            if (message == null) {
                message = "还有必填项没写";
            }

            this.messenger.showError(message);
            return kotlin.Unit.INSTANCE;
        }

        Child child = this.childProvider.getCurrentChild();
        String childId;
        if (child != null) {
            childId = child.childId;
        } else {
            childId = null;
        }

        // A null child, a null id and an empty id all fall through to the prompt below. For
        // example, a child with id "" shows the prompt and launches nothing, and loadingState is
        // left untouched.
        if (childId != null && childId.length() != 0) {
            Boolean loading = true;
            // loading is set before the task is created, and the same holder is handed to the
            // task.
            this.loadingState.setValue(loading);
            ReviewsWithProgress task = new ReviewsWithProgress(this.memoryCard, this.repository, submission, childId, this.onDone, this.messenger, this.loadingState, null);
            za.b0_2.v(this.scope, null, task, 3);
            return kotlin.Unit.INSTANCE;
        }

        this.messenger.showError("请先选择孩子");
        return kotlin.Unit.INSTANCE;
    }
}
