/*
 * Static members-injection helpers that set a SmilesField's radio group layout binding and its
 * controller field directly, with no checks on the values.
 */
package app.campaign;

public final class FieldInjector {
  public static void injectSmilesLayoutBinding(SmilesField instance,
      RadioGroupLayoutBinding smilesLayoutBinding) {
    instance.uxFormSmilesLayoutBinding = smilesLayoutBinding;
  }

  public static void injectSmilesGroupWrapper(SmilesField instance,
      SmilesFieldController smilesGroupWrapper) {
    instance.smilesGroupWrapper = smilesGroupWrapper;
  }
}
