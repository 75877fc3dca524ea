// Stand-in for Fotoapparat's FocusView (camera library not served by the registry): the focus marker's place in
// a layout; the stand-in camera has no focus to show.
package io.fotoapparat.view

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

class FocusView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : FrameLayout(context, attrs)
