/*
 * Adapts four composable calls to a Function2 that takes a Composer and an Integer; the
 * constructor used picks the class id. Id 0 calls actionButton, id 1 calls
 * InputComponentsKt.ActionButton, id 2 draws tag groups and any other id calls ResultActions. The
 * fields $primary, $isGenerating and $pickerVisible hold different types in each variant, so every
 * cast in invoke must match the constructor that set the id. Only variant 2 reads the incoming
 * Integer and can skip work: it picks one of two AnalysisResults by act and keeps a remembered
 * PointTagHandler.
 */
package com.valvito.app.feature.print;

import app.feed.Composer;
import app.feed.ComposerCompanion;
import app.feed.ComposerImpl;
import app.feed.ComposerOps;
import app.forms.InputComponentsKt;
import app.memory.mascot.ReviewScreens;
import app.mistake.ui2.PointTagHandler;
import app.mistake.ui2.ReviewComposables;
import app.study.AnalysisResult;
import app.ui.modifier.Modifier2;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.Function;
import kotlin.Unit;
import text.TextStyle;

import java.util.List;

public final class PrintRenderLambda implements Function2 {
    public final int $r8$classId;
    public final boolean $autoCrop;
    /**
     * Holds the label for ids 0 and 1, the first AnalysisResult for id 2 and the second callback
     * for id 3.
     */
    public final Object $primary;
    /**
     * Holds the TextStyle for id 0, the Modifier2 for id 1, the second AnalysisResult for id 2 and
     * the select callback for id 3.
     */
    public final Object $isGenerating;
    /**
     * Holds the click callback for ids 0 and 1, the change callback for id 2 and the first
     * callback for id 3.
     */
    public final Function $pickerVisible;
    /**
     * Passed to every variant; in variant 2 it also picks which AnalysisResult is shown.
     */
    public final boolean act;

    /**
     * Variant 0: label, text style and click callback for actionButton.
     */
    public PrintRenderLambda(String label, TextStyle style, boolean act, boolean autoCrop, Function0 onClick, int defaults) {
        this.$r8$classId = 0;
        this.$primary = label;
        this.$isGenerating = style;
        this.act = act;
        this.$autoCrop = autoCrop;
        this.$pickerVisible = onClick;
    }

    /**
     * Variant 1: label, click callback and modifier for ActionButton.
     */
    public PrintRenderLambda(String label, boolean act, boolean autoCrop, Function0 onClick, Modifier2 modifier, int defaults) {
        this.$r8$classId = 1;
        this.$primary = label;
        this.act = act;
        this.$autoCrop = autoCrop;
        this.$pickerVisible = onClick;
        this.$isGenerating = modifier;
    }

    /**
     * Variant 2: two analysis results and a change callback for the tag groups.
     */
    public PrintRenderLambda(boolean act, AnalysisResult first, AnalysisResult second, boolean autoCrop, Function1 onChange) {
        this.$r8$classId = 2;
        this.act = act;
        this.$primary = first;
        this.$isGenerating = second;
        this.$autoCrop = autoCrop;
        this.$pickerVisible = onChange;
    }

    /**
     * Variant 3: two plain callbacks and a select callback for ResultActions.
     */
    public PrintRenderLambda(boolean act, boolean autoCrop, Function0 onFirst, Function0 onSecond, Function1 onSelect, int defaults) {
        this.$r8$classId = 3;
        this.act = act;
        this.$autoCrop = autoCrop;
        this.$pickerVisible = onFirst;
        this.$primary = onSecond;
        this.$isGenerating = onSelect;
    }

    @Override  // functions.Function2
    public final Object invoke(Object first, Object second) {
        switch(this.$r8$classId) {
            case 0: {
                String label = (String)this.$primary;
                TextStyle style = (TextStyle)this.$isGenerating;
                Function0 onClick = (Function0)this.$pickerVisible;
                Composer composer = (Composer)first;
                ((Integer)second).getClass();
                // The fixed flag value 0x1B7 replaces the incoming Integer, which is only cast.
                int flags = ComposerOps.updateChangedFlags(0x1B7);
                PrintComposablesKt.actionButton(flags, composer, style, label, onClick, this.act, this.$autoCrop);
                return Unit.INSTANCE;
            }
            case 1: {
                String label = (String)this.$primary;
                Function0 onClick = (Function0)this.$pickerVisible;
                Modifier2 modifier = (Modifier2)this.$isGenerating;
                Composer composer = (Composer)first;
                ((Integer)second).getClass();
                int flags = ComposerOps.updateChangedFlags(7);
                InputComponentsKt.ActionButton(label, this.act, this.$autoCrop, onClick, modifier, composer, flags);
                return Unit.INSTANCE;
            }
            case 2: {
                AnalysisResult result = (AnalysisResult)this.$primary;
                AnalysisResult other = (AnalysisResult)this.$isGenerating;
                Function1 onChange = (Function1)this.$pickerVisible;
                Composer composer = (Composer)first;
                int changed = (Integer)second;
                // When the low two bits of changed equal 2, shouldCompose is false and
                // shouldExecute decides from it and bit 0; for example, changed 2 gives
                // shouldCompose false and skipFlag 0.
                boolean shouldCompose = (changed & 3) != 2;
                int skipFlag = changed & 1;
                ComposerImpl composerImpl = (ComposerImpl)composer;
                if(composerImpl.shouldExecute(skipFlag, shouldCompose)) {
                    boolean current = this.act;
                    // When act is true the first result is shown; when false the second one is
                    // shown.
                    if(!current) {
                        result = other;
                    }
                    List tags = result.tags;
                    List reasons = result.matrixReasons;
                    // The handler is rebuilt when act or onChange has changed or when nothing is
                    // stored yet (the Empty marker); otherwise the stored PointTagHandler is
                    // reused, so TagGroups gets the same callback instance across recompositions.
                    boolean invalid = composerImpl.changed(current) | composerImpl.changedInstance(onChange);
                    Object handler = composerImpl.rememberedValue();
                    if(invalid || handler == ComposerCompanion.Empty) {
                        handler = new PointTagHandler(current, onChange, 1);
                        composerImpl.updateRememberedValue(handler);
                    }
                    ReviewComposables.TagGroups(tags, reasons, this.$autoCrop, ((Function1)handler), composer, 0);
                }
                else {
                    // Skipping this group leaves its content as it was last composed.
                    composerImpl.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            default: {
                Function0 onFirst = (Function0)this.$pickerVisible;
                Function0 onSecond = (Function0)this.$primary;
                Function1 onSelect = (Function1)this.$isGenerating;
                Composer composer = (Composer)first;
                ((Integer)second).getClass();
                // ResultActions gets fixed flags 0xD81 instead of anything from the incoming
                // Integer.
                int flags = ComposerOps.updateChangedFlags(0xD81);
                ReviewScreens.ResultActions(this.act, this.$autoCrop, onFirst, onSecond, onSelect, composer, flags);
                return Unit.INSTANCE;
            }
        }
    }
}
