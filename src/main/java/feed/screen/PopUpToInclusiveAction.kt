package feed.screen

import androidx.navigation.PopUpToBuilder

/**
 * Shared stateless popUpTo configuration that sets inclusive on every builder.
 */
internal object PopUpToInclusiveAction : Function1<PopUpToBuilder, Unit> {
    override fun invoke(popUpTo: PopUpToBuilder) {
        popUpTo.inclusive = true
    }
}
