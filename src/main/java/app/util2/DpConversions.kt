package app.util2

/** dp to whole pixels with the system density, in the call form dpToPx(8). */
fun dpToPx(dp: Int): Int = dp.dpToPx()

/** dp to pixels with the system density, in the call form floatDpToPx(5f). */
fun floatDpToPx(dp: Float): Float = dp.floatDpToPx()
