/*
 * Holds composable lambdas that show a TagsCloudView with three sample tags inside a 300dp square
 * column. The second lambda wraps the first in a surface-colored Surface and reaches it through
 * its getter when composed.
 */
package app.ui.components

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.size
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import kotlinx.collections.immutable.persistentListOf
import unnamed.ColorTokens

object TagCloudViewComposables {

    @JvmField
    val tagCloudLambda1: @Composable () -> Unit = {
        Column(
            Modifier
                .size(300.dp)
        ) {
            // Built anew on every composition of this lambda, since the call is not wrapped in
            // remember.
            val tagList = persistentListOf(
                "active",
                "usdjpy",
                "+1"
            )
            TagsCloudView(
                        tags = tagList,
                        textColor = ColorTokens.inactiveColor(MaterialTheme.colors),
                        backgroundColor = MaterialTheme.colors.background
                    )
        }
    }

    fun getTagCloudLambda1(): @Composable () -> Unit {
        return tagCloudLambda1
    }

    /**
     * getTagCloudLambda1() runs only when this lambda is composed, so by then it returns the
     * already initialized tagCloudLambda1 field.
     */
    @JvmField
    val tagCloudLambda2: @Composable () -> Unit = {
        Surface(color = MaterialTheme.colors.surface, content = getTagCloudLambda1())
    }

    fun getTagCloudLambda2(): @Composable () -> Unit {
        return tagCloudLambda2
    }
}
