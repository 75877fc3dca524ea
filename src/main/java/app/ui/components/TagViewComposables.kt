/*
 * Holds composable lambdas that show two TagView samples with the same text, one in ColorTokens
 * tag colors and one in the theme's primary and onPrimary colors. The second lambda places the
 * first on a background-colored Surface.
 */
package app.ui.components

import androidx.compose.foundation.layout.Column
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import unnamed.ColorTokens

object TagViewComposables {

    /**
     * The Column has no size modifier, so it wraps the two tags stacked vertically.
     */
    @JvmField
    val tagViewLambda1: @Composable () -> Unit = {
        Column(
            Modifier
        ) {
            TagView(
                text = "active",
                textColor = ColorTokens.tagColor(MaterialTheme.colors),
                backgroundColor = ColorTokens.selectedTagColor(MaterialTheme.colors)
            )
            TagView(
                text = "active",
                textColor = MaterialTheme.colors.onPrimary,
                backgroundColor = MaterialTheme.colors.primary
            )
        }
    }

    fun getTagViewLambda1(): @Composable () -> Unit {
        return tagViewLambda1
    }

    @JvmField
    val tagViewLambda2: @Composable () -> Unit = {
        Surface(color = MaterialTheme.colors.background, content = getTagViewLambda1())
    }

    fun getTagViewLambda2(): @Composable () -> Unit {
        return tagViewLambda2
    }
}
