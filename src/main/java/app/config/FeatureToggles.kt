package app.config

/** Feature switches fixed in the build, for features that no remote flag governs. */
object FeatureToggles {
    /** Sign-up asks a user who has no password yet to create one, with the USA notice beside it. */
    const val isPasswordCreationOnRegisterForCangarooEnabled = true
}
