/*
 * Runnable posted by PrintBridge that writes the reported printable flag into the shared
 * WebViewState's errorState on the main thread.
 */
package app.explore;

public final class PrintableStateUpdater implements Runnable {

    public final PrintBridge bridge;
    public final boolean printable;

    public PrintableStateUpdater(PrintBridge bridge, boolean printable) {
        this.bridge = bridge;
        this.printable = printable;
    }

    @Override
    public final void run() {
        this.bridge.state.errorState.setValue(this.printable);
    }
}
