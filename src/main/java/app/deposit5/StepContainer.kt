/*
 * Renderable step list; stepCount follows steps and goToStep does nothing unless overridden.
 */
package app.deposit5

import app.bonuses4.DepositStep
import app.deposit.steps.StepData

interface StepContainer {

    fun render()
    val steps: List<DepositStep<out StepData>>
    val stepCount: Int get() = steps.size
    fun goToStep(index: Int, onFinished: () -> Unit) {}

}
