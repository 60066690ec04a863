/*
 * Holds six spring specs built once at class load, shared through static fields and a singleton
 * instance. The bouncy ones all use 0.9 as the first argument and the others 1.0, while the second
 * argument grows from 300 for slow to 3800 for fastest.
 */
package app.ui3;

import animation.InfiniteTransitions;
import animation.SpringSpec;

public final class SpringSpecs implements AnimationSpecHolder {
  public static final SpringSpecs INSTANCE = new SpringSpecs();
  public static final SpringSpec bouncySpringMedium = InfiniteTransitions.spring(0.9F, 700.0F, null, 4);
  public static final SpringSpec bouncySpringFast = InfiniteTransitions.spring(0.9F, 1400.0F, null, 4);
  public static final SpringSpec bouncySpringSlow = InfiniteTransitions.spring(0.9F, 300.0F, null, 4);
  public static final SpringSpec noBouncySpringFast = InfiniteTransitions.spring(1.0F, 1600.0F, null, 4);
  public static final SpringSpec noBouncySpringFastest = InfiniteTransitions.spring(1.0F, 3800.0F, null, 4);
  public static final SpringSpec noBouncySpringMedium = InfiniteTransitions.spring(1.0F, 800.0F, null, 4);
}
