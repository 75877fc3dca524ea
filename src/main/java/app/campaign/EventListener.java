/*
 * Callback interface notified with the ActionType of each event.
 */
package app.campaign;

import org.jetbrains.annotations.NotNull;

public interface EventListener {

    public void onEvent(@NotNull final ActionType actionType);

}
