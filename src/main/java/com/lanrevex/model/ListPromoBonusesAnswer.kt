/*
 * Turns the promo bonus answer, filled by Gson from the "promoBonusesList" key, into display items
 * and carries it across Parcel boundaries. createListItems maps simple bonuses first, then group
 * bonuses, each into one PromoBonusItem. writeToParcel and CREATOR share one layout: an int
 * presence flag, then the BonusesList only when the flag is set.
 */
package com.lanrevex.model

import android.os.Parcel
import android.os.Parcelable
import android.text.Html
import java.io.Serializable
import promo.bonuses.PromoBonusItem
import promo.bonuses.PromoBonusOptionItem
import promo.bonuses.PromoBonusSourceInfoItem
import com.google.gson.annotations.SerializedName

data class ListPromoBonusesAnswer(
    @SerializedName("promoBonusesList")
    val promoBonuses: BonusesList? = null
) : Parcelable, Serializable {
    override fun describeContents(): Int {
        return 0
    }
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The flag goes first so that CREATOR knows whether any BonusesList data follows.
        if (promoBonuses == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            promoBonuses.writeToParcel(parcel, flags)
        }
    }

    /**
     * Returns an empty list when promoBonuses or both of its lists are null, and never returns
     * null.
     */
    fun createListItems(): ArrayList<PromoBonusItem> {
        val bonusesRex = ArrayList<PromoBonusItem>()
        promoBonuses?.simpleBonusesList?.forEach{ item ->
            val bonuses = ArrayList<PromoBonusOptionItem>()
            // A simple bonus becomes an item with exactly one option, built from its own slug,
            // amount and volume.
            bonuses.add(PromoBonusOptionItem(item.slug, item.amount, item.requiredVolume))
            bonusesRex.add(PromoBonusItem(
                Html.fromHtml(item.name)!!,
                item.description,
                item.slug ,
                bonuses,
                PromoBonusSourceInfoItem(item.sourceInfo?.sourceTypeId ?: 0, item.sourceInfo?.referenceName ?: "", item.sourceInfo?.coverImageUrl ?: "", item.sourceInfo?.coverNewImageUrl ?: "")))
        }

        promoBonuses?.groupBonusesList?.forEach{ item ->
            // The group takes the source info of the first option that has one
            var sourceInfoItem: PromoBonusSourceInfoItem? = null
            val bonuses = ArrayList<PromoBonusOptionItem>()
            item.options.forEach{ bonus ->
                bonuses.add(PromoBonusOptionItem(bonus.slug, bonus.amount, bonus.requiredVolume))
                if (sourceInfoItem == null) {
                    if (bonus.sourceInfo != null) {
                        sourceInfoItem = PromoBonusSourceInfoItem(bonus.sourceInfo?.sourceTypeId ?: 0, bonus.sourceInfo?.referenceName ?: "", bonus.sourceInfo?.coverImageUrl ?: "", bonus.sourceInfo?.coverNewImageUrl ?: "")
                    }
                }
            }


            bonusesRex.add(PromoBonusItem(
                Html.fromHtml(item.name)!!,
                item.description,
                item.slug ,
                bonuses,
                sourceInfoItem ?: PromoBonusSourceInfoItem(0, "", "", "")))
        }
        return bonusesRex
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ListPromoBonusesAnswer> = object : Parcelable.Creator<ListPromoBonusesAnswer> {
            override fun createFromParcel(parcel: Parcel): ListPromoBonusesAnswer {
                return ListPromoBonusesAnswer(
                    parcel.readInt().takeIf { it != 0 }?.let{BonusesList.CREATOR.createFromParcel(parcel)}
                )
            }

            override fun newArray(size: Int): Array<ListPromoBonusesAnswer?> {
                return arrayOfNulls(size)
            }
        }
    }
}
