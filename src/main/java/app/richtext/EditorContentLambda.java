/*
 * Captures everything the editor toolbar needs and renders it as a Compose content lambda. The
 * toolbar receives three enable flags, seven action callbacks, a further callback and a modifier,
 * and invoke forwards them unchanged to EditorToolbarKt.EditorToolbar. Nothing is computed here,
 * so the values shown are those captured when the lambda was built.
 */
package app.richtext;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class EditorContentLambda implements Function2 {
    public final boolean $canEdit;
    public final boolean $canUndo;
    public final boolean $canRedo;
    public final Function0 $isInsert;
    public final Function0 $onAction1;
    public final Function0 $onAction2;
    public final Function0 $onAction3;
    public final Function0 $onAction4;
    public final Function0 $onAction5;
    public final Function0 $onAction6;
    public final Function0 $onAction7;
    public final s1.q_2 $modifier;

    /**
     * The eighth callback is stored as $isInsert, while the first seven fill $onAction1 to
     * $onAction7 in order. The trailing int is not kept.
     */
    public EditorContentLambda(boolean z, boolean z2, boolean z3, Function0 function0, Function0 function02, Function0 function03, Function0 function04, Function0 function05, Function0 function06, Function0 function07, Function0 function08, s1.q_2 modifier, int i) {
        this.$canEdit = z;
        this.$canUndo = z2;
        this.$canRedo = z3;
        this.$isInsert = function08;
        this.$onAction1 = function0;
        this.$onAction2 = function02;
        this.$onAction3 = function03;
        this.$onAction4 = function04;
        this.$onAction5 = function05;
        this.$onAction6 = function06;
        this.$onAction7 = function07;
        this.$modifier = modifier;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Number) obj2).intValue();
        // $isInsert is passed after $onAction7, keeping the same position it held in the
        // constructor's argument list.
        EditorToolbarKt.EditorToolbar(this.$canEdit, this.$canUndo, this.$canRedo, this.$onAction1, this.$onAction2, this.$onAction3, this.$onAction4, this.$onAction5, this.$onAction6, this.$onAction7, this.$isInsert, this.$modifier, composer, RecomposeScopeImplKt.updateChangedFlags(920349697));
        return Unit.INSTANCE;
    }
}
