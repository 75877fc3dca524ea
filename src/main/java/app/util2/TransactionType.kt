/*
 * A closed set of four transaction kinds, each a singleton carrying its string value. They are
 * Parcelable through @Parcelize and also Serializable, so either mechanism can carry them.
 */
package app.util2

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import java.io.Serializable

sealed class TransactionType(val value: String) : Parcelable, Serializable {
    @Parcelize
    object Deposit : TransactionType("Deposit")

    @Parcelize
    object Withdraw : TransactionType("Withdraw")

    @Parcelize
    object WalletDeposit : TransactionType("Wallet_dep")

    @Parcelize
    object WalletWithdraw : TransactionType("Wallet_with")
}
