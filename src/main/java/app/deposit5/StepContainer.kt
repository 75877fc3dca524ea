package app.deposit5

import app.bonuses4.DepositStep
import app.deposit.steps.DepositStepData

interface StepContainer {

    fun render()
    val steps: List<DepositStep<out DepositStepData>>
    fun getStepCount() = steps.size
    fun showStepAt(index: Int, onFinished: () -> Unit) {}

}
