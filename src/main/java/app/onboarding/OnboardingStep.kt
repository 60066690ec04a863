package app.onboarding

import app.auth.AuthStore
import app.exam.ChildRepository
import app.login.FlagSetterContinuation
import app.tag.model.ChildStateResolver
import app.tag.model.DictationRoute

/**
 * HomeScaffold's name for the child state (ChildStateResolver): adding a child is the step of a user signed out with
 * no children, who sees demo data (its DictationRoute); every other state is done.
 */
sealed interface OnboardingStep {
    data object AddChild : OnboardingStep

    data object Done : OnboardingStep

    companion object {
        fun from(auth: AuthStore, childStore: ChildRepository): OnboardingStep =
            if (ChildStateResolver.resolve(auth, childStore) is DictationRoute) AddChild else Done

        /** Demo mode follows the step (FlagSetterContinuation's body): ApiClient refuses writes while it applies. */
        fun onNeedsChildChanged(needsChild: Boolean) {
            FlagSetterContinuation(needsChild, null).invokeSuspend(Unit)
        }
    }
}
