/*
 * Action run when a CheckBoxField changes: it copies the selected values into the field result,
 * clears the warning, then notifies the listener.
 */
package app.campaign;

public final class FieldValueUpdater implements Action2 {

    public final CheckBoxField host;

    public FieldValueUpdater(final CheckBoxField host) {
        this.host = host;
    }

    @Override
    public final void run() {
        final String[] selectedItems = this.host.getFooter().getSelectedValues();
        // This parses as (length != 0) ^ true, so an empty selection stores null rather than an
        // empty array.
        if (selectedItems.length != 0 ^ true) {
            this.host.result.setFieldValue(null);
        } else {
            this.host.result.setFieldValue(selectedItems);
        }

        this.host.clearWarning();
        this.host.getListener().onLoaded(this.host);
    }
}
