/*
 * Dagger factory that supplies the email AppCompatEditText by passing an EditBinding from its
 * provider to the static EmailFieldsKt.getEmailEditText.
 */
package app.campaign;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatEditText;

import java.util.Objects;

public final class EditTextFactory2 implements Factory {

    public final EmailFieldsKt module;

    public final Provider<EditBinding> contextProvider;

    public EditTextFactory2(
            final EmailFieldsKt module,
            final Provider<EditBinding> contextProvider
    ) {
        this.module = module;
        this.contextProvider = contextProvider;
    }

    @Override
    @NonNull
    public AppCompatEditText get() {
        final EmailFieldsKt instance = module;
        // The binding is fetched before the module check, so the provider runs even when module is
        // null.
        final EditBinding context = contextProvider.get();
        Objects.requireNonNull(instance);
        // Throws NullPointerException if getEmailEditText returns null, instead of handing null to
        // the caller.
        return (AppCompatEditText) Preconditions.checkNotNullFromProvides(EmailFieldsKt.getEmailEditText(context));
    }

    public static EditTextFactory2 create(
            final EmailFieldsKt module,
            final Provider<EditBinding> contextProvider
    ) {
        return new EditTextFactory2(module,contextProvider);
    }
}
