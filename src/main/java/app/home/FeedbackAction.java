/*
 * Turns a numeric caseId into one toast on a shared ToastState when invoked as a no-argument
 * callback, so one class serves several buttons. Cases 0, 1 and 3 pass the same message to show,
 * case 2 goes through showError, and case 4 and the default post a ToastMessage with the success
 * icon; invoke returns Unit in each case.
 */
package app.home;

import app.ui2.ToastMessage;
import app.ui2.AppIcons;
import app.ui2.ToastState;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class FeedbackAction implements Function0 {
    public final int caseId;
    public final ToastState snackbarHost;

    public FeedbackAction(ToastState toastState, int i) {
        this.caseId = i;
        this.snackbarHost = toastState;
    }

    @Override
    public final Object invoke() {
        // Set up front for cases 0, 1 and 3; case 4 and the default overwrite str before posting,
        // and case 2 uses its own str2.
        String str = "\u5df2\u8bb0\u4e00\u6b21\uff0c\u8fd9\u9053\u9898\u7684\u590d\u4e60\u4ece\u5934\u5f00\u59cb";
        ToastState toastState = this.snackbarHost;
        // Any id outside 0 to 4, including a negative one, falls to the default branch, so an
        // unexpected id still shows a toast instead of failing.
        switch (this.caseId) {
            case 0:
                ToastState.show(toastState, str, null, 6);
                break;
            case 1:
                ToastState.show(toastState, str, null, 6);
                break;
            case 2:
                String str2 = "\u6ca1\u6709\u76f8\u673a\u6743\u9650\uff1a\u53ef\u4ee5\u4ece\u76f8\u518c\u9009\uff0c\u6216\u5230\u7cfb\u7edf\u8bbe\u7f6e\u91cc\u6253\u5f00\u76f8\u673a\u6743\u9650";
                toastState.showError(str2);
                break;
            case 3:
                ToastState.show(toastState, str, null, 6);
                break;
            case 4:
                str = "\u5bc6\u7801\u5df2\u66f4\u65b0";
                // Success toasts go through post with a built ToastMessage rather than show, so
                // they carry AppIcons.success; the null and 12 are passed as given.
                toastState.post(new ToastMessage(str, AppIcons.success, null, 12));
                break;
            default:
                str = "\u5df2\u6536\u5230\uff0c\u6211\u4eec\u4f1a\u5c3d\u5feb\u770b";
                toastState.post(new ToastMessage(str, AppIcons.success, null, 12));
                break;
        }
        return Unit.INSTANCE;
    }
}
