package app.deposit5

import app.bonuses4.DepositStep
import app.deposit.steps.StepData

interface StepContainer {

    fun render()
    val steps: List<DepositStep<out StepData>>
    fun getStepCount() = steps.size
    fun showStepAt(index: Int, onFinished: () -> Unit) {}

}
