/*
 * Pairs an account type's name with whether it is a contest account.
 */
package com.lanrevex.model

import com.google.gson.annotations.SerializedName

data class AccountType(
        @SerializedName("name") val name: String,
        @SerializedName("isContest") val isContest: Boolean
)
