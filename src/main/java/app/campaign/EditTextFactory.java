package app.campaign;

public final class EditTextFactory implements l40.b_2 {
  public final TextFieldModule module;

  public final u70.a_2<FormBinding> viewProvider;

  public EditTextFactory(TextFieldModule module, u70.a_2<FormBinding> viewProvider) {
    this.module = module;
    this.viewProvider = viewProvider;
  }

  @Override
  public Object get() {
    // The binding is read from viewProvider on every get and passed to provideEditText, so nothing
    // is reused between calls.
    FormBinding view = viewProvider.get();
    return l40.d_2.d(TextFieldModule.provideEditText(view));
  }

  public static EditTextFactory create(TextFieldModule module,
      u70.a_2<FormBinding> viewProvider) {
    return new EditTextFactory(module, viewProvider);
  }
}
