package app.main

sealed interface ThemeMode {

    /**
     * When system theme support enabled
     */
    data object System : ThemeMode

    /**
     * When system theme support disabled
     */
    data object Light : ThemeMode
    data object Dark : ThemeMode
}
