/*
 * Static injectors for an EmailFormField: setNavigator stores an EditTextWrapper, and setRouter
 * stores the EditBinding into uxFormEmailLayoutBinding.
 */
package app.campaign;

public final class ControllerSetters {

  public static final void setNavigator(EmailFormField emailFormField, EditTextWrapper editTextWrapper) {
    emailFormField.editTextWrapper = editTextWrapper;
  }

  public static final void setRouter(EmailFormField emailFormField, EditBinding editBinding) {
    emailFormField.uxFormEmailLayoutBinding = editBinding;
  }

}
