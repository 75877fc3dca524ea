/*
 * Pairs each flavor's domain name with its build name and finds a flavor by build name.
 */
package app.environment

enum class Flavor(val domainFlavorName: String, val buildFlavorName: String) {

    OFX("ofx", "ofxga"),
    EU("eu", "eu");

    val isEu get() = this == EU
    val isOfx get() = this == OFX

    companion object {

        /**
         * Throws NoSuchElementException if no constant has the given build name.
         */
        fun fromBuildFlavorName(name: String) = values().first { it.buildFlavorName == name }
    }
}
