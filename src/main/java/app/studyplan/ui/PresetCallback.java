/*
 * Maps each kind to a fixed value. Kinds 0, 1 and 2 pass the integers -1, 1 and 0. Kinds 3, 4 and
 * 5 pass the answer results Fuzzy, Remembered and Forgot. Kinds 6 and 7 pass new toggle states
 * built from 1 and 0. Kinds 8 and 11 pass fixed address strings, kinds 9 and 10 pass the two legal
 * documents, and any other kind passes null.
 */
package app.studyplan.ui;

import app.study.AnswerResult;
import app.ui3.ToggleState;
import app.content.blocks.LegalDocuments;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

// 按 kind 把一个固定值交给回调的无参回调。
public final class PresetCallback implements Function0 {
    /**
     * Chosen once at construction, so the value passed to the callback never changes between
     * calls.
     */
    public final int kind;
    public final Function1 callback;

    public PresetCallback(Function1 callback, int kind) {
        this.kind = kind;
        this.callback = callback;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0: {
                // Boxed as an Integer, so a callback typed for Int receives -1 here.
                Integer value = -1;
                this.callback.invoke(value);
                break;
            }
            case 1: {
                Integer value = 1;
                this.callback.invoke(value);
                break;
            }
            case 2: {
                Integer value = 0;
                this.callback.invoke(value);
                break;
            }
            case 3:
                this.callback.invoke(AnswerResult.Fuzzy);
                break;
            case 4:
                this.callback.invoke(AnswerResult.Remembered);
                break;
            case 5:
                this.callback.invoke(AnswerResult.Forgot);
                break;
            case 6: {
                // A new ToggleState is created on every call, so the callback never receives the
                // same object twice.
                ToggleState state = new ToggleState(1);
                this.callback.invoke(state);
                break;
            }
            case 7: {
                ToggleState state = new ToggleState(0);
                this.callback.invoke(state);
                break;
            }
            case 8:
                this.callback.invoke("https://app-home.example");
                break;
            case 9:
                this.callback.invoke(LegalDocuments.userAgreement);
                break;
            case 10:
                this.callback.invoke(LegalDocuments.privacyPolicy);
                break;
            case 11:
                this.callback.invoke("https://beian.miit.gov.cn/");
                break;
            // Kinds outside 0 through 11, including negative ones, end here, so the callback must
            // accept null.
            default:
                this.callback.invoke(null);
                break;
        }
        return Unit.INSTANCE;
    }
}
