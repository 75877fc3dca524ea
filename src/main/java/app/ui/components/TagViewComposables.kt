package app.ui.components

import androidx.compose.foundation.layout.Column
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import unnamed.ColorTokens

object TagViewComposables {

    @JvmField
    val tagViewLambda1: @Composable () -> Unit = {
        Column(
            Modifier
        ) {
            // The same tag is shown twice, once with each color pair, so both palettes can be
            // compared.
            TagView(
                tag = "active",
                color = ColorTokens.tagColor(MaterialTheme.colors),
                selectedTagColor = ColorTokens.selectedTagColor(MaterialTheme.colors)
            )
            // This one uses theme colors directly instead of the ColorTokens pair.
            TagView(
                tag = "active",
                color = MaterialTheme.colors.onPrimary,
                selectedTagColor = MaterialTheme.colors.primary
            )
        }
    }

    fun getTagViewLambda1(): @Composable () -> Unit {
        return tagViewLambda1
    }

    /**
     * The Surface gives the tags a background to contrast with.
     */
    @JvmField
    val tagViewLambda2: @Composable () -> Unit = {
        Surface(color = MaterialTheme.colors.background, content = getTagViewLambda1())
    }

    fun getTagViewLambda2(): @Composable () -> Unit {
        return tagViewLambda2
    }
}
