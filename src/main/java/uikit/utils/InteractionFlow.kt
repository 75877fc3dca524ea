/*
 * Implements MutableInteractionSource as a sink: emitted interactions are discarded and the
 * interactions flow is empty, so nothing observing it ever reacts.
 */
package uikit.utils

import androidx.compose.foundation.interaction.Interaction
import androidx.compose.foundation.interaction.MutableInteractionSource
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emptyFlow

// Interaction source that drops every interaction, used by clickableNoRipple
class InteractionFlow() : MutableInteractionSource {

    override val interactions: Flow<Interaction> = emptyFlow()

    /**
     * Returns true, reporting the interaction as accepted even though it is dropped.
     */
    override fun tryEmit(interaction: Interaction): Boolean {
        return true
    }

    override suspend fun emit(interaction: Interaction) = Unit

}
