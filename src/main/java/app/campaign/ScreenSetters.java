/*
 * Static injectors for a RadioField: setState assigns the RadioBinding field directly, while
 * setModel goes through setRadioGroupWrapper.
 */
package app.campaign;

public final class ScreenSetters {

  public static final void setState(RadioField radioField, RadioBinding radioBinding) {
    radioField.uxFormRadioLayoutBinding = radioBinding;
  }

  public static final void setModel(RadioField radioField, RadioGroupBinder radioGroupBinder) {
    radioField.setRadioGroupWrapper(radioGroupBinder);
  }

}
