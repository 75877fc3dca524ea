/*
 * Callback with a success path that receives a BaseFieldController and a failure path that
 * receives a FormButton.
 */
package app.campaign;

import org.jetbrains.annotations.NotNull;

public interface LoadCallback {

    void onLoaded(@NotNull BaseFieldController campaign);

    void onFailed(@NotNull FormButton button);
}
