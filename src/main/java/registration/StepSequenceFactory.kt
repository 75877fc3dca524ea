/*
 * Builds the registration sequence: the start step, then additional info, then account.
 */
package registration

object StepSequenceFactory {
    fun createSequence() = StepSequence(
        listOf(
            WizardStep.StartStep,
            WizardStep.AddInfoStep,
            WizardStep.AccountStep
        )
    )
}
