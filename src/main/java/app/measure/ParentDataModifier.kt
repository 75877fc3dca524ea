package app.measure

import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Density

/**
 * Being a Modifier.Element, it can be chained into any Modifier.
 */
interface ParentDataModifier : Modifier.Element {
    /**
     * Returns the parent data to use, based on the incoming [parentData], which may be `null`.
     */
    fun Density.modifyParentData(parentData: Any?): Any?
}
