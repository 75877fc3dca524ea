/*
 * Returns a new StringBuilder seeded with baseUrl for further appends; a null argument appends the
 * four characters null.
 */
package app.campaign;

import androidx.annotation.NonNull;

public final class StringBuilderFactory {

    @NonNull
    public static StringBuilder createBuilder(
            @NonNull final String baseUrl
    ) {
        final StringBuilder builder = new StringBuilder();
        builder.append( baseUrl );
        return builder;
    }
}
