/*
 * Defines the wizard steps as singletons. Each one holds the profile states that select it, its
 * substep titles and a substep count equal to the number of titles. The titles are read from the
 * application context when each object is first initialized. StartStep's isEnabled is the only
 * flag that can change, and StepSequence leaves disabled steps out of its substep counts.
 */
package registration

import app.resources2.ResourceIds2
import com.lanrevex.domain.auth.model.UserState

sealed interface WizardStep {

    val isEnabled: Boolean
    val requiredStates: List<UserState>
    val titles: List<String>
    val substepCount: Int

    object StartStep : WizardStep {
        /**
         * Held on a singleton, so once refreshStep sets it to false, every sequence created later
         * in the process also skips this step.
         */
        override var isEnabled = true
        override val requiredStates: List<UserState> = listOf(
            UserState.NeedStart,
            UserState.NeedAddInfoWithNames
        )
        override val titles: List<String> =
            listOf(
                com.lanrevex.App.context.getString(
                    ResourceIds2.registration_start
                )
            )
        override val substepCount = titles.size
    }

    object AddInfoStep : WizardStep {
        override val requiredStates = listOf(UserState.NeedAddInfo)
        override val titles: List<String> =
            listOf(
                com.lanrevex.App.context.getString(
                    ResourceIds2.registration_info
                )
            )
        override val substepCount = titles.size
        override val isEnabled = true
    }

    object AccountStep : WizardStep {
        override val requiredStates = listOf(
            UserState.NeedAcc
        )
        override val titles: List<String> = listOf(
            com.lanrevex.App.context.getString(
                ResourceIds2.registration_account
            ),
            com.lanrevex.App.context.getString(
                ResourceIds2.registration_account_type
            )
        )
        /**
         * There are two titles, so AccountStep covers substeps 0 and 1.
         */
        override val substepCount = titles.size
        override val isEnabled = true
    }

    object ConfirmOauthStep : WizardStep {
        override val requiredStates = listOf(UserState.NeedConfirmOauth)
        override val titles: List<String> = listOf("")
        override val substepCount = titles.size
        override val isEnabled = true
    }
}
