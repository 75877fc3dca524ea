package app.util2

import app.resources2.R

/**
 * The app's icon, as notifications show it.
 */
object AppIconProvider {

    fun iconResId(): Int = R.mipmap.ic_launcher
}
