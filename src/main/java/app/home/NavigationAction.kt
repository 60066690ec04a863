/*
 * Turns a click payload into a navigation call. The constructor's kind decides which payload type
 * is expected and which route string is built, and invoke casts the payload and hands the route to
 * the held NavController. Most routes append an id to a fixed prefix. Kinds 5 and 6 build a query
 * route with Uri-encoded values, and kinds 3, 7 and the fallback leave route building to helper
 * functions.
 */
package app.home

import android.net.Uri
import androidx.navigation.NavController
import app.explore.ExploreArticle
import app.explore.ResourceWebTarget
import app.explore.SubjectCardModel
import app.explore.buildResourceRoute
import app.explore.subjectRoute
import app.study.PanoramaModule
import app.study.WeakPointView
import app.review.ui2.CardMode
import com.valvito.app.core.model.Exam
import com.valvito.app.core.model.LearningResource
import com.valvito.app.core.model.MemoryCard
import com.valvito.app.core.model.Mistake
import com.valvito.app.core.model.StudyPlan
import app.studyplan.ui.UiActionLambda

/**
 * Each instance serves one kind for its whole life, and the payload must match that kind's type or
 * the cast throws ClassCastException.
 */
class NavigationAction(val navigator: NavController, val kind: Int) : (Any) -> Unit {
    override fun invoke(p: Any) {
        when (kind) {
            // A Mistake with id 42 gives the route mistakes/flashcard/42.
            0 -> navigator.navigate(buildString {
                append("mistakes/flashcard/")
                append((p as Mistake).id)
            })
            1 -> navigator.navigate(buildString {
                append("mistakes/detail/")
                append((p as Mistake).id)
            })
            2 -> navigator.navigate(buildString {
                append("exams/detail/")
                append((p as Exam).id)
            })
            3 -> {
                val card = p as SubjectCardModel
                navigator.navigate(subjectRoute(card.title, card.publicPath, null))
            }
            4 -> navigator.navigate(buildString {
                append("memory/home?mode=")
                append((p as CardMode).value)
            })
            5 -> {
                val article = p as ExploreArticle
                val title = article.title
                val path = article.path
                ResourceWebTarget(title, path, null)
                // Title and path are encoded, so spaces or ampersands in them cannot split the
                // query string.
                navigator.navigate(buildString {
                    append("knowledge/resource?path=")
                    append(Uri.encode(path))
                    append("&title=")
                    append(Uri.encode(title))
                    append("&summary=")
                    append(Uri.encode(""))
                })
            }
            6 -> {
                val module = p as PanoramaModule
                val title = module.title
                // A module code of abc gives the path /resources/abc, which Uri.encode turns into
                // %2Fresources%2Fabc inside the route.
                val path = "/resources/" + module.code
                val summary = module.summary
                ResourceWebTarget(title, path, summary)
                navigator.navigate(buildString {
                    append("knowledge/resource?path=")
                    append(Uri.encode(path))
                    append("&title=")
                    append(Uri.encode(title))
                    append("&summary=")
                    append(Uri.encode(summary))
                })
            }
            // Kind 7 and every kind outside 0 to 12 route a LearningResource through
            // buildResourceRoute.
            7 -> navigator.navigate(buildResourceRoute(p as LearningResource))
            8 -> navigator.navigate(buildString {
                append("memory/detail/")
                append((p as MemoryCard).id)
                append("?fromReview=true")
            })
            9 -> navigator.navigate(buildString {
                append("mistakes/detail/")
                append((p as Mistake).id)
            })
            // Only this kind passes a second argument to navigate, which is UiActionLambda(1) used
            // as the options builder.
            10 -> navigator.navigate(buildString {
                append("plans/detail/")
                append((p as StudyPlan).id)
            }, UiActionLambda(1))
            11 -> navigator.navigate(buildString {
                append("mistakes/weak-point/")
                append((p as WeakPointView).weakPoint.id)
            })
            // This uses the same prefix as kind 11 and appends /review, so id 7 gives
            // mistakes/weak-point/7/review.
            12 -> navigator.navigate(buildString {
                append("mistakes/weak-point/")
                append((p as WeakPointView).weakPoint.id)
                append("/review")
            })
            else -> navigator.navigate(buildResourceRoute(p as LearningResource))
        }
    }
}
