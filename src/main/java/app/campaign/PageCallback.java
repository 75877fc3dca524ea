/*
 * Callbacks for page loading: a start signal, a loaded page given by id with its result, and a
 * selected field controller.
 */
package app.campaign;

import io.aldemex.sdk.api.network.entities.PageResult;

import org.jetbrains.annotations.NotNull;

public interface PageCallback {
    void onLoadStarted();
    void onPageLoaded(@NotNull String pageId, @NotNull PageResult pageResult);
    void onPageSelected(@NotNull BaseFieldController fieldController);
}
