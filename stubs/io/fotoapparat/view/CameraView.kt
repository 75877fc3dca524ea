// Stand-in for Fotoapparat's CameraView (camera library not served by the registry): the preview's place in a
// layout. The stand-in camera draws no preview; the view keeps its background.
package io.fotoapparat.view

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

class CameraView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : FrameLayout(context, attrs)
