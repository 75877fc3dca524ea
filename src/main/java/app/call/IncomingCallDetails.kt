package app.call

/**
 * Carries optional caller display data and a reason, any of which may be null, with value equality
 * over all four fields.
 */
class IncomingCallDetails(
    val callerAvatar: String?,
    val callerName: String?,
    val callerJobTitle: String?,
    val reason: String?
) {

    /**
     * Nullable fields compare with Kotlin's null-aware !=, so two nulls count as equal and null
     * never equals a string.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is IncomingCallDetails) return false

        if (callerAvatar != other.callerAvatar) return false
        if (callerName != other.callerName) return false
        if (callerJobTitle != other.callerJobTitle) return false
        if (reason != other.reason) return false

        return true
    }

    /**
     * Kotlin's hashCode on a nullable String returns 0 for null, so no field here throws; with all
     * four null the result stays 0 through each 31*result step.
     */
    override fun hashCode(): Int {
        var result = callerAvatar.hashCode()
        result = 31 * result + callerName.hashCode()
        result = 31 * result + callerJobTitle.hashCode()
        result = 31 * result + reason.hashCode()
        return result
    }

    override fun toString(): String {
        return "IncomingCallDetails(callerAvatar=$callerAvatar, callerName=$callerName, callerJobTitle=$callerJobTitle, reason=$reason)"
    }
}
