package com.lanrevex.model

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/**
 * Whether the user may open another master account: verification and the count against its
 * limit (a limit of 0 means none).
 */
@Parcelize
data class CheckAddMasterAnswer(
    @SerializedName("isUserVerified") val isUserVerified: Boolean = false,
    @SerializedName("masterCount") val masterCount: Int = 0,
    @SerializedName("masterCountLimit") val masterCountLimit: Int = 0
) : Parcelable
