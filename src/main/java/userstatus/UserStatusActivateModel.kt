package userstatus

/**
 * The outcome of activating the user's status plan.
 */
data class UserStatusActivateModel(
    val resultStatus: String?,
)
