package app.campaign;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatEditText;

import java.util.Objects;

public final class EditTextFactory2 implements l40.b_2 {

    public final EmailFieldsKt module;

    public final u70.a_2<EditBinding> contextProvider;

    public EditTextFactory2(
            final EmailFieldsKt module,
            final u70.a_2<EditBinding> contextProvider
    ) {
        this.module = module;
        this.contextProvider = contextProvider;
    }

    @Override
    @NonNull
    public AppCompatEditText get() {
        final EmailFieldsKt instance = module;
        // The provider is queried before the module null check, so it runs even when module is
        // null.
        final EditBinding context = contextProvider.get();
        // module is only checked for null; getEmailEditText is called statically.
        Objects.requireNonNull(instance);
        return (AppCompatEditText) l40.d_2.d(EmailFieldsKt.getEmailEditText(context));
    }

    public static EditTextFactory2 create(
            final EmailFieldsKt module,
            final u70.a_2<EditBinding> contextProvider
    ) {
        return new EditTextFactory2(module,contextProvider);
    }
}
