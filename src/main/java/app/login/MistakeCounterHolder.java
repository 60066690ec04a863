/*
 * Holds one snapshot int state, mistakeCounter, starting at 0 for each instance.
 */
package app.login;

import androidx.compose.runtime.SnapshotMutableIntStateImpl;

public final class MistakeCounterHolder {
    public final SnapshotMutableIntStateImpl mistakeCounter = new SnapshotMutableIntStateImpl(0);
}
