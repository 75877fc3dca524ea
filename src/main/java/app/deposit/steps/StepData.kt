/*
 * Sealed root of deposit step payloads; EmptyStepData stands in with an empty title.
 */
package app.deposit.steps

sealed interface StepData {
    val title: String
    object EmptyStepData: StepData {
        override val title: String
            get() = ""
    }
}
