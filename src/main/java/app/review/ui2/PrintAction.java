/*
 * Carries text, repository, printer, settings and landscape and, when invoked, forwards them to
 * CardComposables.CardDetailScreen with the fixed value 1 passed through b1.u_2.L.
 */
package app.review.ui2;

import app.exam.MemoryCardStore;

/**
 * 转交 {@link CardComposables#CardDetailScreen} 的组合闭包；两种 mode 的行为相同。
 */
public final class PrintAction implements kotlin.jvm.functions.Function2 {
    public PrintAction(String text, MemoryCardStore repository, i5.a0_2 printer, s1.q_2 settings, boolean landscape, int changedFlags, int mode) {
        this.mode = mode;
        this.text = text;
        this.repository = repository;
        this.printer = printer;
        this.settings = settings;
        this.landscape = landscape;
    }

    public final int mode;
    public final String text;
    public final MemoryCardStore repository;
    public final i5.a0_2 printer;
    public final s1.q_2 settings;
    public final boolean landscape;

    @Override
    public final Object invoke(Object composerObj, Object changedObj) {
        b1.o_2 composer;
        int changed;
        switch (this.mode) {
            case 0:
                composer = (b1.o_2) composerObj;
                ((Number) changedObj).intValue();
                // L always receives 1 here, regardless of changedObj and of every constructor
                // argument.
                changed = b1.u_2.L(1);
                CardComposables.CardDetailScreen(this.text, this.repository, this.printer, this.settings, this.landscape, composer, changed);
                break;
            // Any mode other than 0 lands here.
            default:
                composer = (b1.o_2) composerObj;
                ((Number) changedObj).intValue();
                changed = b1.u_2.L(1);
                CardComposables.CardDetailScreen(this.text, this.repository, this.printer, this.settings, this.landscape, composer, changed);
        }

        return kotlin.Unit.INSTANCE;
    }
}
