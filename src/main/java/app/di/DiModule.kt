/*
 * Holds the Koin module along with two lazily read values; HttpClientFactory reads
 * resolveDebugBuild.
 */
package app.di

import app.util2.EnvironmentCheck
import feature.flags.FeatureFlagProvider2
import org.koin.dsl.module
import org.koin.java.KoinJavaComponent

object DiModule {
    val module = module(false, AppModuleDefinition)

    /**
     * This is resolved from the global Koin context on the first read of resolveConfig, so Koin
     * must be started before that read.
     */
    private val configLazy: Lazy<FeatureFlagProvider2> = KoinJavaComponent.inject(FeatureFlagProvider2::class.java)
    /**
     * The value is worked out once on the first read and then cached.
     */
    private val debugLazy: Lazy<Boolean> = lazy { EnvironmentCheck.isAndroidEmulator }

    val resolveConfig: FeatureFlagProvider2
        get() = configLazy.value

    val resolveDebugBuild: Boolean
        get() = debugLazy.value
}
