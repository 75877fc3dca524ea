/*
 * Relative URL path templates for the campaign API calls; segments in braces, such as {apiVersion}
 * and {appId}, are placeholders, and only GET_CAMPAIGNS and POST_ANSWERS carry a query string.
 */
package app.campaign;

import org.jetbrains.annotations.NotNull;

public enum ApiEndpoint {
        GET_CAMPAIGNS("/v{apiVersion}/mobile/campaigns/{appId}?uid={uid}"),
        POST_ANSWERS("/v{apiVersion}/mobile/answers?projectId={projectId}"),
        POST_VISITS("/v{apiVersion}/mobile/visits"),
        POST_SCREENSHOTS("/v{apiVersion}/mobile/screenshots");

    @NotNull
    public final String path;

    @NotNull
    public final String getPath() {
        return this.path;
    }

    ApiEndpoint(@NotNull final String path) {
        this.path = path;
    }
}
