/*
 * Supplies composable content for a mind-map node as a function of a Composer and a changed-flags
 * integer, and the kind picks the content. Kind 0 lays out the node toolbar for an EditorSession:
 * add child, add sibling, rename, a divider, delete and undo. The enabled states come from the two
 * flags and from the session's undo history. Kind 1 forwards its receiver icon, both flags and the
 * callback to MindmapToolbar.BoldToggle. The second constructor fixes kind 0 with a session as
 * receiver.
 */
package app.mindmap;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerImpl;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.graphics.vector.ImageVector;
/* with kinds 2 and the last:
import app.membership.ui.CourseSection;
import app.membership.ui.MembershipComponents;
import app.review.ui2.CardComposables;
import com.valvito.app.core.model.MemoryCard;
*/
import app.refs.BoundFunctionReference;
import app.ui2.AppIcons;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class NodeContextMenu implements Function2 {
    public final int kind;
    /**
     * Holds an EditorSession for kind 0 and an ImageVector for kind 1; invoke casts it to match.
     */
    public final Object receiver;
    /**
     * In kind 0 this enables the add-child and rename buttons. Kind 1 passes it on unchanged.
     */
    public final boolean canAddChild;
    /**
     * In kind 0 this enables the add-sibling and delete buttons.
     */
    public final boolean canModify;
    public final Function0 onRename;

    public NodeContextMenu(Object receiver, boolean canAddChild, boolean canModify, Function0 onRename, int flags, int kind) {
        this.kind = kind;
        this.receiver = receiver;
        this.canAddChild = canAddChild;
        this.canModify = canModify;
        this.onRename = onRename;
    }

    @Override
    public final Object invoke(Object o, Object o1) {
        switch (kind) {
            case 0: {
                final EditorSession session = (EditorSession) this.receiver;
                final Composer composer = (Composer) o;
                int changed = (Integer) o1;
                // These are Compose changed bits. When the low two bits equal 2, the inputs are
                // unchanged and the lambda may skip. shouldExecute also weighs bit 0, and a skip
                // calls skipToGroupEnd instead of emitting buttons.
                boolean shouldCompose = (changed & 3) != 2;
                int stableFlag = changed & 1;
                final ComposerImpl composerImpl = (ComposerImpl) composer;
                if (composerImpl.shouldExecute(shouldCompose, stableFlag)) {
                    ImageVector addChildIcon = AppIcons.addChild;
                    boolean sessionChanged = composerImpl.changedInstance(session);
                    // Each callback is a bound reference to a session method, kept in the
                    // composition's remembered slot. It is rebuilt only when the session instance
                    // changes or the slot is still empty, so recompositions reuse the same
                    // function object. The four slots are read in the same order on every run, and
                    // the slot table matches them by position. Reordering the buttons, or skipping
                    // one conditionally, would pair callbacks with the wrong slots.
                    Object addChild = composerImpl.rememberedValue();
                    Object empty = Composer.Companion.getEmpty();
                    if (sessionChanged || addChild == empty) {
                        BoundFunctionReference reference = new BoundFunctionReference(0, session, EditorSession.class, "addChild", "addChild()V", 0, 4);
                        composerImpl.updateRememberedValue(reference);
                        addChild = reference;
                    }
                    Function0 onAddChild = (Function0) addChild;
                    boolean canAddChild = this.canAddChild;
                    MindmapToolbar.ToolbarButton(54, composer, addChildIcon, "\u52a0\u5b50\u8282\u70b9", onAddChild, canAddChild);
                    ImageVector addSiblingIcon = AppIcons.addSibling;
                    boolean sessionChanged2 = composerImpl.changedInstance(session);
                    Object addSibling = composerImpl.rememberedValue();
                    if (sessionChanged2 || addSibling == empty) {
                        BoundFunctionReference reference = new BoundFunctionReference(0, session, EditorSession.class, "addSibling", "addSibling()V", 0, 5);
                        composerImpl.updateRememberedValue(reference);
                        addSibling = reference;
                    }
                    Function0 onAddSibling = (Function0) addSibling;
                    boolean canModify = this.canModify;
                    MindmapToolbar.ToolbarButton(54, composer, addSiblingIcon, "\u52a0\u540c\u7ea7", onAddSibling, canModify);
                    // Rename uses the onRename passed in. Like add child, it is enabled by
                    // canAddChild rather than canModify.
                    MindmapToolbar.ToolbarButton(54, composer, AppIcons.edit, "\u6539\u6587\u5b57", onRename, canAddChild);
                    MindmapToolbar.ToolbarDivider(composer, 0);
                    ImageVector deleteIcon = AppIcons.delete;
                    boolean sessionChanged3 = composerImpl.changedInstance(session);
                    Object deleteSelected = composerImpl.rememberedValue();
                    if (sessionChanged3 || deleteSelected == empty) {
                        BoundFunctionReference reference = new BoundFunctionReference(0, session, EditorSession.class, "deleteSelected", "deleteSelected()V", 0, 6);
                        composerImpl.updateRememberedValue(reference);
                        deleteSelected = reference;
                    }
                    // Delete and undo use the secondary button style, with a different flags value
                    // from the primary buttons.
                    MindmapToolbar.ToolbarSecondaryButton(390, composer, deleteIcon, "\u5220\u9664\u8282\u70b9", (Function0) deleteSelected, canModify);
                    ImageVector undoIcon = AppIcons.undo;
                    // Undo is enabled only while the session holds at least one snapshot. The
                    // check is read at composition time.
                    boolean canUndo = !session.history.isEmpty();
                    boolean sessionChanged4 = composerImpl.changedInstance(session);
                    Object undo = composerImpl.rememberedValue();
                    if (sessionChanged4 || undo == empty) {
                        BoundFunctionReference reference = new BoundFunctionReference(0, session, EditorSession.class, "undo", "undo()V", 0, 7);
                        composerImpl.updateRememberedValue(reference);
                        undo = reference;
                    }
                    MindmapToolbar.ToolbarSecondaryButton(390, composer, undoIcon, "\u64a4\u9500", (Function0) undo, canUndo);
                } else {
                    composerImpl.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }

            case 1: {
                final ImageVector icon = (ImageVector) this.receiver;
                final Composer composer = (Composer) o;
                int flags = RecomposeScopeImplKt.updateChangedFlags(3079);
                MindmapToolbar.BoldToggle(icon, canAddChild, canModify, onRename, composer, flags);
                break;
            }

            /* Kinds 2 and the last (restarts of a payment method option and of a card's content): no file builds them
               (MindmapEditor, the one file naming NodeContextMenu, builds kind 0). Kind 2 restarts a PaymentMethodOption that
               takes a CourseSection, another version: MembershipComponents.PaymentMethodOption takes a
               PaymentMethod and is a plain composable that the stand-in recomposes whole, with no restart lambda. The last
               kind's CardComposables.showCardContent exists nowhere (the memory card's content is MemoryScreenContent's
               CardDetail).
            case 2: {
                final CourseSection section = (CourseSection) this.receiver;
                final Composer composer = (Composer) o;
                int flags = RecomposeScopeImplKt.updateChangedFlags(1);
                MembershipComponents.PaymentMethodOption(section, canAddChild, canModify, onRename, composer, flags);
                break;
            }

            default: {
                final MemoryCard card = (MemoryCard) this.receiver;
                final Composer composer = (Composer) o;
                int flags = RecomposeScopeImplKt.updateChangedFlags(1);
                CardComposables.showCardContent(card, canAddChild, canModify, onRename, composer, flags);
                break;
            }
        }
            */
            default:
                throw new IllegalStateException("NodeContextMenu kind " + kind + " is not joined");
        }
        return Unit.INSTANCE;
    }

    /**
     * Fixes kind 0 with the session as receiver. Unlike the other constructor, it takes no kind or
     * flags argument.
     */
    public NodeContextMenu(boolean canAddChild, EditorSession session, boolean canModify, Function0 onRename) {
        this.kind = 0;
        this.canAddChild = canAddChild;
        this.receiver = session;
        this.canModify = canModify;
        this.onRename = onRename;
    }
}
