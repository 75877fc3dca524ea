package app.campaign

/**
 * Converts the survey forms' dp sizes to whole pixels with the display's density.
 */
object Dimens {
    fun toPx(dp: Int): Int = BlurUtils.dpToPxInt(dp)
}

fun dpToPxInt(dp: Int): Int = BlurUtils.dpToPxInt(dp)

@JvmName("dpToPxIntExtension")
fun Int.dpToPxInt(): Int = BlurUtils.dpToPxInt(this)
