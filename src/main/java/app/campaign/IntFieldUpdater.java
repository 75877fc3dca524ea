/*
 * Action run when a SmilesField changes: it stores the selection as an int, or null if nothing is
 * selected, then clears the warning and notifies the listener.
 */
package app.campaign;

public final class IntFieldUpdater implements Action2 {

    public final SmilesField host;

    public IntFieldUpdater(final SmilesField host) {
        this.host = host;
    }

    @Override
    public final void run() {
        String[] data = this.host.getSmilesGroupWrapper().getSelectedValues();
        if (data.length != 0 ^ true) {
            this.host.result.setFieldValue(null);
        } else {
            // Only data[0] is used. A non-numeric value makes Integer.parseInt throw
            // NumberFormatException.
            this.host.result.setFieldValue(Integer.parseInt(data[0]));
        }

        this.host.clearWarning();
        this.host.getListener().onLoaded(this.host);
    }
}
