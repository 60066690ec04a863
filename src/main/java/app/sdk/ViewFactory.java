/*
 * Declares two methods that each return a d6.a_2 for a FactorySpec, one taking an Activity and one
 * a ContextWrapper.
 */
package app.sdk;

import android.app.Activity;
import android.content.ContextWrapper;

public interface ViewFactory {

  d6.a_2 createForActivity(Activity activity, FactorySpec spec);

  d6.a_2 createForContext(ContextWrapper context, FactorySpec spec);
}
