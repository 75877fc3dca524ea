// Stand-in for exradiolayout's radio group (io.serebryakovas.widget.exradiolayout): a linear
// layout that keeps at most one checkable frame child checked and reports each change of choice.
package io.serebryakovas.widget.exradiolayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

public class CompoundFrameLayoutRadioGroup extends LinearLayout {
    public interface OnCheckedChangeListener {
        void onCheckedChanged();
    }

    private OnCheckedChangeListener listener;
    private boolean updating;

    public CompoundFrameLayoutRadioGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnHierarchyChangeListener(new OnHierarchyChangeListener() {
            @Override
            public void onChildViewAdded(View parent, View child) {
                if (child instanceof CompoundFrameLayout) {
                    ((CompoundFrameLayout) child).groupListener = (view, isChecked) -> onChildChecked(view, isChecked);
                }
            }

            @Override
            public void onChildViewRemoved(View parent, View child) {
                if (child instanceof CompoundFrameLayout) ((CompoundFrameLayout) child).groupListener = null;
            }
        });
    }

    /** Called once for each change of the checked child, after the others were unchecked. */
    public void setOnFirstChangeListener(OnCheckedChangeListener listener) {
        this.listener = listener;
    }

    /** Checks the child with the given id, unchecking the others. */
    public void check(int id) {
        View child = findViewById(id);
        if (child instanceof CompoundFrameLayout) ((CompoundFrameLayout) child).setChecked(true);
    }

    private void onChildChecked(CompoundFrameLayout view, boolean isChecked) {
        if (updating || !isChecked) return;
        updating = true;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != view && child instanceof CompoundFrameLayout) ((CompoundFrameLayout) child).setChecked(false);
        }
        updating = false;
        if (listener != null) listener.onCheckedChanged();
    }
}
