/*
 * Holds a deposit method as Gson reads it, and @Parcelize lets it be passed between screens. It
 * fills the BasePaymentsAnswer view used by the method list from its own name, logo, slug and
 * categories, and paysysLabel overrides the base property directly in the constructor. Its type
 * picks the deposit flow through the checks at the end of the class. The steps come from the JSON
 * key telnoTra, not from their property name. The India cash flag is private and is read only
 * through isIndiaCash().
 */
package com.lanrevex.model

import android.os.Parcelable
import app.deposit.steps.AmountType
import com.google.gson.annotations.SerializedName
import com.lanrevex.model.deposits.DepositSettings
import com.lanrevex.network.api.models.trading_account.response.CurrencyItemResponse
import kotlinx.parcelize.Parcelize

/**
 * A deposit method offered for the account: its kind (type), currencies, banks and transfer
 * types, the form it needs (settings), its instructions and notifications, and the preset amounts
 * offered per currency name with whether amounts are whole or decimal.
 */
@Parcelize
data class DepositPaymentsAnswer(
    @SerializedName("code") val code: String = "",
    @SerializedName("name") val name: String = "",
    @SerializedName("slug") val slug: String = "",
    @SerializedName("type") val type: DepositPaymentType? = null,
    @SerializedName("logo") val logo: Logo? = null,
    @SerializedName("categories") val categories: List<Category>? = null,
    @SerializedName("paysysLabel") override val paysysLabel: PaysysLabel? = null,
    @SerializedName("accountFields") val accountFields: ArrayList<AccountFieldsItem>? = null,
    @SerializedName("transferTypes") val transferTypes: List<TransferTypesItem> = emptyList(),
    @SerializedName("banks") val banks: ArrayList<String>? = null,
    @SerializedName("currencies") val currencies: ArrayList<CurrencyItemResponse>? = null,
    @SerializedName("comboBankInstructions") val comboBankInstructions: HashMap<String, ComboBankInstructions>? = null,
    @SerializedName("comboBankOptions") val comboBankOptions: ComboBankOptions? = null,
    @SerializedName("userData") val userData: UserData = UserData(),
    @SerializedName("paysystemNotifications") val paysystemNotifications: ArrayList<DepositNotification> = ArrayList(),
    @SerializedName("settings") val settings: DepositSettings? = null,
    @SerializedName("paymentProofExampleUrl") val paymentProofExampleUrl: String? = null,
    @SerializedName("telnoTra") val depositSteps: DepositSteps? = null,
    @SerializedName("isBitcoin") val isBitcoin: Boolean = false,
    @SerializedName("isBinpay") val isBinpay: Boolean = false,
    @SerializedName("isIndiaCash") private val indiaCash: Boolean = false,
    @SerializedName("predefinedAmounts") val predefinedAmounts: Map<String, List<Double>> = emptyMap(),
    @SerializedName("amountType") val amountType: AmountType = AmountType.Float
) : BasePaymentsAnswer(), Parcelable {
    // name is non-null here, so bankName is never null for this type, even though the base type
    // allows null.
    override val bankName: String? get() = name
    // With no logo or no url this gives an empty string, because bankLogoUrl is non-null.
    override val bankLogoUrl: String get() = logo?.url.orEmpty()
    override val bankSlug: String get() = slug
    override val bankCategories: List<Category>? get() = categories

    // Each check compares type with one DepositPaymentType, so a null type makes every check
    // false.
    val isLocal: Boolean get() = type == DepositPaymentType.LOCAL_BANK
    val isCryptoCurrency: Boolean get() = type == DepositPaymentType.CRYPTO_CURRENCY
    val isVirtualAccount: Boolean get() = type == DepositPaymentType.VIRTUAL_BANKING

    // These checks are functions and the ones above are properties, but each works the same way,
    // by comparing type.
    fun isInstant(): Boolean = type == DepositPaymentType.INSTANT
    fun isInstantWithInstruction(): Boolean = type == DepositPaymentType.INSTANT_WITH_INSTRUCTION
    fun isNewFlowLocalBank(): Boolean = type == DepositPaymentType.LOCAL_BANK_V2
    fun isCombinedBanks(): Boolean = type == DepositPaymentType.COMBINED_PAYMENT
    // The only way to read the private flag from outside.
    fun isIndiaCash(): Boolean = indiaCash
}
