/*
 * Describes one local bank payment method, built from JSON fields named by the Gson annotations,
 * and lets it be passed as a Parcel or Java-serialized. writeToParcel writes the fields in
 * constructor order, and the private Parcel constructor, reached through CREATOR, reads them back
 * in that same order. Nullable fields get a leading 0/1 presence int, and collections get a size
 * int before their elements. Any field added, removed or reordered must be changed in both the
 * writer and the reader, or every later read shifts and fails.
 */
package com.lanrevex.model

import android.os.Parcel
import android.os.Parcelable
import com.lanrevex.model.deposits.DepositSettings
import com.lanrevex.network.api.models.trading_account.response.CurrencyItemResponse
import java.io.Serializable
import kotlinx.parcelize.parcelableCreator
import com.google.gson.annotations.SerializedName as JsonName

data class LocalBankPayment(
    @JsonName("accountFields")
    val accountFields: ArrayList<AccountFieldsItem>? = null,
    @JsonName("transferTypes")
    val transferTypes: List<TransferTypesItem>?,
    @JsonName("code")
    val code: String,
    @JsonName("banks")
    val banks: ArrayList<String>? = null,
    @JsonName("isInstant")
    val isInstant: Boolean? = null,
    @JsonName("name")
    val name: String,
    @JsonName("slug")
    val slug: String,
    @JsonName("currencies")
    val currencies: ArrayList<CurrencyItemResponse>? = null,
    @JsonName("type")
    val type: DepositPaymentType? = null,
    @JsonName("comboBankInstructions")
    val comboBankInstructions: HashMap<String, ComboBankInstructions>? = null,
    @JsonName("comboBankOptions")
    val comboBankOptions: ComboBankOptions? = null,

    @JsonName("userData")
    val userData: UserData,
    @JsonName("paysystemNotifications")
    val paysystemNotifications: ArrayList<DepositNotification>,
    @JsonName("settings")
    val settings: DepositSettings? = null,

    ) : Serializable, Parcelable {
    // Reads fields in the order written by writeToParcel; nullable fields are prefixed by a 0/1 presence flag
    private constructor(parcel: Parcel) : this(
        if (parcel.readInt() == 0) null else {
            // The size comes right after the presence flag of 1, so both ints must be read before
            // any element.
            val size = parcel.readInt()
            ArrayList<AccountFieldsItem>(size).apply {
                repeat(size) { add(AccountFieldsItem.CREATOR.createFromParcel(parcel)) }
            }
        },
        if (parcel.readInt() == 0) null else {
            val size = parcel.readInt()
            ArrayList<TransferTypesItem>(size).apply {
                // Each element is read with the parcelize-generated creator but written with its
                // own writeToParcel, so both must use the same layout.
                repeat(size) { add(parcelableCreator<TransferTypesItem>().createFromParcel(parcel)) }
            }
        },
        parcel.readString()!!,
        parcel.createStringArrayList(),
        if (parcel.readInt() == 0) null else parcel.readInt() != 0,
        parcel.readString()!!,
        parcel.readString()!!,
        if (parcel.readInt() == 0) null else {
            val size = parcel.readInt()
            ArrayList<CurrencyItemResponse>(size).apply {
                // Currencies are Java-serialized one by one inside the parcel and cast back,
                // unlike the other lists, which use Parcelable creators.
                repeat(size) { add(parcel.readSerializable() as CurrencyItemResponse) }
            }
        },
        if (parcel.readInt() == 0) null else DepositPaymentType.valueOf(parcel.readString()!!),
        if (parcel.readInt() == 0) null else {
            val size = parcel.readInt()
            HashMap<String, ComboBankInstructions>(size).apply {
                // Each entry is a key string followed by its parcelled value, matching the
                // writer's loop.
                repeat(size) { put(parcel.readString()!!, ComboBankInstructions.CREATOR.createFromParcel(parcel)) }
            }
        },
        if (parcel.readInt() == 0) null else ComboBankOptions.CREATOR.createFromParcel(parcel),
        UserData.CREATOR.createFromParcel(parcel),
        parcel.readInt().let { size ->
            ArrayList<DepositNotification>(size).apply {
                // There is no presence flag because paysystemNotifications is non-null, so the
                // size int is read directly.
                repeat(size) { add(DepositNotification.CREATOR.createFromParcel(parcel)) }
            }
        },
        if (parcel.readInt() == 0) null else DepositSettings.CREATOR.createFromParcel(parcel)
    )


    /**
     * Android looks up the creator through a static field named CREATOR, which this companion name
     * supplies.
     */
    companion object CREATOR : Parcelable.Creator<LocalBankPayment> {
        override fun createFromParcel(parcel: Parcel): LocalBankPayment {
            return LocalBankPayment(parcel)
        }

        override fun newArray(size: Int): Array<LocalBankPayment?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (accountFields == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(accountFields.size)
            accountFields.forEach {
                it.writeToParcel(parcel, flags)
            }
        }
        if (transferTypes == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(transferTypes.size)
            transferTypes.forEach {
                it.writeToParcel(parcel, flags)
            }
        }
        parcel.writeString(code)
        // banks has no 0/1 flag, because writeStringList records a null list itself and
        // createStringArrayList returns null for it.
        parcel.writeStringList(banks)
        // This takes two ints when set, so true writes 1,1 and false writes 1,0, while null writes
        // only 0.
        if (isInstant == null){
            parcel.writeInt(0)
        }else{
            parcel.writeInt(1)
            parcel.writeInt(if (isInstant) 1 else 0)
        }
        parcel.writeString(name)
        parcel.writeString(slug)
        if (currencies == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(currencies.size)
            currencies.forEach {
                parcel.writeSerializable(it)
            }
        }
        if (type == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // The enum is stored by constant name, and the reader's valueOf throws if that name
            // does not exist on the reading side.
            parcel.writeString(type.name)
        }
        if (comboBankInstructions == null){
            parcel.writeInt(0)
        }else {
            parcel.writeInt(1)
            parcel.writeInt(comboBankInstructions.size)
            // Entries follow HashMap iteration order, which is fine because the reader rebuilds a
            // map keyed by each string.
            comboBankInstructions.forEach {
                parcel.writeString(it.key)
                it.value.writeToParcel(parcel, flags)
            }
        }
        if (comboBankOptions == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            comboBankOptions.writeToParcel(parcel, flags)
        }
        userData.writeToParcel(parcel, flags)
        // An empty list writes only a 0 size, which the reader turns into an empty list, never
        // null.
        paysystemNotifications.let {
            parcel.writeInt(it.size)
            it.forEach {notification->
                notification.writeToParcel(parcel,flags)
            }
        }
        // settings is written last, so the reader's final presence check lines up only if every
        // earlier field was consumed exactly.
        if (settings == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            settings.writeToParcel(parcel, flags)
        }
    }
}
