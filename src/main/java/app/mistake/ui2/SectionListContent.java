/*
 * Composable content for an analysis section, with three modes chosen by variant and driven by the
 * expanded flag and two AnalysisResult values. Mode 0 shows ReviewComposables.AnalysisSection for
 * the result matching expanded. Mode 1 shows a wrong-answer list or an empty message. Any other
 * value shows a point list for the matching result. Modes 0 and default read an object with Q and
 * replace it through o0 when h(expanded) or g(discussionContent) returns true, or when Q returns
 * b1.n_2.a. Every mode first passes two flag-derived values to T and calls W when T returns false.
 */
package app.mistake.ui2;

import app.review.ui2.SelectorAction;
import app.study.AnalysisResult;
import app.ui2.ThemedContentLambda;
import app.feed.Composer;
import app.feed.ComposerImpl;
import java.util.ArrayList;
import java.util.List;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.Unit;

public final class SectionListContent implements Function2 {
    public final int variant;
    public final boolean expanded;
    public final AnalysisResult whenExpanded;
    public final AnalysisResult whenCollapsed;
    public final Function1 discussionContent;

    /**
     * The parameter order differs from the field order: variant, then the callback, then the two
     * results, then expanded.
     */
    public SectionListContent(int variant, Function1 discussionContent, AnalysisResult whenExpanded,
            AnalysisResult whenCollapsed, boolean expanded) {
        this.variant = variant;
        this.expanded = expanded;
        this.whenExpanded = whenExpanded;
        this.whenCollapsed = whenCollapsed;
        this.discussionContent = discussionContent;
    }

    @Override // na.Function2
    public final Object invoke(Object obj, Object obj2) {
        int variant = this.variant;
        Composer composer = (Composer) obj;
        int changed = (Integer) obj2;
        switch (variant) {
            case 0: {
                // Only (changed & 3) == 2 skips drawing: changed = 6 skips it, while changed = 5
                // draws with force 1.
                boolean shouldRun = (changed & 3) != 2;
                int force = changed & 1;
                ComposerImpl composerImpl = (ComposerImpl) composer;
                if (composerImpl.T(force, shouldRun)) {
                    boolean expanded = this.expanded;
                    // expanded = true selects whenExpanded, and false selects whenCollapsed.
                    AnalysisResult result = expanded ? whenExpanded : this.whenCollapsed;
                    boolean expandedChanged = composerImpl.h(expanded);
                    Function1 discussionContent = this.discussionContent;
                    // The non-short-circuit | makes sure g is called even when h already returned
                    // true.
                    boolean invalid = expandedChanged | composerImpl.g(discussionContent);
                    Object content = composerImpl.Q();
                    // 依赖变化或尚未缓存时重新创建并记住内容 lambda
                    if (invalid || content == b1.n_2.a) {
                        content = new ThemedContentLambda(expanded, discussionContent, 8);
                        composerImpl.o0(content);
                    }
                    ReviewComposables.AnalysisSection(result, (Function2) content, composer, 0);
                } else {
                    composerImpl.W();
                }
                return Unit.INSTANCE;
            }
            case 1: {
                boolean shouldRun = (changed & 3) != 2;
                int force = changed & 1;
                ComposerImpl composerImpl = (ComposerImpl) composer;
                if (composerImpl.T(force, shouldRun)) {
                    // When expanded is false the rows come from whenExpanded. The SelectorAction
                    // is built only when Q returns b1.n_2.a and is not checked against any other
                    // value.
                    if (!this.expanded) {
                        // Each branch pairs one d0 call, with its own constant, with a closing
                        // q(false); keep them paired when adding branches.
                        composerImpl.d0(1280067548);
                        ArrayList rows = whenExpanded.rows;
                        Object onSelect = composerImpl.Q();
                        if (onSelect == b1.n_2.a) {
                            onSelect = new SelectorAction(23);
                            composerImpl.o0(onSelect);
                        }
                        ReviewComposables.WrongAnswerList(rows, (Function1) onSelect, composer, 48);
                        composerImpl.q(false);
                    } else {
                        AnalysisResult whenCollapsed = this.whenCollapsed;
                        // An empty rows list goes to EmptyMistakesMessage instead of drawing an
                        // empty WrongAnswerList.
                        if (!whenCollapsed.rows.isEmpty()) {
                            composerImpl.d0(1280070886);
                            ReviewComposables.WrongAnswerList(whenCollapsed.rows, this.discussionContent, composer, 0);
                            composerImpl.q(false);
                        } else {
                            composerImpl.d0(1280075165);
                            ReviewComposables.EmptyMistakesMessage(composer, 0);
                            composerImpl.q(false);
                        }
                    }
                } else {
                    composerImpl.W();
                }
                return Unit.INSTANCE;
            }
            default: {
                boolean shouldRun = (changed & 3) != 2;
                int force = changed & 1;
                ComposerImpl composerImpl = (ComposerImpl) composer;
                if (composerImpl.T(force, shouldRun)) {
                    boolean expanded = this.expanded;
                    // The points come from the result that matches expanded, as in mode 0.
                    List points = (expanded ? whenExpanded : this.whenCollapsed).points;
                    boolean expandedChanged = composerImpl.h(expanded);
                    Function1 discussionContent = this.discussionContent;
                    boolean invalid = expandedChanged | composerImpl.g(discussionContent);
                    Object onPointClick = composerImpl.Q();
                    // The object is rebuilt under the same rule as mode 0, here as a
                    // PointTagHandler built from expanded and discussionContent.
                    if (invalid || onPointClick == b1.n_2.a) {
                        onPointClick = new PointTagHandler(expanded, discussionContent, 0);
                        composerImpl.o0(onPointClick);
                    }
                    ReviewComposables.PointRowList(points, (Function1) onPointClick, composer, 0);
                } else {
                    composerImpl.W();
                }
                return Unit.INSTANCE;
            }
        }
    }
}
