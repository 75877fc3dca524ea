package app.payments

import android.content.ComponentCallbacks
import org.koin.android.ext.android.get
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier
import coil.ImageLoader

/**
 * Supplies ImageLoader from Koin; every invoke repeats the lookup, so wrap it in lazy to
 * resolve once.
 */
class ImageLoaderKoinProvider(
    val ComponentCallbacks: ComponentCallbacks,
    val qualifier: Qualifier?,
    val parameters: ParametersDefinition?
) : () -> ImageLoader {
    override fun invoke() = ComponentCallbacks.get<ImageLoader>(qualifier, parameters)
}
