/*
 * Callback interface notified with a new int value.
 */
package app.campaign;

public interface ValueListener {
    public void onValueChanged(final int value);
}
