package app.ui.style

/**
 * The app's type scale, which AppMaterialTheme hands to MaterialTheme: Material's default scale.
 */
object Typography {
    fun get(): androidx.compose.material.Typography = androidx.compose.material.Typography()
}
