// Stand-in for exradiolayout's radio frame (io.serebryakovas.widget.exradiolayout): a checkable
// frame that a click checks but never unchecks, as a radio button does.
package io.serebryakovas.widget.exradiolayout;

import android.content.Context;
import android.util.AttributeSet;

public class RadioFrameLayout extends CompoundFrameLayout {
    public RadioFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void toggle() {
        if (!isChecked()) setChecked(true);
    }
}
