/*
 * Collects drawables with per-side pixel insets and turns them into one LayerDrawable whose layers
 * keep the order in which they were added. addLayer appends a layer, and copyLayer and removeLayer
 * set insets on the most recent one, so an addLayer must come first or last() throws. build()
 * reads the list without clearing it.
 */
package app.campaign

import android.graphics.drawable.Drawable
import android.graphics.drawable.LayerDrawable
import android.os.Build
import android.view.Gravity

internal class LayerBuilder {
    private val layers = ArrayList<LayerInset>()

    fun build(): LayerDrawable {
        val drawable = LayerDrawable(layers.map(LayerInset::drawable).toTypedArray())
        layers.forEachIndexed { index, layerInset ->
            drawable.setLayerInset(index, layerInset.left, layerInset.top, layerInset.right, layerInset.bottom)
            // Relative insets are applied only on API 23+ and only when a start or end inset
            // differs from Int.MIN_VALUE, the value LayerDrawable treats as undefined.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M &&
                (layerInset.startInset != Int.MIN_VALUE || layerInset.endInset != Int.MIN_VALUE)
            ) {
                drawable.setLayerInsetRelative(
                    index,
                    layerInset.startInset,
                    layerInset.top,
                    layerInset.endInset,
                    layerInset.bottom
                )
            }
            drawable.setId(index, index)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                drawable.setLayerGravity(index, Gravity.NO_GRAVITY)
                drawable.setLayerInsetStart(index, layerInset.startInset)
                drawable.setLayerInsetEnd(index, layerInset.endInset)
            }
        }
        // Nested mode offsets each layer by the padding of the layers beneath it. On API 23+ the
        // explicit zero padding then replaces the padding the layers would report.
        drawable.setPaddingMode(LayerDrawable.PADDING_MODE_NEST)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            drawable.setPadding(0, 0, 0, 0)
            drawable.setPaddingRelative(0, 0, 0, 0)
        }
        return drawable
    }

    // Applies the same inset to all four sides of the last layer.
    fun copyLayer(paddingVertical: Int): LayerBuilder {
        // For example, addLayer(d).copyLayer(8) leaves d inset 8 on every side. removeLayer sets
        // the top inset and returns this same builder, so builder is this object.
        layers.last().left = paddingVertical
        val builder = removeLayer(paddingVertical)
        builder.layers.last().right = paddingVertical
        builder.layers.last().bottom = paddingVertical
        return this
    }

    fun addLayer(drawable: Drawable): LayerBuilder = apply { layers += LayerInset(drawable) }

    fun removeLayer(paddingVertical: Int): LayerBuilder = apply { layers.last().top = paddingVertical }

    private class LayerInset(var drawable: Drawable) {
        var left: Int = 0
        var top: Int = 0
        var right: Int = 0
        var bottom: Int = 0
        var startInset: Int = Int.MIN_VALUE
        var endInset: Int = Int.MIN_VALUE
    }
}
