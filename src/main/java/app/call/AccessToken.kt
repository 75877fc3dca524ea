/*
 * Holds an access token string and its expiry as Unix epoch seconds, marked serializable under a
 * fixed serial name so the encoded type name does not follow this package. Equality, hashing and
 * the string form all use both fields.
 */
package app.call

import java.time.LocalDateTime
import java.time.ZoneOffset
import kotlinx.serialization.SerialName

@kotlinx.serialization.Serializable
@SerialName("com.lanrevex.modules.call.domain.models.AccessToken")
class AccessToken(
    val token: String,
    val expiresAt: UInt
) {
    /**
     * Expired only when expiresAt is strictly before the current UTC second: with expiresAt 100,
     * the token is still valid at second 100 and expired from 101.
     */
    val isExpired
        get() = expiresAt < LocalDateTime.now(ZoneOffset.UTC).toEpochSecond(ZoneOffset.UTC).toUInt()

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AccessToken) return false

        if (token != other.token) return false
        if (expiresAt != other.expiresAt) return false

        return true
    }

    override fun hashCode(): Int {
        var result = token.hashCode()
        result = 31 * result + expiresAt.hashCode()
        return result
    }

    override fun toString(): String {
        return "AccessToken(token=$token, expiresAt=$expiresAt)"
    }
}
