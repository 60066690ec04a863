/*
 * Dispatches on actionKind to render a mistake's actions, its menu or a section, always using the
 * captured mistake and onAction. Kinds 0 and 5 or more call MistakeActions or MistakeMenu directly
 * with updateChangedFlags(1). Kinds 1 to 4 act as content lambdas that first consult the incoming
 * change bits. Kinds 1 and 2 render a MistakeSection whose content is a nested instance of this
 * class: kind 4 shows the menu and kind 3 shows the actions.
 */
package app.mistake.ui2;

import app.composable.ComposableLambdas;
import app.core.Unit;
import app.feed.Composer;
import app.feed.ComposerImpl;
import app.feed.ComposerOps;
import app.functions.Function1;
import app.functions.Function2;
import com.valvito.app.core.model.Mistake;

public final class MistakeActionLambda implements Function2 {
    public final int actionKind;
    public final Mistake mistake;
    public final Function1 onAction;

    /**
     * Takes the kind first; the other constructor takes it last.
     */
    public MistakeActionLambda(int i, Mistake mistake, Function1 function1) {
        this.actionKind = i;
        this.mistake = mistake;
        this.onAction = function1;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int i = this.actionKind;
        Composer composer = (Composer) obj;
        Integer num = (Integer) obj2;
        switch (i) {
            case 0:
                num.getClass();
                int iL = ComposerOps.updateChangedFlags(1);
                MistakeComposables2.MistakeActions(this.mistake, this.onAction, composer, iL);
                break;
            case 1:
                int iIntValue = num.intValue();
                // Renders only when shouldExecute agrees, given bit 0 of the incoming flags and
                // whether its low two bits differ from 2. Otherwise it calls skipToGroupEnd.
                if (((ComposerImpl) composer).shouldExecute(iIntValue & 1, (iIntValue & 3) != 2)) {
                    Mistake mistake = this.mistake;
                    // An expanded section (true) whose content is kind 4, so it shows MistakeMenu.
                    // The numeric key must stay fixed for this lambda across recompositions.
                    MistakeComposables2.MistakeSection(mistake, true, ComposableLambdas.composableLambda(-743288689, new MistakeActionLambda(4, mistake, this.onAction), composer), composer, 432);
                } else {
                    ((ComposerImpl) composer).skipToGroupEnd();
                }
                break;
            case 2:
                int iIntValue2 = num.intValue();
                if (((ComposerImpl) composer).shouldExecute(iIntValue2 & 1, (iIntValue2 & 3) != 2)) {
                    Mistake mistake2 = this.mistake;
                    // A collapsed section (false) whose content is kind 3, so it shows
                    // MistakeActions under its own fixed key.
                    MistakeComposables2.MistakeSection(mistake2, false, ComposableLambdas.composableLambda(-821278960, new MistakeActionLambda(3, mistake2, this.onAction), composer), composer, 432);
                } else {
                    ((ComposerImpl) composer).skipToGroupEnd();
                }
                break;
            case 3:
                int iIntValue3 = num.intValue();
                if (((ComposerImpl) composer).shouldExecute(iIntValue3 & 1, (iIntValue3 & 3) != 2)) {
                    MistakeComposables2.MistakeActions(this.mistake, this.onAction, composer, 0);
                } else {
                    ((ComposerImpl) composer).skipToGroupEnd();
                }
                break;
            case 4:
                int iIntValue4 = num.intValue();
                if (((ComposerImpl) composer).shouldExecute(iIntValue4 & 1, (iIntValue4 & 3) != 2)) {
                    MistakeComposables2.MistakeMenu(this.mistake, this.onAction, composer, 0);
                } else {
                    ((ComposerImpl) composer).skipToGroupEnd();
                }
                break;
            default:
                num.getClass();
                int iL2 = ComposerOps.updateChangedFlags(1);
                MistakeComposables2.MistakeMenu(this.mistake, this.onAction, composer, iL2);
                break;
        }
        return Unit.INSTANCE;
    }

    /**
     * The third int is ignored; the fourth sets actionKind.
     */
    public MistakeActionLambda(Mistake mistake, Function1 function1, int i, int i2) {
        this.actionKind = i2;
        this.mistake = mistake;
        this.onAction = function1;
    }
}
