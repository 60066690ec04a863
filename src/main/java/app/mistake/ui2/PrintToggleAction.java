/*
 * Flips a shared PrintState between active and inactive each time it is invoked, and returns Unit.
 */
package app.mistake.ui2;

import app.ui.mistakes.NoSelection;
import com.valvito.app.feature.print.PrintState;
import kotlin.jvm.functions.Function0;
import kotlin.Unit;

public final class PrintToggleAction implements Function0 {
    public final int mode;
    public final PrintState state;

    @Override
    public final Object invoke() {
        switch (this.mode) {
            case 0:
                PrintState printState = this.state;
                // An active state is reset. An inactive one is first given an empty selection
                // (NoSelection) and only then marked active, so the mode starts with nothing
                // selected rather than a leftover selection.
                if (printState.isActive()) {
                    printState.reset();
                } else {
                    NoSelection noSelection = NoSelection.INSTANCE;
                    printState.setSelectedIds(noSelection);
                    printState.setActive(true);
                }
                return Unit.INSTANCE;
            default:
                PrintState printState2 = this.state;
                if (printState2.isActive()) {
                    printState2.reset();
                } else {
                    NoSelection noSelection2 = NoSelection.INSTANCE;
                    printState2.setSelectedIds(noSelection2);
                    printState2.setActive(true);
                }
                return Unit.INSTANCE;
        }
    }

    public PrintToggleAction(PrintState printState, int i) {
        this.mode = i;
        this.state = printState;
    }
}
