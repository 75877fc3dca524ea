/*
 * Represents a user's registration stage as a closed set of singleton objects, each bound to a
 * fixed string; from turns a raw string back into its object so callers can branch exhaustively.
 */
package com.lanrevex.domain.auth.model

import kotlinx.serialization.Serializable

@Serializable
sealed class UserState(val state: String) {

    @Serializable
    object NeedStart : UserState("need_start_info")

    @Serializable
    object NeedAcc : UserState("need_create_account")

    @Serializable
    object NeedDep : UserState("need_deposit")

    @Serializable
    object RegFinish : UserState("registration_finished")

    @Serializable
    object NeedConfirmOauth : UserState("need_confirm_oauth")

    @Serializable
    object NeedAddInfo : UserState("need_additional_info")

    @Serializable
    object NeedAddInfoWithNames : UserState("need_additional_info_with_names")

    @Serializable
    object Unknown : UserState("unknown")

    companion object {
        /**
         * Compares against each object's own state string; null, an unlisted value or different
         * casing such as "NEED_DEPOSIT" falls to Unknown, and a new object needs its own branch
         * here.
         */
        fun from(state: String?): UserState =
            when (state) {
                NeedStart.state -> NeedStart
                NeedAcc.state -> NeedAcc
                NeedDep.state -> NeedDep
                RegFinish.state -> RegFinish
                NeedConfirmOauth.state -> NeedConfirmOauth
                NeedAddInfo.state -> NeedAddInfo
                NeedAddInfoWithNames.state -> NeedAddInfoWithNames
                else -> Unknown
            }
    }
}
