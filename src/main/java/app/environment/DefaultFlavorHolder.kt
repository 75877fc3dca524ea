/*
 * Resolves the default Flavor from the build name "ofxga", which is OFX.
 */
package app.environment

object DefaultFlavorHolder {

    fun defaultFlavor() = Flavor.fromBuildFlavorName("ofxga")
}
