/*
 * Dagger factory that gets a FormBinding from its provider and passes it to the static
 * TextFieldModule.provideEditText, returning the result.
 */
package app.campaign;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class EditTextFactory implements Factory {
  public final TextFieldModule module;

  public final Provider<FormBinding> viewProvider;

  public EditTextFactory(TextFieldModule module, Provider<FormBinding> viewProvider) {
    this.module = module;
    this.viewProvider = viewProvider;
  }

  @Override
  public Object get() {
    FormBinding view = viewProvider.get();
    // checkNotNullFromProvides turns a null from provideEditText into a NullPointerException.
    return Preconditions.checkNotNullFromProvides(TextFieldModule.provideEditText(view));
  }

  public static EditTextFactory create(TextFieldModule module,
      Provider<FormBinding> viewProvider) {
    return new EditTextFactory(module, viewProvider);
  }
}
