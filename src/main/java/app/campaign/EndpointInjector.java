/*
 * Static setter that injects a UxPreferences instance into the sharedPrefApi field of a
 * SharedPrefDelegate.
 */
package app.campaign;

import androidx.annotation.NonNull;

public final class EndpointInjector {

    public static void setEndpoint(
            final @NonNull SharedPrefDelegate obj,
            final @NonNull UxPreferences field ) {
        obj.sharedPrefApi = field;
    }
}
