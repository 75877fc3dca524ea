package featureflags

/**
 * The app's feature providers, as the binding module (getBindingModule) registers them.
 */
class AppProviders
