/*
 * Chooses one screen per caseIndex and composes it with callbacks built from the
 * NavHostController. Each branch creates its actions through rememberAction, and several call
 * ScreenSetupEffect first. The study material branch also reads title, path and summary from
 * entry.arguments. Indexes 0 to 3 and 5 to 11 each map to one screen, 4 throws, and any other
 * index shows DocumentPage.
 */
package app.gift

import app.family.ui.FamilyManageScreen as ReviewScreen
/* Kind 4's screen, FeedbackPage (app.pages), exists nowhere in the tree, and no route builds kind 4 (help and
   feedback are kinds 11 and 12); ScreenSetupEffect stands below under its design-system name.
import app.pages.FeedbackPage
import app.theme.ScreenSetupEffect
*/
import app.membership.ui.MembershipScreen
import app.membership.ui2.ReviewWidgetScreen as OptionsPage
import app.explore.ResourceWebTarget as StudyMaterial
import app.material.StudyMaterialScreen
import settings.HelpFeedbackScreen as AccountPage
import settings.MyFeedbackScreen as DocumentPage
import settings.AboutScreen as InfoPage
import settings.SettingsScreen as LinksPage
import settings.AppearanceScreen as NoticePage
import settings.PrivacyConsentScreen as StatementPage
import app.mistake.ui2.RouteNavigationLambda as NavControllerAction
import app.catalog.CatalogScreen
import app.navigation.NavControllerArgAction
// ScreenSetupEffect (app.theme) is the page's system bar setup, as the settings pages apply it.
import app.ui2.ApplyScreenSystemBars as ScreenSetupEffect

class ScreenContentLambda(
    private val controller: androidx.navigation.NavHostController,
    private val caseIndex: Int
) : (Any?, Any?, Any?, Any?) -> Any? {

    /**
     * The factories return Any?, so each branch casts the result to the function type its screen
     * expects. p1 to p4 are cast first, so a wrong argument type fails with ClassCastException
     * before any screen is built.
     */
    @Suppress("UNCHECKED_CAST")
    override operator fun invoke(p1: Any?, p2: Any?, p3: Any?, p4: Any?): Any? {
        val scope = p1 as n.o_2
        val entry = p2 as i5.j_2
        val composer = p3 as b1.o_2
        p4 as Int
        // rememberAction needs the b1.n0_2 view of the composer, so a b1.o_2 of another type fails
        // at this cast.
        val composerImpl = composer as b1.n0_2
        when (caseIndex) {
            0 -> {
                // Branches differ only in which action class they build and the index passed with
                // the controller. The indexes are per class, so equal numbers in different classes
                // need not match.
                val onBack = rememberAction(composerImpl) { i5.l_2(controller, 9) }
                GiftCardScreen(onBack as () -> Unit)
            }

            1 -> {
                ScreenSetupEffect()
                val bundle = entry.arguments
                // A missing bundle or title key yields an empty string, which the check below
                // replaces.
                var title = bundle?.getString("title") ?: ""
                // Fall back to the default title when none was passed
                if (title.length == 0) {
                    title = "\u5b66\u4e60\u8d44\u6599"
                }
                // The path stays empty when absent. The summary becomes null whether it is missing
                // or empty, so a summary of "" reaches StudyMaterial as null.
                val path = bundle?.getString("path") ?: ""
                val summary = bundle?.getString("summary")?.takeIf { it.length > 0 }
                val material = StudyMaterial(title, path, summary)
                val onBack = rememberAction(composerImpl) { i5.l_2(controller, 10) }
                StudyMaterialScreen(material, onBack as () -> Unit)
            }

            2 -> {
                val onBack = rememberAction(composerImpl) { i5.l_2(controller, 11) }
                MembershipScreen(onBack as () -> Unit)
            }

            3 -> {
                ScreenSetupEffect()
                val onBack = rememberAction(composerImpl) { NavControllerAction(controller, 8) }
                val onOpen = rememberAction(composerImpl) { NavControllerArgAction(controller, 10) }
                // The third CatalogScreen argument is always null in this branch.
                CatalogScreen(onBack as () -> Unit, onOpen as (String) -> Unit, null)
            }

            4 -> {
                /* FeedbackPage exists nowhere in the tree; no route builds this kind (NavHostGraph and TabNavHost build
                   kinds 0, 2, 3 and 5-12, registerResourceRoute kind 1).
                val onBack = rememberAction(composerImpl) { NavControllerAction(controller, 28) }
                FeedbackPage(onBack as () -> Unit, null, composer, 0)
                */
                throw NoWhenBranchMatchedException()
            }

            5 -> {
                ScreenSetupEffect()
                val first = rememberAction(composerImpl) { NavControllerAction(controller, 17) }
                val second = rememberAction(composerImpl) { NavControllerAction(controller, 18) }
                ReviewScreen(first as () -> Unit, second as () -> Unit)
            }

            6 -> {
                ScreenSetupEffect()
                val onBack = rememberAction(composerImpl) { NavControllerAction(controller, 27) }
                OptionsPage(onBack as () -> Unit)
            }

            7 -> {
                val first = rememberAction(composerImpl) { NavControllerAction(controller, 10) }
                val second = rememberAction(composerImpl) { NavControllerAction(controller, 11) }
                val third = rememberAction(composerImpl) { NavControllerAction(controller, 12) }
                val fourth = rememberAction(composerImpl) { NavControllerAction(controller, 13) }
                val fifth = rememberAction(composerImpl) { NavControllerAction(controller, 14) }
                LinksPage(
                    first as () -> Unit,
                    second as () -> Unit,
                    third as () -> Unit,
                    fourth as () -> Unit,
                    fifth as () -> Unit,
                )
            }

            8 -> {
                val onBack = rememberAction(composerImpl) { NavControllerAction(controller, 19) }
                InfoPage(onBack as () -> Unit)
            }

            9 -> {
                val onBack = rememberAction(composerImpl) { NavControllerAction(controller, 9) }
                NoticePage(onBack as () -> Unit)
            }

            10 -> {
                val onBack = rememberAction(composerImpl) { NavControllerAction(controller, 20) }
                StatementPage(onBack as () -> Unit)
            }

            11 -> {
                val first = rememberAction(composerImpl) { NavControllerAction(controller, 15) }
                val second = rememberAction(composerImpl) { NavControllerAction(controller, 16) }
                AccountPage(first as () -> Unit, second as () -> Unit)
            }

            else -> {
                // Kind 12, every index above 12 and every negative index land here.
                val onBack = rememberAction(composerImpl) { NavControllerAction(controller, 26) }
                DocumentPage(onBack as () -> Unit)
            }
        }
        // Every branch that completes yields Unit.
        return Unit
    }

    // Reuses the remembered callback unless the controller changed
    private fun rememberAction(composer: b1.n0_2, factory: () -> Any): Any? {
        val changed = composer.i(controller)
        var value = composer.Q()
        // A new callback is built and written through composer.o0 when composer.i(controller)
        // returns true or composer.Q() returns the very b1.n_2.a object. Otherwise the value read
        // from Q() is returned as it is.
        if (changed || value === b1.n_2.a) {
            value = factory()
            composer.o0(value)
        }
        return value
    }
}
