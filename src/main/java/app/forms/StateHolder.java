/*
 * Holds two snapshot-backed integer states, both starting at 0, that Compose observes so writes
 * recompose their readers.
 */
package app.forms;

import androidx.compose.runtime.SnapshotMutableIntStateImpl;

/**
 * 保存两个整数输入状态的类。
 */
public final class StateHolder {
    public final SnapshotMutableIntStateImpl questionState = new SnapshotMutableIntStateImpl(0);
    public final SnapshotMutableIntStateImpl answerState = new SnapshotMutableIntStateImpl(0);
}
