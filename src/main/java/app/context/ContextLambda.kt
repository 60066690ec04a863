/*
 * Function object that ignores the Context it receives and returns an empty list.
 */
package app.context

import android.content.Context
import kotlin.jvm.internal.Lambda

class  ContextLambda(arity: Int): Lambda<Any>(arity), Function1<Context, Any> {

          override fun invoke(p: Context) : Any  {
              return emptyList<Any>()
          }

        companion object  {
            /**
             * Arity 1 matches invoke's single Context parameter. Callers share this one instance.
             */
            @JvmField
            val INSTANCE : ContextLambda = ContextLambda(1)
        }
    }
