/*
 * Gson-mapped, serializable pair of a user id and a state string, with value equality over both
 * fields.
 */
package app.userstate

import com.google.gson.annotations.SerializedName
import java.io.Serializable


class ChartSavedStateResponse(
    @field:SerializedName("id") private val userId: Long,
    @field:SerializedName("state") val state: String,
) : Serializable {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ChartSavedStateResponse) return false

        if (userId != other.userId) return false
        if (state != other.state) return false

        return true
    }

    override fun hashCode(): Int {
        var result = userId.hashCode()
        // This uses the usual 31-multiplier combination. With userId 1, Long's hash is 1, so the
        // result is 31 + state.hashCode().
        result = 31 * result + state.hashCode()
        return result
    }

    override fun toString(): String {
        // The id is printed under its JSON key name, "id".
        return "BriroTixResponse(id=$userId, state=$state)"
    }
}
