/*
 * Packages an owner, an action and its timing arguments so the run can happen later: invoke hands
 * the action, flags, duration and animation spec to owner.run and returns Unit.
 */
package app.ui3;

import kotlin.jvm.functions.Function0;
import kotlin.Unit;
import units.AnimationSpec;

public final class DeferredAction implements Function0 {
  public DeferredAction(ActionOwner owner, Function0 action, TextFlags flags, long duration, AnimationSpec animationSpec) {
    this.owner = owner;
    this.action = action;
    this.flags = flags;
    this.duration = duration;
    this.animationSpec = animationSpec;
  }

  @Override
  public final Object invoke() {
    long duration = this.duration;
    AnimationSpec spec = this.animationSpec;
    // The duration and spec are passed exactly as they were captured at construction.
    this.owner.run(this.action, this.flags, duration, spec);
    return Unit.INSTANCE;
  }

  public final AnimationSpec animationSpec;
  public final Function0 action;
  public final long duration;
  public final TextFlags flags;
  public final ActionOwner owner;
}
