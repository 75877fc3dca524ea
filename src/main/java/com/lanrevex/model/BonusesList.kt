/*
 * Holds the promo bonus list and passes it through a Parcel with hand-written code, while the
 * nested Bonus, Group and SourceInfo types get their Parcel code from @Parcelize. writeToParcel
 * and CREATOR.createFromParcel must agree on order: the simple list first, then the groups. Each
 * list element is written with writeList and read back with its nested type's class loader, so
 * those types must stay Parcelable. Gson fills the fields by the JSON names in the annotations.
 */
package com.lanrevex.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize
import java.io.Serializable

/**
 * The promo bonuses on offer: single bonuses, and groups whose options are bonuses too.
 */
data class BonusesList(
    @SerializedName("simpleBonusesList")
    val simpleBonusesList: List<Bonus>? = null,
    @SerializedName("groupBonusesList")
    val groupBonusesList: List<Group>? = null
) : Parcelable, Serializable {

    /**
     * A single bonus. Its amount and requiredVolume are whole numbers.
     */
    @Parcelize
    data class Bonus(
        @SerializedName("slug") val slug: String = "",
        @SerializedName("name") val name: String = "",
        @SerializedName("description") val description: String? = null,
        @SerializedName("amount") val amount: Int = 0,
        @SerializedName("requiredVolume") val requiredVolume: Int = 0,
        @SerializedName("sourceInfo") val sourceInfo: SourceInfo? = null
    ) : Parcelable, Serializable

    /**
     * A group's options are full Bonus entries, so they are parcelled the same way as single
     * bonuses.
     */
    @Parcelize
    data class Group(
        @SerializedName("slug") val slug: String = "",
        @SerializedName("name") val name: String = "",
        @SerializedName("description") val description: String? = null,
        @SerializedName("options") val options: List<Bonus> = emptyList()
    ) : Parcelable, Serializable

    /**
     * Where a bonus comes from, with two cover image links.
     */
    @Parcelize
    data class SourceInfo(
        @SerializedName("sourceTypeId") val sourceTypeId: Int? = null,
        @SerializedName("referenceName") val referenceName: String? = null,
        @SerializedName("coverImageUrl") val coverImageUrl: String? = null,
        @SerializedName("coverNewImageUrl") val coverNewImageUrl: String? = null
    ) : Parcelable, Serializable

    override fun describeContents(): Int = 0

    /** Each list is written with writeList, which keeps null apart from empty. */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Must stay first, because createFromParcel reads the simple list first.
        parcel.writeList(simpleBonusesList)
        // Read second, so any new field goes after this one on both sides.
        parcel.writeList(groupBonusesList)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<BonusesList> = object : Parcelable.Creator<BonusesList> {
            // readArrayList returns an untyped list, hence the casts. Its class-loader overload is
            // deprecated on newer API levels.
            @Suppress("UNCHECKED_CAST", "DEPRECATION")
            override fun createFromParcel(parcel: Parcel): BonusesList = BonusesList(
                parcel.readArrayList(Bonus::class.java.classLoader) as List<Bonus>?,
                parcel.readArrayList(Group::class.java.classLoader) as List<Group>?
            )

            override fun newArray(size: Int): Array<BonusesList?> = arrayOfNulls(size)
        }
    }
}
