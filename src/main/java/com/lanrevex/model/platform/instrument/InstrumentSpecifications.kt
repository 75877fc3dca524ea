/*
 * Turns an AboutConditionItem into display-ready instrument specifications and carries them
 * between Android components as a Parcelable. fromConditions resolves labels and hints from string
 * resources, formats seven parameter values, and takes the description title and text, turning
 * null description fields into empty strings. Writing stores the parameter count, then each
 * parameter's three strings, then the description's two strings. Each Creator reads fields back in
 * exactly that order, so writeToParcel and createFromParcel must always be changed together.
 */
package com.lanrevex.model.platform.instrument

import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import com.lanrevex.App
import com.lanrevex.network.api.models.profit_calculator.AboutConditionItem
import java.math.RoundingMode
import java.text.DecimalFormat
import java.util.Locale
import resources.R

data class InstrumentSpecifications(
    val parameters: List<InstrumentParameter>,
    val description: Description
) : Parcelable {

    data class InstrumentParameter(
        val name: String,
        val value: String,
        val hint: String
    ) : Parcelable {
        override fun describeContents(): Int {
            return 0
        }

        /**
         * Writes name, value, then hint; createFromParcel below must read them in the same order.
         */
        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeString(name)
            out.writeString(value)
            out.writeString(hint)
        }

        class Creator : Parcelable.Creator<InstrumentParameter> {
            override fun createFromParcel(parcel: Parcel): InstrumentParameter {
                // Each readString is asserted with !!, so a null string at that position throws
                // NullPointerException instead of producing a parameter.
                return InstrumentParameter(
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!
                )
            }

            override fun newArray(size: Int): Array<InstrumentParameter?> {
                return arrayOfNulls(size)
            }
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<InstrumentParameter> = Creator()
        }
    }

    data class Description(
        val title: String,
        val text: String
    ) : Parcelable {
        class Creator : Parcelable.Creator<Description> {
            override fun createFromParcel(parcel: Parcel): Description {
                // Arguments are evaluated left to right, so the first string read becomes the
                // title and the second the text, matching writeToParcel.
                return Description(parcel.readString()!!, parcel.readString()!!)
            }

            override fun newArray(size: Int): Array<Description?> {
                return arrayOfNulls(size)
            }
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Description> = Creator()
        }

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeString(title)
            out.writeString(text)
        }
    }

    class Creator : Parcelable.Creator<InstrumentSpecifications> {
        override fun createFromParcel(parcel: Parcel): InstrumentSpecifications {
            // The count written first by writeToParcel sets the capacity and loop bound; a parcel
            // from mapParameters holds 7, giving seven three-string reads before the description.
            val length = parcel.readInt()
            val parameters = ArrayList<InstrumentParameter>(length)
            repeat(length) {
                parameters.add(InstrumentParameter.CREATOR.createFromParcel(parcel))
            }
            // Read only after every parameter, because writeToParcel writes the description last.
            val description = Description.CREATOR.createFromParcel(parcel)
            return InstrumentSpecifications(
                parameters = parameters,
                description = description
            )
        }

        override fun newArray(size: Int): Array<InstrumentSpecifications?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<InstrumentSpecifications> = Creator()

        /**
         * String resources come from App.Companion.appContext(), not a caller context, so this
         * needs the application to be initialised first.
         */
        fun fromConditions(conditionItem: AboutConditionItem): InstrumentSpecifications {
            return InstrumentSpecifications(
                parameters = mapParameters(conditionItem, App.Companion.appContext()),
                description = Description(conditionItem.description ?: "", conditionItem.fullDescription ?: "")
            )
        }

        private fun mapParameters(
            conditionItem: AboutConditionItem,
            context: Context
        ): List<InstrumentParameter> {
            // Used only for the margin percentage; one decimal with HALF_UP, so 12.25 formats as
            // "12.3".
            val profitRate =
                DecimalFormat("0.0").apply { roundingMode = RoundingMode.HALF_UP }
            // Two decimals with HALF_UP for both lot-size limits, so 0.125 formats as "0.13".
            val lotSizeFormat =
                DecimalFormat("0.00").apply { roundingMode = RoundingMode.HALF_UP }
            // The escaped $ is a literal prefix in the pattern, so a pip price of 1.5 formats as
            // "$1.50".
            val pipPriceFormat =
                DecimalFormat("\$0.00").apply { roundingMode = RoundingMode.HALF_UP }
            // List order is display order. Contract size gets default-locale grouping, so 100000
            // shows as "100,000" in an English locale. A null pipPrice shows "$0.00" and a null
            // marginPercent shows "0.0%". The swap value comes from a fixed string resource rather
            // than from conditionItem.
            return listOf(
                InstrumentParameter(
                    context.getString(R.string.instrument_specifications_digits),
                    conditionItem.digits.toString(),
                    context.getString(R.string.instrument_specifications_digits_hint)
                ),
                InstrumentParameter(
                    context.getString(R.string.instrument_specifications_contract_size),
                    String.format(
                        Locale.getDefault(),
                        "%,d",
                        conditionItem.contractSize
                    ),
                    context.getString(R.string.instrument_specifications_contract_size_hint)
                ),
                InstrumentParameter(
                    context.getString(R.string.instrument_specifications_pip),
                    conditionItem.pipPrice?.let { pipPriceFormat.format(it.toDouble()) } ?: "\$0.00",
                    context.getString(R.string.instrument_specifications_pip_hint)
                ),
                InstrumentParameter(
                    context.getString(R.string.instrument_specifications_min_lot_size),
                    lotSizeFormat.format(conditionItem.minVolume),
                    context.getString(R.string.instrument_specifications_min_lot_size_hint)
                ),
                InstrumentParameter(
                    context.getString(R.string.instrument_specifications_max_lot_size),
                    lotSizeFormat.format(conditionItem.maxVolume),
                    context.getString(R.string.instrument_specifications_max_lot_size_hint)
                ),
                InstrumentParameter(
                    context.getString(R.string.instrument_specifications_margin),
                    "${conditionItem.marginPercent?.let { profitRate.format(it.toDouble()) } ?: "0.0"}%",
                    context.getString(R.string.instrument_specifications_margin_hint)
                ),
                InstrumentParameter(
                    context.getString(R.string.instrument_specifications_swap),
                    context.getString(R.string.instrument_specifications_swap_value),
                    context.getString(R.string.instrument_specifications_swap_hint)
                )
            )
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        // The size goes first so the Creator knows how many parameters to read before it reaches
        // the description.
        out.writeInt(parameters.size)
        parameters.forEach {
            it.writeToParcel(out, flags)
        }
        // Written last; InstrumentSpecifications.Creator reads it only after the counted
        // parameters.
        description.writeToParcel(out, flags)
    }
}
