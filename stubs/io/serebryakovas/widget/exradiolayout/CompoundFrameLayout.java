// Stand-in for exradiolayout (io.serebryakovas.widget.exradiolayout), which the registry does not
// serve: a frame layout that is checked or not and toggles when clicked.
package io.serebryakovas.widget.exradiolayout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Checkable;
import android.widget.FrameLayout;

/**
 * A checkable frame that a click toggles; only a real change updates its activated and drawable
 * state, then tells its own listener, then the group's.
 */
public class CompoundFrameLayout extends FrameLayout implements Checkable {
    public interface OnCheckedChangeListener {
        void onCheckedChanged(CompoundFrameLayout compoundFrameLayout, boolean isChecked);
    }

    private boolean checked;
    private OnCheckedChangeListener listener;
    OnCheckedChangeListener groupListener;

    public CompoundFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClickable(true);
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean performClick() {
        toggle();
        return super.performClick();
    }

    @Override
    public void setChecked(boolean checked) {
        if (this.checked == checked) return;
        this.checked = checked;
        setActivated(checked);
        refreshDrawableState();
        if (listener != null) listener.onCheckedChanged(this, checked);
        if (groupListener != null) groupListener.onCheckedChanged(this, checked);
    }

    @Override
    public boolean isChecked() {
        return checked;
    }

    @Override
    public void toggle() {
        setChecked(!checked);
    }
}
