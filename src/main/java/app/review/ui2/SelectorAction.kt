/*
 * Bundles many one-argument lambdas chosen by variant: key and id selectors, navigation argument
 * setup, predicates, handlers that return Unit, and semantics text. Every branch first casts arg,
 * so a wrong type, or null for a non-null target, throws.
 */
package app.review.ui2

import android.content.Context
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.navigation.NavArgumentBuilder
import androidx.navigation.NavType
import app.coroutine.CommonUtils
import app.study.KeyedEntry
import app.study.ReviewEntry
import app.study.StudyEvent
import app.study.StudyItem
import app.study.StudyRecord
import app.study.TopicItem
import com.valvito.app.core.model.MemoryCard
import com.valvito.app.core.model.Mistake

/**
 * 按 [variant] 分派的单参数 lambda：列表 key 选择、导航参数配置、语义描述等。
 */
public class SelectorAction(val variant: Int) : (Any?) -> Any? {
    override fun invoke(arg: Any?): Any? = when (variant) {
        // The cast allows null, so a null index still reaches concat.
        0 -> CommonUtils.concat(arg as Int?, "hitSkeleton")
        1 -> (arg as StudyItem).key
        2 -> (arg as StudyItem).key
        3 -> "「" + (arg as String) + "」"
        4 -> (arg as MemoryCard).id
        5 -> (arg as StudyRecord).id
        6 -> (arg as TopicItem).key
        7 -> {
            // Variants 7 to 15 only configure the builder: 7 is a string defaulting to
            // "knowledge", 8 a boolean defaulting to false, 9, 10, 13 and 14 strings defaulting to
            // empty, and 11, 12 and 15 strings with no default.
            val builder = arg as NavArgumentBuilder
            builder.type = NavType.StringType
            builder.defaultValue = "knowledge"
            Unit
        }
        8 -> {
            val builder = arg as NavArgumentBuilder
            builder.type = NavType.BoolType
            builder.defaultValue = false
            Unit
        }
        9 -> {
            val builder = arg as NavArgumentBuilder
            builder.type = NavType.StringType
            builder.defaultValue = ""
            Unit
        }
        10 -> {
            val builder = arg as NavArgumentBuilder
            builder.type = NavType.StringType
            builder.defaultValue = ""
            Unit
        }
        11 -> {
            val builder = arg as NavArgumentBuilder
            builder.type = NavType.StringType
            Unit
        }
        12 -> {
            val builder = arg as NavArgumentBuilder
            builder.type = NavType.StringType
            Unit
        }
        13 -> {
            val builder = arg as NavArgumentBuilder
            builder.type = NavType.StringType
            builder.defaultValue = ""
            Unit
        }
        14 -> {
            val builder = arg as NavArgumentBuilder
            builder.type = NavType.StringType
            builder.defaultValue = ""
            Unit
        }
        15 -> {
            val builder = arg as NavArgumentBuilder
            builder.type = NavType.StringType
            Unit
        }
        16 -> (arg as MemoryCard).id
        17 -> (arg as KeyedEntry).key
        18 -> {
            // The branch depends on whether the device reports the leanback feature, checked
            // through the Context looked up with LocalContext.
            val scope = arg as b1.v1_2
            // 非电视设备与电视设备（leanback）取不同的值
            if (!(b1.u_2.E(scope, LocalContext) as Context).packageManager
                    .hasSystemFeature("android.software.leanback")
            ) {
                s.b_2.c
            } else {
                s.e_2.b
            }
        }
        19 -> {
            arg as y1.b_2?
            s.j0_2.a
            Unit
        }
        20 -> {
            // Gives true for every argument, null included.
            arg as m2.h0_2?
            true
        }
        21 -> {
            // False only when input is non-null and its a equals 2; null gives true.
            val input = arg as m2.h0_2?
            !(input != null && input.a == 2)
        }
        22 -> {
            // Variants 22 to 24 only check the argument type and return Unit.
            arg as Float
            Unit
        }
        23 -> {
            arg as StudyEvent
            Unit
        }
        24 -> {
            arg as Mistake
            Unit
        }
        // A mistake without a subject sorts as if its sortOrder were 0.
        25 -> (arg as Mistake).subject?.sortOrder ?: 0
        26 -> (arg as Mistake).createdAt
        27 -> (arg as ReviewEntry).item.key
        28 -> {
            a3.b0_2.b(arg as SemanticsPropertyReceiver, "正在出题，通常需要十到三十秒")
            Unit
        }
        else -> {
            // Catches every variant outside 0 to 28, negatives included.
            a3.b0_2.b(arg as SemanticsPropertyReceiver, "正在加载举一反三")
            Unit
        }
    }
}
