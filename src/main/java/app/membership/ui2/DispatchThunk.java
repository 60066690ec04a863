/*
 * A no-argument callback that passes a fixed legal document to the captured two-argument action,
 * chosen by kind. Kind 0 sends userAgreement with a null second argument, and kind 1 sends
 * privacyPolicy with null. Any other kind sends privacyPolicy with the Integer 2.
 */
package app.membership.ui2;

import app.content.blocks.LegalDocument;
import app.content.blocks.LegalDocuments;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class DispatchThunk implements Function0 {
    public final int kind;
    public final Function2 action;

    public DispatchThunk(int kind, Function2 action) {
        this.kind = kind;
        this.action = action;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                LegalDocument legalDocument = LegalDocuments.userAgreement;
                this.action.invoke(legalDocument, null);
                return Unit.INSTANCE;
            case 1:
                LegalDocument legalDocument2 = LegalDocuments.privacyPolicy;
                this.action.invoke(legalDocument2, null);
                return Unit.INSTANCE;
            default:
                LegalDocument legalDocument3 = LegalDocuments.privacyPolicy;
                // The literal 2 is autoboxed to an Integer, because Function2 takes Object
                // arguments.
                this.action.invoke(legalDocument3, 2);
                return Unit.INSTANCE;
        }
    }
}
