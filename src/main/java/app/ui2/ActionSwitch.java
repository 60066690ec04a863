package app.ui2;

import app.exam.MistakeInput;
import app.imagecolor.ImageEditorModel;
import app.imagecolor.ToolSyncJob;
import app.login.DialogHost;
import app.mistake.ui2.MistakeComposables2;
import app.study.Subject2;
import com.valvito.app.core.model.Mistake;
import com.valvito.app.core.model.MistakePractice;
import com.valvito.app.core.model.WeakPoint;
import java.util.List;
import java.util.Set;

/** Click handler; {@code mode} selects what happens with the captured source, target and flag. */
public final class ActionSwitch implements kotlin.jvm.functions.Function0 { public final int mode; public final boolean flag; public final Object source; public final Object target;
    /**
     * Mode 6 only forwards target and flag to the callback.
     */
    public ActionSwitch(String target, kotlin.jvm.functions.Function2 source, boolean flag) { mode = 6; this.source = source; this.target = target; this.flag = flag; }
    /**
     * Here the caller supplies mode, and the slots keep whatever types that mode's branch casts
     * to. Any value other than 0 to 7 falls to the default branch, which expects a Mistake in
     * source.
     */
    public ActionSwitch(boolean source, Object target, Object fourth, int changed) { this.mode = changed; this.flag = source; this.source = target; this.target = fourth; }
    /**
     * Mode 4 passes the negated flag to source and then sets the state to false.
     */
    public ActionSwitch(kotlin.jvm.functions.Function1 source, boolean flag, b1.h1_2 target) { mode = 4; this.source = source; this.flag = flag; this.target = target; }
    /**
     * In the default branch and in mode 3, flag chooses which of two helpers applies the id to the
     * current collection. Mode 2 chooses by whether the current weakPointIds hold the id, and
     * replaces only weakPointIds through MistakeInput.copy. Mode
     * 1 stores null when flag is true, otherwise the subject. Mode 5 starts ToolSyncJob only when
     * flag is true. Mode 7 navigates to "settings/family" when flag is true, otherwise it shows
     * the dialog. Mode 0 runs the action only when flag is false; when flag is true it sets the
     * state to true instead.
     */
    @Override
    public final Object invoke() { switch (mode) { default: { String id = ((Mistake) this.source).id; b1.h1_2 state = (b1.h1_2) this.target; boolean flag = this.flag; state.setValue(flag ? z9.l_2.k0((List) state.getValue(), id) : z9.l_2.m0((List) state.getValue(), id)); return kotlin.Unit.INSTANCE; } case 1: { Subject2 subject = (Subject2) this.source; b1.h1_2 state = (b1.h1_2) this.target; boolean flag = this.flag; state.setValue(flag ? null : subject); return kotlin.Unit.INSTANCE; } case 2: { String id = ((WeakPoint) this.source).id; b1.h1_2 state = (b1.h1_2) this.target; boolean flag = this.flag; state.setValue(MistakeInput.copy((MistakeInput) state.getValue(), null, null, null, null, null, null, null, null, null, false, ((MistakeInput) state.getValue()).weakPointIds.contains(id) ? z9.l_2.k0(((MistakeInput) state.getValue()).weakPointIds, id) : z9.l_2.m0(((MistakeInput) state.getValue()).weakPointIds, id), 15359)); return kotlin.Unit.INSTANCE; } case 3: { String id = ((MistakePractice) this.source).id; b1.h1_2 target = (b1.h1_2) this.target; target.setValue(flag ? v0.d_2.n((Set) target.getValue(), id) : v0.d_2.p((Set) target.getValue(), id)); return kotlin.Unit.INSTANCE; } case 4: { kotlin.jvm.functions.Function1 onToggle = (kotlin.jvm.functions.Function1) this.source; b1.h1_2 state = (b1.h1_2) this.target; boolean flag = this.flag; onToggle.invoke(Boolean.valueOf(!flag)); MistakeComposables2.updateState(state, false); return kotlin.Unit.INSTANCE; } case 5: { kotlinx.coroutines.CoroutineScope scope = (kotlinx.coroutines.CoroutineScope) this.source; ImageEditorModel model = (ImageEditorModel) this.target; boolean flag = this.flag; if (flag) { za.b0_2.v(scope, null, new ToolSyncJob(model, null, 1), 3); } return kotlin.Unit.INSTANCE; } case 6: { kotlin.jvm.functions.Function2 callback = (kotlin.jvm.functions.Function2) this.source; callback.invoke((String) this.target, Boolean.valueOf(this.flag)); return kotlin.Unit.INSTANCE; } case 7: { i5.a0_2 navController = (i5.a0_2) this.source; DialogHost dialogHost = (DialogHost) this.target; boolean flag = this.flag; if (flag) { i5.a0_2.a(navController, "settings/family"); } else { DialogHost.show(dialogHost, null, 7); } return kotlin.Unit.INSTANCE; } case 0: { kotlin.jvm.functions.Function0 action = (kotlin.jvm.functions.Function0) this.source; b1.h1_2 state = (b1.h1_2) this.target; boolean flag = this.flag; if (!flag) { action.invoke(); } else { state.setValue(Boolean.TRUE); } return kotlin.Unit.INSTANCE; } } } }
