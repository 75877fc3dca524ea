/*
 * Static setters that inject a PairRowBinding as the header and a CheckboxGroup as the footer of a
 * CheckBoxField by writing its fields directly.
 */
package app.campaign;

import androidx.annotation.NonNull;

public final class ViewSetters {

    public static void setHeader(
            @NonNull final CheckBoxField obj,
            @NonNull final PairRowBinding field ) {
        obj.header = field;
    }

    public static void setFooter(
            @NonNull final CheckBoxField obj,
            @NonNull final CheckboxGroup field ) {
        obj.footer = field;
    }
}
