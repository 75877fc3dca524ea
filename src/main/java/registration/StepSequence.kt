/*
 * Tracks a position within an ordered, non-empty list of steps: the current step, its substep
 * index, and progress, the number of enabled substeps before that point. It also holds the total
 * number of enabled substeps, which stepFor recounts before it picks the first step matching a
 * profile state.
 */
package registration

import com.lanrevex.domain.auth.model.UserState

class StepSequence(val steps: List<WizardStep>) {

    var progress: Int = 0
        private set
    var substepIndex: Int = 0
        private set
    var currentStep: WizardStep = steps[0]
        private set
    var totalSubsteps: Int = steps.countEnabledSubsteps(0)
        private set

    val currentTitle get() = currentStep.titles[substepIndex]

    private fun List<WizardStep>.countEnabledSubsteps(initial: Int) =
        fold(initial) { count, step ->
            count + if (step.isEnabled) step.substepCount else 0
        }

    fun moveTo(step: WizardStep, substepIndex: Int) {
        require(step in steps)
        // Any failed check throws IllegalArgumentException.
        require(substepIndex in 0..<step.substepCount)
        require(step.isEnabled)
        val stepIndex = steps.indexOf(step)
        currentStep = step
        this.substepIndex = substepIndex
        progress = steps.subList(0, stepIndex).countEnabledSubsteps(substepIndex)
    }

    fun stepFor(profileState: UserState): WizardStep {
        totalSubsteps = steps.countEnabledSubsteps(0)
        // Throws NoSuchElementException when no step lists the given state.
        return steps.first { it.requiredStates.contains(profileState) }
    }
}
