package com.lanrevex.model

import com.google.gson.annotations.SerializedName
import com.lanrevex.domain.auth.model.UserProfile

/**
 * The profile fields sent when a user completes or updates registration. birthday is sent as
 * "YYYY-MM-DD"; a null field is left out of the request.
 */
data class UpdateInfo(
    @SerializedName("firstName") var firstName: String? = null,
    @SerializedName("lastName") var lastName: String? = null,
    @SerializedName("password") var password: String? = null,
    @SerializedName("country") var country: String? = null,
    @SerializedName("birthday") var birthday: String? = null,
    @SerializedName("phone") var phone: String? = null,
    @SerializedName("city") var city: String? = null,
    @SerializedName("address") var address: String? = null,
    @SerializedName("isTraded") var traded: Boolean? = null,
    @SerializedName("notUSACitizen") var isNotUSACitizen: Boolean? = null,
    @SerializedName("additionalFields") var additionalFields: HashMap<String, String>? = null
) {
    /** Starts from what the profile already holds. */
    constructor(profile: UserProfile) : this(
        firstName = profile.firstName,
        lastName = profile.lastName,
        country = profile.countryCode,
        phone = profile.phone,
        city = profile.city,
        address = profile.address,
        traded = profile.isTraded
    )
}
