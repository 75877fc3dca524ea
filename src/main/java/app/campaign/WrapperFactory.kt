package app.campaign

fun SerializerAdapter(initializer: SerializerAdapterInit.Initializer): SerializerAdapterDelegate {
    // Each call wraps the given initializer in a new SerializerAdapterDelegate.
    return SerializerAdapterDelegate(initializer)
}
