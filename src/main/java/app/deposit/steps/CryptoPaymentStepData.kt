package app.deposit.steps

import app.resources2.R
import com.lanrevex.App
import com.lanrevex.model.DepositNotification

/**
 * Step data for a crypto payment deposit step, including notification and disclaimer info.
 */
data class CryptoPaymentStepData(
    override val title: String = App.instance.getString(R.string.deposit_step_crypto),
    val shouldShowNotification: Boolean = false,
    val disclaimerData: DisclaimerData,
    val paysystemCode: String,
    val isBitcoin: Boolean,
    val notifications: List<DepositNotification>,
) : StepData
