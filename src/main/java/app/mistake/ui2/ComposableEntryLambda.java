/*
 * Navigation entry bodies that read one string argument from the entry's bundle and open a screen
 * with it. Both variants first check the arguments and run ScreenEffects.setup. Variant 0 then
 * opens SubjectScreen with an optional subject, and any other variant opens DetailScreen with an
 * item id. Both screens receive the same controller and WeakPointRepository.
 */
package app.mistake.ui2;

import android.os.BaseBundle;

import animation.AnimatedScope;
import common.DetailScreen;
import app.exam.WeakPointRepository;
import effects.ScreenEffects;
import functions.FourArgFunction;
import kotlin.Unit;
import nav.ChildKey;
import nav.NavChecks;
import nav.NavHostController;
import app.feed.Composer;
import subject.SubjectScreen;

public final class ComposableEntryLambda implements FourArgFunction {
    public final int variant;

    /**
     * Holds a WeakPointRepository despite its name; both screens receive it as their last
     * argument.
     */
    public final WeakPointRepository modifier;
    public final NavHostController navigator;

    public ComposableEntryLambda(WeakPointRepository d, NavHostController n, int variant) {
        this.variant = variant;
        this.modifier = d;
        this.navigator = n;
    }

    @Override
    public final java.lang.Object invoke(java.lang.Object o, java.lang.Object o2, java.lang.Object o3,
            java.lang.Object o4) {
        int variant = this.variant;
        AnimatedScope animatedScope = (AnimatedScope) o;
        ChildKey entry = (ChildKey) o2;
        Composer composer = (Composer) o3;
        Integer changed = (Integer) o4;
        switch (variant) {
            case 0: {
                NavChecks.checkArgs(changed, animatedScope, "$this$composable", entry, "entry");
                ScreenEffects.setup(composer, 0);
                // The bundle may be null, and getString returns null for a missing key; both cases
                // collapse to the empty string below.
                BaseBundle bundle = entry.arguments.get();
                String subject;
                if (bundle != null) {
                    subject = bundle.getString("subject");
                } else {
                    subject = null;
                }
                if (subject == null) {
                    subject = "";
                }
                // An empty subject becomes null, so "math" is passed as is, while a missing or
                // empty subject passes null.
                String selectedSubject = subject.length() == 0 ? null : subject;
                SubjectScreen.content(0, composer, navigator, selectedSubject, null, modifier);
                break;
            }
            default: {
                NavChecks.checkArgs(changed, animatedScope, "$this$composable", entry, "entry");
                ScreenEffects.setup(composer, 0);
                BaseBundle bundle = entry.arguments.get();
                String id;
                if (bundle != null) {
                    id = bundle.getString("id");
                } else {
                    id = null;
                }
                // Unlike the subject branch, a missing id stays as the empty string rather than
                // becoming null.
                String itemId = id == null ? "" : id;
                DetailScreen.content(0, composer, navigator, itemId, null, modifier);
                break;
            }
        }
        return Unit.INSTANCE;
    }
}
