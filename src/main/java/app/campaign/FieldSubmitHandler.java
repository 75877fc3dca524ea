/*
 * Action2 that copies the radio field's selection into its field result, then clears the field's
 * warning and tells its listener that the field has loaded.
 */
package app.campaign;

public final class FieldSubmitHandler implements Action2 {
    public final RadioField fragment;

    public FieldSubmitHandler(RadioField radioField) {
        this.fragment = radioField;
    }

    @Override
    public final void run() {
        // The first selected option becomes the field value; no selection clears it.
        String[] selectedValues = this.fragment.getRadioGroupWrapper().getSelectedValues();
        // getSelectedValues must return an array, not null; an empty array stores null as the
        // field value.
        if (selectedValues.length != 0) {
            this.fragment.getFieldResult().setFieldValue(selectedValues[0]);
        } else {
            this.fragment.getFieldResult().setFieldValue(null);
        }
        // Runs after the value is stored, so onLoaded sees the new result with the warning already
        // cleared.
        this.fragment.clearWarning();
        this.fragment.getListener().onLoaded(this.fragment);
    }
}
