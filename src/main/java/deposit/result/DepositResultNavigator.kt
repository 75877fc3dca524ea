/*
 * Declares the navigation actions that the deposit result sheet and its buttons invoke.
 */
package deposit.result

interface DepositResultNavigator {
    fun dismiss()
    fun navigateToDeposit()
    fun navigateToSupport()
    fun navigateToItem(itemId: Int)
    fun navigateBack()
}
