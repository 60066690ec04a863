package app.onboarding

import androidx.compose.runtime.mutableStateOf
import app.auth.AuthStore
import app.exam.ChildRepository

/** The getting-started step a user is on: adding a first child once signed in, or none left. */
sealed interface OnboardingStep {
    data object AddChild : OnboardingStep

    data object Done : OnboardingStep

    companion object {
        /** Whether the add-child step applies, as HomeScaffold last reported it. */
        val needsChild = mutableStateOf(false)

        /** A signed-in user whose loaded child list is empty still has to add a child. */
        fun from(auth: AuthStore, childStore: ChildRepository): OnboardingStep =
            if (auth.currentSession() != null && childStore.children?.isEmpty() == true) AddChild else Done

        fun onNeedsChildChanged(needsChild: Boolean) {
            this.needsChild.value = needsChild
        }
    }
}
