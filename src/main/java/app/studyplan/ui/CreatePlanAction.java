/*
 * Runs when the user submits the create-plan form. It reads every form field from its MutableState
 * and stops at the first failed check, leaving the saving flag untouched. The checks run in this
 * order: a child is chosen, the title is not blank, the start date is not after the end date, no
 * subject repeats, and every kept subject has named groups. Only then does it build the request
 * map, convert it to a JsonObject, set saving to true and launch one SuspendTask. The success and
 * failure callbacks go to that task and are not called here.
 */
package app.studyplan.ui;

import api.JsonValues;
import app.exam.ui.SuspendTask;
import app.study.BreakCalendar;
import app.study2.OutlineItem;
import app.ui2.ToastState;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 创建规划：逐项校验表单，不通过时用提示告知；通过后组装请求体，标记保存中并在协程里提交。
 * 学科顺序 = subjectsField 中的顺序。
 */
public final class CreatePlanAction implements kotlin.jvm.functions.Function0 {
    /**
     * An empty childId means no child is selected; it is the first thing checked.
     */
    public final String childId;
    public final ToastState validator;
    public final kotlinx.coroutines.CoroutineScope scope;
    public final androidx.compose.runtime.MutableState titleField;
    public final androidx.compose.runtime.MutableState startDateField;
    public final androidx.compose.runtime.MutableState endDateField;
    public final androidx.compose.runtime.MutableState subjectsField;
    public final androidx.compose.runtime.MutableState periodTypeField;
    public final androidx.compose.runtime.MutableState goalField;
    public final androidx.compose.runtime.MutableState savingField;
    public final kotlin.jvm.functions.Function0 onSuccess;
    public final kotlin.jvm.functions.Function0 onFailure;

    public CreatePlanAction(String str, ToastState validator, kotlinx.coroutines.CoroutineScope scope, androidx.compose.runtime.MutableState titleField, androidx.compose.runtime.MutableState startDateField, androidx.compose.runtime.MutableState endDateField, androidx.compose.runtime.MutableState subjectsField, androidx.compose.runtime.MutableState periodTypeField, androidx.compose.runtime.MutableState goalField, androidx.compose.runtime.MutableState savingField, kotlin.jvm.functions.Function0 onSuccess, kotlin.jvm.functions.Function0 onFailure) {
        this.childId = str;
        this.validator = validator;
        this.scope = scope;
        this.titleField = titleField;
        this.startDateField = startDateField;
        this.endDateField = endDateField;
        this.subjectsField = subjectsField;
        this.periodTypeField = periodTypeField;
        this.goalField = goalField;
        this.savingField = savingField;
        this.onSuccess = onSuccess;
        this.onFailure = onFailure;
    }

    @Override
    public final Object invoke() {
        String str = this.childId;
        ToastState toast = this.validator;
        // An empty child id ends the action before any form field is read.
        if (str.length() == 0) {
            toast.showError("请选择孩子");
            return kotlin.Unit.INSTANCE;
        }
        androidx.compose.runtime.MutableState title = this.titleField;
        // isBlank rejects a title made only of whitespace; the title that is sent is trimmed.
        if (kotlin.text.StringsKt.isBlank((String) title.getValue())) {
            toast.showError("请填写规划标题");
            return kotlin.Unit.INSTANCE;
        }
        androidx.compose.runtime.MutableState startDate = this.startDateField;
        String str2 = (String) startDate.getValue();
        androidx.compose.runtime.MutableState endDate = this.endDateField;
        // The dates are compared as strings, character by character. This follows calendar order
        // only when both use the same fixed-width year-month-day layout. Equal dates pass.
        if (str2.compareTo((String) endDate.getValue()) > 0) {
            toast.showError("开始日期不能晚于结束日期");
            return kotlin.Unit.INSTANCE;
        }
        // Blocks whose subjectId is empty are dropped here, so rows with no subject picked are
        // neither validated nor sent.
        Iterable iterable = (List) this.subjectsField.getValue();
        ArrayList arrayList = new ArrayList();
        for (Object obj : iterable) {
            if (((SubjectBlock) obj).subjectId.length() > 0) {
                arrayList.add(obj);
            }
        }
        ArrayList arrayList2 = new ArrayList(kotlin.collections.CollectionsKt.collectionSizeOrDefault(arrayList, 10));
        int size = arrayList.size();
        for (int i = 0; i < size; i++) {
            arrayList2.add(((SubjectBlock) arrayList.get(i)).subjectId);
        }
        // A repeated id makes the set smaller than the block count. For example, ids [a, b, a]
        // give a set of 2 against 3 blocks and the check fails.
        if (kotlin.collections.CollectionsKt.toSet(arrayList2).size() != arrayList.size()) {
            toast.showError("同一学科只能出现一次");
            return kotlin.Unit.INSTANCE;
        }
        // Only the kept blocks are scanned. The first block for which hasBlankInput reports true
        // on its groups stops the action with a toast.
        if (!arrayList.isEmpty()) {
            Iterator it = arrayList.iterator();
            while (it.hasNext()) {
                if (StudyPlanScreensKt.hasBlankInput(((SubjectBlock) it.next()).groups)) {
                    toast.showError("有分组还没起名字");
                    return kotlin.Unit.INSTANCE;
                }
            }
        }
        // The keys are childId, the trimmed title, the period type's value, both dates exactly as
        // entered, an optional goal, and subjects.
        kotlin.collections.builders.MapBuilder paramMap = new kotlin.collections.builders.MapBuilder();
        paramMap.put("childId", str);
        paramMap.put("title", kotlin.text.StringsKt.trim((CharSequence) (String) title.getValue()).toString());
        paramMap.put("periodType", ((BreakCalendar) this.periodTypeField.getValue()).value);
        paramMap.put("startDate", (String) startDate.getValue());
        paramMap.put("endDate", (String) endDate.getValue());
        // The goal is trimmed. If nothing remains, the goal key is left out of the body rather
        // than sent as an empty string.
        String strObj = kotlin.text.StringsKt.trim((CharSequence) (String) this.goalField.getValue()).toString();
        if (strObj.length() <= 0) {
            strObj = null;
        }
        if (strObj != null) {
            paramMap.put("goal", strObj);
        }
        // Each kept block becomes a map holding its subjectId and items, where items is the
        // toPayload result of every group returned by buildDisplayGroups, in that order.
        ArrayList arrayList3 = new ArrayList(kotlin.collections.CollectionsKt.collectionSizeOrDefault(arrayList, 10));
        int size2 = arrayList.size();
        for (int i2 = 0; i2 < size2; i2++) {
            SubjectBlock block = (SubjectBlock) arrayList.get(i2);
            kotlin.Pair subjectPair = new kotlin.Pair("subjectId", block.subjectId);
            ArrayList displayGroups = StudyPlanScreensKt.buildDisplayGroups(block.groups);
            ArrayList items = new ArrayList(kotlin.collections.CollectionsKt.collectionSizeOrDefault(displayGroups, 10));
            int size3 = displayGroups.size();
            for (int i3 = 0; i3 < size3; i3++) {
                items.add(((OutlineItem) displayGroups.get(i3)).toPayload());
            }
            arrayList3.add(kotlin.collections.MapsKt.mapOf(subjectPair, new kotlin.Pair("items", items)));
        }
        paramMap.put("subjects", arrayList3);
        kotlinx.serialization.json.JsonObject body = JsonValues.toJsonObject(paramMap.build());
        Boolean bool = Boolean.TRUE;
        androidx.compose.runtime.MutableState saving = this.savingField;
        // Saving is set before the launch, and the same state object is handed to the task.
        saving.setValue(bool);
        SuspendTask task = new SuspendTask(body, this.onSuccess, this.onFailure, toast, saving, null);
        // The launch uses the default start and adds no context, so the task runs in the scope's
        // own context. invoke returns Unit right away without waiting for the request.
        kotlinx.coroutines.BuildersKt.launch(this.scope, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, task);
        return kotlin.Unit.INSTANCE;
    }
}
