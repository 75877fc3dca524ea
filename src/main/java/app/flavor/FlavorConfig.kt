package app.flavor

import app.environment.Flavor

/**
 * The flavor the app runs as: the build flavor named by the setting lanrevex.flavor, the OFX build
 * when none is set.
 */
object FlavorConfig {
    fun get(): Flavor = Flavor.fromBuildFlavorName(System.getProperty("lanrevex.flavor") ?: Flavor.OFX.buildFlavorName)
}
