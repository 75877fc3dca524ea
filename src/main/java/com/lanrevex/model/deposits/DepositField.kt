/*
 * Describes one deposit form field: its name and label, per-currency value maps, and an optional
 * PresenceData read from the JSON key "needOn" and an optional FieldOption. values maps a currency
 * to an inner map of entries. getSpinnerValues returns the entry values for one currency, and
 * getBanks turns the same entries into BankItem objects, but only for the three bank-field names.
 * writeToParcel marks each nullable part with a 0/1 int and gives each map a size prefix, and
 * createFromParcel reads that layout back, so the two must change together.
 */
package com.lanrevex.model.deposits

import android.os.Parcel
import android.os.Parcelable
import app.form.input.BankItem
import java.io.Serializable
import app.resources2.StringIds
import com.google.gson.annotations.SerializedName

data class DepositField(
    val name: String = "",
    val label: String = "",
    val values: HashMap<String, HashMap<String, String>?>? = null,
    @SerializedName("needOn") val presenceData: PresenceData? = null,
    @SerializedName("options") val options: FieldOption? = null
) : Serializable, Parcelable {
    class Creator : Parcelable.Creator<DepositField> {

        override fun createFromParcel(parcel: Parcel): DepositField {
            val name = parcel.readString()!!
            val label = parcel.readString()!!

            // A 0 flag means values was null; otherwise a size int and that many entries follow.
            val hashMapIsNull = parcel.readInt() == 0
            val values = if (hashMapIsNull) null else {
                val mapSize: Int = parcel.readInt()
                HashMap<String, HashMap<String, String>?>(mapSize)
                    .also { map ->
                        for (i in 0 until mapSize) {
                            val key: String = parcel.readString()!!
                            // Each inner map has its own null flag, so a currency mapped to null
                            // reads back as null, not as an empty map.
                            val valuesIsNull = parcel.readInt() == 0
                            val value = if (valuesIsNull) null else {
                                val valuesSize: Int = parcel.readInt()
                                HashMap<String, String>(valuesSize)
                                    .also {
                                        for (valueIndex in 0 until valuesSize) {
                                            val valueKey = parcel.readString()!!
                                            val valueValue = parcel.readString()!!
                                            it[valueKey] = valueValue
                                        }
                                    }
                            }
                            map[key] = value
                        }
                    }
            }

            // After a 1 flag the nested object's own fields follow, and its CREATOR reads them
            // straight from the same parcel.
            val presenceDataIsNull = parcel.readInt() == 0
            val presenceData =
                if (presenceDataIsNull) null else PresenceData.CREATOR.createFromParcel(parcel)

            val optionIsNull = parcel.readInt() == 0
            val option = if (optionIsNull) null else FieldOption.CREATOR.createFromParcel(parcel)

            return DepositField(name, label, values, presenceData, option)
        }

        override fun newArray(size: Int): Array<DepositField?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<DepositField> = Creator()
    }

    fun isBankField(): Boolean {
        return name in setOf("bankCode", "paymentMethod", "fromBank")
    }

    fun getSpinnerValues(currency: String): List<String>? {
        //Смотрим наличие необходимых значение
        //Если их нет, возвращаем null
        return if (values != null && values[currency] != null) {
            // The order follows HashMap iteration, not the order the entries arrived in.
            values[currency]!!.values.toList()
        } else {
            null
        }
    }

    fun getBanks(currency: String): List<BankItem> {
        return if (isBankField()) {
            // Each inner entry passes its value before its key, so "001" to "First Bank" becomes
            // BankItem(StringIds.bank, "First Bank", "001"). A null values map, a missing currency
            // or a null inner map gives an empty list.
            values?.get(currency)?.toList()?.map {
                BankItem(StringIds.bank, it.second, it.first)
            } ?: emptyList()
        } else {
            emptyList()
        }
    }

    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
        parcel.writeString(label)
        if (values == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(values.size)
            // Map entries are written as key, null flag, then size and pairs, which is the order
            // createFromParcel reads them in.
            values.forEach { (key, value) ->
                parcel.writeString(key)
                if (value == null) {
                    parcel.writeInt(0)
                } else {
                    parcel.writeInt(1)
                    parcel.writeInt(value.size)
                    value.forEach { (valueKey, valueValue) ->
                        parcel.writeString(valueKey)
                        parcel.writeString(valueValue)
                    }
                }
            }
        }
        // The nested objects are written with the same 0/1 null flag as values, each followed by
        // its own writeToParcel output.
        if (presenceData == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            presenceData.writeToParcel(parcel, flags)
        }
        if (options == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            options.writeToParcel(parcel, flags)
        }
    }
}
