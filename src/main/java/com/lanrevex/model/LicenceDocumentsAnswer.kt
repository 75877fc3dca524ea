/*
 * Wraps an optional map of string keys to optional LicenceDocuments, read from the JSON key
 * licenceDocuments, and parcels it by hand. writeToParcel emits a presence flag, the entry count,
 * then for each entry its key, a presence flag and the nested value, and CREATOR reads that same
 * layout back. This keeps a null map distinct from an empty map.
 */
package com.lanrevex.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class LicenceDocumentsAnswer(@SerializedName("licenceDocuments") val documentsByCountryList: HashMap<String, LicenceDocuments?>? = null) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<LicenceDocumentsAnswer> = object : Parcelable.Creator<LicenceDocumentsAnswer> {
            override fun createFromParcel(source: Parcel): LicenceDocumentsAnswer {
                var map: HashMap<String?, LicenceDocuments?>? = null
                // A leading 0 marks a null map, otherwise the entry count follows
                if (source.readInt() != 0) {
                    val size = source.readInt()
                    map = HashMap(size)
                    repeat(size) {
                        // A 0 flag gives a null entry; otherwise LicenceDocuments reads its two
                        // strings from the same position.
                        map[source.readString()] =
                            if (source.readInt() == 0) null else LicenceDocuments.CREATOR.createFromParcel(source)
                    }
                }
                // Keys were collected as nullable because readString can return null; this cast
                // does not check them.
                @Suppress("UNCHECKED_CAST")
                return LicenceDocumentsAnswer(map as HashMap<String, LicenceDocuments?>?)
            }

            override fun newArray(size: Int): Array<LicenceDocumentsAnswer?> = arrayOfNulls(size)
        }
    }

    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        val documentsByCountryList = documentsByCountryList
        if (documentsByCountryList == null) {
            out.writeInt(0)
        } else {
            // For the map with one entry "GB" to null, the parcel holds 1, 1, "GB", 0.
            out.writeInt(1)
            out.writeInt(documentsByCountryList.size)
            for ((key, value) in documentsByCountryList) {
                out.writeString(key)
                if (value == null) {
                    out.writeInt(0)
                } else {
                    out.writeInt(1)
                    // The nested value is written inline without a class name, so the reader must
                    // call LicenceDocuments.CREATOR directly.
                    value.writeToParcel(out, flags)
                }
            }
        }
    }
}
