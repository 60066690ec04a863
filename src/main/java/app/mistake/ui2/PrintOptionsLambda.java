/*
 * Captures the fifteen arguments of MistakeComposables2.MistakeFilterContent and replays the call
 * when invoked with a Composer and an Integer. These include the repository, the title, the option
 * and item lists, several text values and their change callbacks.
 */
package app.mistake.ui2;

import app.exam.MistakeRepository;
import app.feed.Composer;
import app.feed.ComposerOps;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import java.util.List;
import kotlin.Unit;

public final class PrintOptionsLambda implements Function2 {
    public final MistakeRepository config;
    public final String title;
    public final Function1 onTitle;
    public final List options;
    public final boolean selected;
    public final List items;
    public final Function1 onChange;
    public final String subtitle;
    public final Function1 onSubtitle;
    public final Function0 onSave;
    public final boolean dark;
    public final int count;
    public final Function0 onClose;
    public final String label;
    public final Function0 onOpen;
    /**
     * Changed-flags mask for the whole argument list. invoke sets its lowest bit before passing it
     * through updateChangedFlags, so 8 becomes 9.
     */
    public final int bits;

    public PrintOptionsLambda(MistakeRepository mistakeRepository, String str, Function1 function1, List list, boolean z, List list2, Function1 function12, String str2, Function1 function13, Function0 function0, boolean z2, int i, Function0 function02, String str3, Function0 function03, int i2) {
        this.config = mistakeRepository;
        this.title = str;
        this.onTitle = function1;
        this.options = list;
        this.selected = z;
        this.items = list2;
        this.onChange = function12;
        this.subtitle = str2;
        this.onSubtitle = function13;
        this.onSave = function0;
        this.dark = z2;
        this.count = i;
        this.onClose = function02;
        this.label = str3;
        this.onOpen = function03;
        this.bits = i2;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).getClass();
        int changedInstance = ComposerOps.updateChangedFlags(this.bits | 1);
        // Arguments are passed in the same order the constructor receives them, so adding or
        // reordering a parameter means changing the constructor, the fields and this call
        // together. The Integer argument is only null-checked.
        MistakeComposables2.MistakeFilterContent(this.config, this.title, this.onTitle, this.options, this.selected, this.items, this.onChange, this.subtitle, this.onSubtitle, this.onSave, this.dark, this.count, this.onClose, this.label, this.onOpen, composer, changedInstance);
        return Unit.INSTANCE;
    }
}
