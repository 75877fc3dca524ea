package ui;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.TextUtils;
import android.widget.EditText;

/** The survey widget's colours, given by the server as "#RRGGBB" text. */
public final class Colors {
    private Colors() {
    }

    /** The colour that the text names; an empty or malformed one gives black. */
    public static int parse(String color) {
        if (TextUtils.isEmpty(color)) return Color.BLACK;
        try {
            return Color.parseColor(color);
        } catch (IllegalArgumentException e) {
            return Color.BLACK;
        }
    }

    /** Tints the field's text cursor (API 29 and above; older systems keep their cursor). */
    public static void setCursorColor(EditText editText, int color) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            Drawable cursor = editText.getTextCursorDrawable();
            if (cursor != null) {
                cursor = cursor.mutate();
                cursor.setTint(color);
                editText.setTextCursorDrawable(cursor);
            }
        }
    }
}
