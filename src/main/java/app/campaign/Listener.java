/*
 * Callback interface with a single onComplete() notification and no arguments.
 */
package app.campaign;

public interface Listener {
    void onComplete();
}
