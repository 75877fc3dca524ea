package com.lanrevex.model.user

import app.util2.SealedParcelable
import com.lanrevex.domain.auth.model.UserProfile
import com.lanrevex.domain.auth.model.UserState

/** What the side menu shows of the signed-in user: the menu type, the name, the avatar and the badge. */
class UserDisplayInfo(
    val userType: SealedParcelable,
    val name: String?,
    val avatarUrl: String?,
    val isVerified: Boolean?,
)

/** The first and last name on one line, leaving out a missing part. */
val UserProfile.fullName: String
    get() = listOfNotNull(firstName, lastName).joinToString(" ")

@JvmName("fullNameOf")
fun UserProfile.getFullName(): String = fullName

/** True once the user has gone through the whole registration. */
val UserProfile.isRegisterComplete: Boolean
    get() = state == UserState.RegFinish

/** A verified user gets the verified user's menu (Ready); any other signed-in user the registered user's (Idle), with the status header. */
val UserProfile.displayInfo: UserDisplayInfo
    get() = UserDisplayInfo(if (isVerified == true) SealedParcelable.Ready else SealedParcelable.Idle, fullName, avatarUrl, isVerified)

/** What a referral id puts before the user's id; the links of this app carry the id alone. */
val UserProfile.appendForLink: String
    get() = ""
