/*
 * Holds the arguments of one of four composable calls so that call can be run again later. Each
 * constructor sets kind and spreads its arguments over the same generic fields. The role of a
 * field depends on the constructor that filled it: model is a ViewModelHolder for kind 1, a String
 * label for kind 0, a String subtitle for kind 2 and a GradeLevel for kind 3. invoke reads kind,
 * casts the fields back to the types that constructor stored, and passes them with the supplied
 * composer to TextInput, qb.v_2.a, StudyPlanContent.DayPlanSection or
 * CourseTreeView.drawCourseNode.
 */
package app.forms;

import app.exam.StudyPlanRepository;

import app.feature.roadmap.CourseTreeView;

import app.study.GradeLevel;
import app.study.RoadmapTree;

import app.studyplan.ui.StudyPlanContent;

import app.ui.layout.ViewModelHolder;

import com.valvito.app.core.model.StudyPlan;

import app.mistake.ui.r0_2;
import app.mistake.ui.s0;

import i3.f0_2;

import kotlin.Unit;

import java.util.List;

// One restart lambda class shared by several composables; kind selects which one is re-invoked.
public final class HomeLambda implements kotlin.jvm.functions.Function2 {
    /**
     * Chooses the call in invoke. 0 is TextInput, 1 is qb.v_2.a, 2 is DayPlanSection, and any
     * other value, including the 3 set by the third constructor, is drawCourseNode.
     */
    public final int kind;
    /**
     * This field and the untyped ones below are cast in invoke, so each cast holds only when kind
     * matches the constructor that set the field.
     */
    public final Object handler;
    public final Object details;
    public final String text;
    public final Object model;
    public final Object extras;
    public final Object settings;
    public final Object action;
    /**
     * Passed through unchanged for every kind.
     */
    public final s1.q_2 modifier;
    /**
     * For kinds 0 to 2 these are the caller's change flags, re-sent with the low bit set. For kind
     * 3 it is an ordinary argument to drawCourseNode.
     */
    public final int changed;
    /**
     * Passed as is for kinds 0 and 2, through b1.u_2.L for kind 1, and as the fifth plain argument
     * to drawCourseNode for kind 3.
     */
    public final int defaults;

    /**
     * The kind 1 constructor: the ViewModelHolder goes to model, and the two Function1 callbacks
     * go to handler and details.
     */
    public HomeLambda(ViewModelHolder model, String text, s1.q_2 modifier, kotlin.jvm.functions.Function1 handler, kotlin.jvm.functions.Function1 details, s1.d_2 extras, q2.i_2 settings, m1.e_2 action, int changed, int defaults) {
        kind = 1;
        this.model = model;
        this.text = text;
        this.modifier = modifier;
        this.handler = handler;
        this.details = details;
        this.extras = extras;
        this.settings = settings;
        this.action = action;
        this.changed = changed;
        this.defaults = defaults;
    }

    /**
     * The kind 0 constructor: the label String is stored in model and the s0 options in details.
     */
    public HomeLambda(String text, kotlin.jvm.functions.Function1 handler, String model, s0 details, u.k_2 extras, s1.q_2 modifier, r0_2 settings, f0_2 action, int changed, int defaults) {
        kind = 0;
        this.text = text;
        this.handler = handler;
        this.model = model;
        this.details = details;
        this.extras = extras;
        this.modifier = modifier;
        this.settings = settings;
        this.action = action;
        this.changed = changed;
        this.defaults = defaults;
    }

    // The trailing flags argument is not stored; the re-invocation uses fixed flags.
    public HomeLambda(GradeLevel model, RoadmapTree details, int changed, String text, int defaults, kotlin.jvm.functions.Function1 handler, kotlin.jvm.functions.Function1 extras, kotlin.jvm.functions.Function2 settings, kotlin.jvm.functions.Function1 action, s1.q_2 modifier, int flags) {
        // No case is labelled 3, so the default branch of invoke handles this kind.
        kind = 3;
        this.model = model;
        this.details = details;
        this.changed = changed;
        this.text = text;
        this.defaults = defaults;
        this.handler = handler;
        this.extras = extras;
        this.settings = settings;
        this.action = action;
        this.modifier = modifier;
    }

    /**
     * The kind 2 constructor: the StudyPlan is stored in handler and the subtitle String in model,
     * the reverse of where kind 0 keeps its text fields.
     */
    public HomeLambda(StudyPlan handler, List details, String text, String model, List extras, StudyPlanRepository settings, kotlin.jvm.functions.Function0 action, s1.q_2 modifier, int changed, int defaults) {
        kind = 2;
        this.handler = handler;
        this.details = details;
        this.text = text;
        this.model = model;
        this.extras = extras;
        this.settings = settings;
        this.action = action;
        this.modifier = modifier;
        this.changed = changed;
        this.defaults = defaults;
    }

    @Override
    public final Object invoke(Object composer, Object changedFlags) {
        switch (kind) {
            case 0:
                {
                    kotlin.jvm.functions.Function1 onValueChange = (kotlin.jvm.functions.Function1) handler;
                    String label = (String) model;
                    s0 options = (s0) details;
                    u.k_2 interaction = (u.k_2) extras;
                    r0_2 actions = (r0_2) settings;
                    f0_2 transformation = (f0_2) action;
                    b1.o_2 currentComposer = (b1.o_2) composer;
                    // The lowest bit is set before the flags go through b1.u_2.L, so a stored
                    // changed of 6 is sent as L(7).
                    int updatedFlags = b1.u_2.L(changed | 1);
                    InputComponentsKt.TextInput(text, onValueChange, label, options, interaction, modifier, actions, transformation, currentComposer, updatedFlags, defaults);
                    break;
                }
            case 1:
                {
                    ViewModelHolder holder = (ViewModelHolder) model;
                    kotlin.jvm.functions.Function1 onFirst = (kotlin.jvm.functions.Function1) handler;
                    kotlin.jvm.functions.Function1 onSecond = (kotlin.jvm.functions.Function1) details;
                    s1.d_2 alignment = (s1.d_2) extras;
                    q2.i_2 scale = (q2.i_2) settings;
                    m1.e_2 content = (m1.e_2) action;
                    b1.o_2 currentComposer = (b1.o_2) composer;
                    int updatedFlags = b1.u_2.L(changed | 1);
                    // Only this kind also passes defaults through b1.u_2.L; kinds 0 and 2 send
                    // defaults unchanged.
                    int updatedDefaults = b1.u_2.L(defaults);
                    qb.v_2.a(holder, text, modifier, onFirst, onSecond, alignment, scale, content, currentComposer, updatedFlags, updatedDefaults);
                    break;
                }
            case 2:
                {
                    StudyPlan plan = (StudyPlan) handler;
                    List items = (List) details;
                    String subtitle = (String) model;
                    List entries = (List) extras;
                    StudyPlanRepository repository = (StudyPlanRepository) settings;
                    kotlin.jvm.functions.Function0 onDismiss = (kotlin.jvm.functions.Function0) action;
                    b1.o_2 currentComposer = (b1.o_2) composer;
                    int updatedFlags = b1.u_2.L(changed | 1);
                    StudyPlanContent.DayPlanSection(plan, items, text, subtitle, entries, repository, onDismiss, modifier, currentComposer, updatedFlags, defaults);
                    break;
                }
            // Catches kind 3 and any value not matched above.
            default:
                {
                    GradeLevel grade = (GradeLevel) model;
                    RoadmapTree tree = (RoadmapTree) details;
                    kotlin.jvm.functions.Function1 onSelect = (kotlin.jvm.functions.Function1) handler;
                    kotlin.jvm.functions.Function1 onToggle = (kotlin.jvm.functions.Function1) extras;
                    kotlin.jvm.functions.Function2 onNote = (kotlin.jvm.functions.Function2) settings;
                    kotlin.jvm.functions.Function1 onEvent = (kotlin.jvm.functions.Function1) action;
                    b1.o_2 currentComposer = (b1.o_2) composer;
                    // This fixed constant takes the place of changed | 1, because for this kind
                    // changed travels as a normal argument to drawCourseNode.
                    int updatedFlags = b1.u_2.L(819465217);
                    CourseTreeView.drawCourseNode(grade, tree, changed, text, defaults, onSelect, onToggle, onNote, onEvent, modifier, currentComposer, updatedFlags);
                    break;
                }
        }
        // Every kind ends here and returns the same y_2.a value.
        return y_2.a;
    }
}
