package app.campaign

internal fun SerializerAdapter(initializer: SdkInitializer.Initializer): SharedPrefDelegate {
    // Each call wraps the given initializer in a new SharedPrefDelegate.
    return SharedPrefDelegate(initializer)
}
