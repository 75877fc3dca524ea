/*
 * Turns Base64 text into a value by XORing it with a fixed key and then checking the marker in
 * front of it.
 */
package app.campaign

import android.util.Base64

object PayloadDecoder {
    // XOR-decodes the Base64 payload with the marker as key and expects "<marker>#<value>".
    fun decode(dataToDecryption: String): String {
        if (dataToDecryption.isEmpty()) {
            return String.empty()
        }
        val decoded = try {
            val decoded = Base64.decode(dataToDecryption, Base64.DEFAULT)
            val key = "Tarnwell".toByteArray(Charsets.UTF_8)
            // Byte i is XORed with key byte i mod key length, so the key repeats across longer
            // payloads.
            decoded.mapIndexed { i, byte ->
                val k = key[i % key.size]
                (byte.toInt() xor k.toInt()).toByte()
            }.toByteArray().toString(Charsets.UTF_8).split("#")
        } catch (e: Exception) {
            emptyList()
        }
        // Bad Base64 gives an empty list, and a value that contains '#' splits into more than two
        // parts; in both cases, as with a wrong marker, the result is an empty string.
        return if (decoded.size != 2) {
            String.empty()
        } else {
            if (decoded[0] == "Tarnwell") decoded[1] else String.empty()
        }
    }
}
