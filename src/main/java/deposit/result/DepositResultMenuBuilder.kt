/*
 * Decides which buttons the deposit result sheet shows and what each click does. getActions picks
 * one builder based on the verification flag, then the request outcome, then isIndiaCash, and
 * finally the processing status. Each builder returns buttons made of a label, a click lambda that
 * calls the injected DepositResultNavigator, and an action color. Nothing is cached, so every
 * getActions call builds new button objects.
 */
package deposit.result

import android.content.Context
import analytics.Analytics
import app.deposit.payments.DepositTextProvider
import app.resources2.DimenIds
import app.resources2.ResourceIds
import app.resources2.ResourceIds2
import app.util2.UiUtils
import util.resolveColor

class DepositResultMenuBuilder(
    private val context: Context,
    private val isAccountExists: Boolean,
    private val isVerificationRequestPending: Boolean,
    private val isIndiaCash: Boolean,
    private val depResFragmentNavigationHelper: DepositResultNavigator,
    private val depositRequestResult: ResultOutcome?,
    private val depositStatus: DepositResultStatus?,
) {

    /**
     * Supplies the label for the single button in buildTelegramActions.
     */
    private val telegramTextProvider = DepositTextProvider()
    /**
     * The checks run in priority order: a pending verification beats an ERROR result, and ERROR
     * beats isIndiaCash. For example, isVerificationRequestPending = false, depositRequestResult =
     * ERROR and isIndiaCash = true gives the two error buttons.
     */
    fun getActions(): List<DepositResultBottomSheetBtn> {
        return if (isVerificationRequestPending) {
            buildPendingOrFailActions()
        } else if (depositRequestResult == ResultOutcome.ERROR) {
            buildErrorActions()
        } else if (isIndiaCash) {
            buildTelegramActions()
        } else {
            buildBankActions()
        }
    }

    private fun buildBankActions(): List<DepositResultBottomSheetBtn> {
        // An existing account gets the button that leads to the account menu item; otherwise the
        // button leads to the support route.
        val actions =
            if (isAccountExists) buildPendingActions() else buildSuccessActions()
        // A null status, or any status not listed here, yields no buttons. FAIL discards the list
        // built above.
        return when (depositStatus) {
            DepositResultStatus.PENDING, DepositResultStatus.UNKNOWN,
            DepositResultStatus.SUCCESS -> actions

            DepositResultStatus.FAIL -> buildFailActions()
            else -> emptyList()
        }
    }

    /**
     * With the bottom sheet's navigator, retry only closes the sheet, while switch method pops the
     * back stack to the account summary.
     */
    private fun buildErrorActions(): List<DepositResultBottomSheetBtn> {
        return listOf(
            DepositResultBottomSheetBtn(
                context.getString(ResourceIds2.retry),
                { depResFragmentNavigationHelper.navigateBack() },
                context.resolveColor(DimenIds.secondaryActionColor)
            ),
            DepositResultBottomSheetBtn(
                context.getString(ResourceIds2.switchMethod),
                { depResFragmentNavigationHelper.navigateToDeposit() },
                context.resolveColor(DimenIds.primaryActionColor)
            )
        )
    }

    /**
     * Used for the FAIL status. Its switch-method button calls navigateToDeposit, as in
     * buildErrorActions.
     */
    private fun buildFailActions(): List<DepositResultBottomSheetBtn> {
        return listOf(
            DepositResultBottomSheetBtn(
                context.getString(ResourceIds2.retry),
                { },
                context.resolveColor(DimenIds.secondaryActionColor)
            ),
            DepositResultBottomSheetBtn(
                context.getString(ResourceIds2.switchMethod),
                { depResFragmentNavigationHelper.navigateToDeposit() },
                context.resolveColor(DimenIds.primaryActionColor)
            )
        )
    }

    private fun buildTelegramActions(): List<DepositResultBottomSheetBtn> {
        return listOf(
            DepositResultBottomSheetBtn(telegramTextProvider.getHint(context), {
                depResFragmentNavigationHelper.navigateBack()
                UiUtils.openTelegramBot(context)
                Analytics.logEvent(
                    "CLICK", mapOf("af_content_id" to "telegram_bot")
                )
            }, context.resolveColor(DimenIds.primaryActionColor))
        )
    }

    private fun buildPendingActions(): List<DepositResultBottomSheetBtn> {
        return listOf(
            DepositResultBottomSheetBtn(
                context.getString(ResourceIds2.proceed), {
                    // Closes the sheet before asking the host to select the account menu item.
                    depResFragmentNavigationHelper.navigateBack()
                    depResFragmentNavigationHelper.navigateToItem(ResourceIds.accountItem)
                }, context.resolveColor(DimenIds.primaryActionColor)
            )
        )
    }

    private fun buildPendingOrFailActions(): List<DepositResultBottomSheetBtn> {
        return if (isVerificationRequestPending) {
            // With a pending verification request, the single proceed button only dismisses the
            // sheet.
            listOf(
                DepositResultBottomSheetBtn(
                    context.getString(ResourceIds2.proceed),
                    { depResFragmentNavigationHelper.dismiss() },
                    context.resolveColor(DimenIds.primaryActionColor)
                )
            )
        } else {
            listOf(
                DepositResultBottomSheetBtn(
                    context.getString(ResourceIds2.close),
                    { depResFragmentNavigationHelper.dismiss() },
                    context.resolveColor(DimenIds.secondaryActionColor)
                ),
                DepositResultBottomSheetBtn(
                    context.getString(ResourceIds2.pendingAction),
                    { depResFragmentNavigationHelper.navigateToItem(ResourceIds.pendingVerificationItem) },
                    context.resolveColor(DimenIds.primaryActionColor)
                )
            )
        }
    }

    private fun buildSuccessActions(): List<DepositResultBottomSheetBtn> {
        return listOf(
            DepositResultBottomSheetBtn(
                context.getString(ResourceIds2.proceed), {
                    // Same order as the pending path: close the sheet, then navigate to support,
                    // which the bottom sheet's navigator turns into opening the wallet history
                    // screen.
                    depResFragmentNavigationHelper.navigateBack()
                    depResFragmentNavigationHelper.navigateToSupport()
                }, context.resolveColor(DimenIds.primaryActionColor)
            )
        )
    }
}
