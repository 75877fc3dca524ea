/*
 * Progress listener for an NpsField: it stores the reported index as the field value, clears the
 * warning, and notifies the field's listener.
 */
package app.campaign;

public final class IntValueUpdater implements ProgressListener {

    public final NpsField host;

    public IntValueUpdater(final NpsField host) {
        this.host = host;
    }

    @Override
    public final void onProgress(int selectedIndex) {
        this.host.result.setFieldValue(selectedIndex);
        this.host.clearWarning();
        this.host.getListener().onLoaded(this.host);
    }
}
