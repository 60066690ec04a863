/*
 * Holds the six arguments of CardComposables.DictationScreen and replays them when invoked as a
 * two-argument callback whose first argument is a Composer, returning Unit. Both switch branches
 * make the same call, so the result does not depend on kind.
 */
package app.review.ui2;

import androidx.compose.runtime.Composer;
import app.exam.MemoryCardStore;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class DetailForwarder implements Function2 {
    public final int kind;
    public final String first;
    public final String second;
    public final String third;
    public final MemoryCardStore viewModel;
    public final i5.a0_2 repository;
    public final s1.q_2 theme;

    public DetailForwarder(String first, String second, String third, MemoryCardStore viewModel, i5.a0_2 repository, s1.q_2 theme, int unused, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
        this.viewModel = viewModel;
        this.repository = repository;
        this.theme = theme;
    }

    @Override
    public final Object invoke(Object input, Object changed) {
        switch (this.kind) {
            case 0:
                {
                    Composer composer = (Composer) input;
                    ((Integer) changed).getClass();
                    // The bits handed to DictationScreen come from the constant 1 through
                    // b1.u_2.L, not from a stored field or from the changed argument, so every
                    // invocation passes the same value.
                    int bits = b1.u_2.L(1);
                    CardComposables.DictationScreen(this.first, this.second, this.third, this.viewModel, this.repository, this.theme, composer, bits);
                    break;
                }
            default:
                {
                    Composer composer = (Composer) input;
                    ((Integer) changed).getClass();
                    int bits = b1.u_2.L(1);
                    CardComposables.DictationScreen(this.first, this.second, this.third, this.viewModel, this.repository, this.theme, composer, bits);
                    break;
                }
        }
        return Unit.INSTANCE;
    }
}
