/*
 * Models four singleton states (Idle, Loading, Ready, Failed) that can travel through a Parcel.
 * Each state writes one int and reads it back, and its creator returns the existing object instead
 * of building a new one. Reference checks and when-matching therefore keep working after
 * unparceling. Which state comes back is decided by the creator that runs, not by the written
 * value.
 */
package app.util2

import android.os.Parcel
import android.os.Parcelable

sealed class SealedParcelable : Parcelable {
    object Idle : SealedParcelable() {
        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(out: Parcel, flags: Int) {
            // Every state writes the same value 1, so this int never tells the states apart. With
            // Parcel.writeParcelable, the class name that the parcel stores selects the right
            // CREATOR.
            out.writeInt(1)
        }

        @JvmField
        val CREATOR: Parcelable.Creator<Idle> = object : Parcelable.Creator<Idle> {
            override fun createFromParcel(parcel: Parcel): Idle {
                // The int is read and discarded only to consume what writeToParcel wrote, so
                // anything that follows in the parcel stays aligned.
                parcel.readInt()
                // Returning the existing object keeps exactly one instance of this state.
                return Idle
            }

            override fun newArray(size: Int): Array<Idle?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Same layout as Idle: writes 1, and its creator reads one int and returns the singleton.
     */
    object Loading : SealedParcelable() {
        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeInt(1)
        }

        @JvmField
        val CREATOR: Parcelable.Creator<Loading> = object : Parcelable.Creator<Loading> {
            override fun createFromParcel(parcel: Parcel): Loading {
                parcel.readInt()
                return Loading
            }

            override fun newArray(size: Int): Array<Loading?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Same layout as Idle and Loading, with its own CREATOR so that this class is the one
     * restored.
     */
    object Ready : SealedParcelable() {
        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeInt(1)
        }

        @JvmField
        val CREATOR: Parcelable.Creator<Ready> = object : Parcelable.Creator<Ready> {
            override fun createFromParcel(parcel: Parcel): Ready {
                parcel.readInt()
                return Ready
            }

            override fun newArray(size: Int): Array<Ready?> {
                return arrayOfNulls(size)
            }
        }
    }

    object Failed : SealedParcelable() {
        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeInt(1)
        }

        @JvmField
        val CREATOR: Parcelable.Creator<Failed> = object : Parcelable.Creator<Failed> {
            override fun createFromParcel(parcel: Parcel): Failed {
                parcel.readInt()
                return Failed
            }

            override fun newArray(size: Int): Array<Failed?> {
                return arrayOfNulls(size)
            }
        }
    }
}
