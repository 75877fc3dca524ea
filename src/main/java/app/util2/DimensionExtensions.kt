package app.util2

import android.content.res.Resources
import android.view.View

/** dp to whole pixels with the view's display density. */
fun View.toPx(dp: Int): Int = (dp * resources.displayMetrics.density).toInt()

/** dp to whole pixels with the system density. */
fun Int.toPx(): Int = (this * Resources.getSystem().displayMetrics.density).toInt()
