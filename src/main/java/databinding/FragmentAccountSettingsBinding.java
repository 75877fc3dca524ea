package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.core.widget.NestedScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanrevex.R;

/**
 * Binding for fragment_account_settings: the settings of a trading account: leverage, swap-free and fixed-rate switches and restore password.
 */
public final class FragmentAccountSettingsBinding implements ViewBinding {

    @NonNull
    private final NestedScrollView rootView;

    @NonNull
    public final LinearLayout rowLayout;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final SwitchCompat firstSwitch;

    @NonNull
    public final SwitchCompat secondSwitch;

    @NonNull
    public final LinearLayout frameTop;

    @NonNull
    public final LinearLayout frameMiddle;

    @NonNull
    public final LinearLayout frameBottom;

    @NonNull
    public final LinearLayout frameExtraOne;

    @NonNull
    public final LinearLayout frameExtraTwo;

    @NonNull
    public final LinearLayout frameExtraThree;

    private FragmentAccountSettingsBinding(@NonNull NestedScrollView rootView,
            @NonNull LinearLayout rowLayout,
            @NonNull TextView titleText,
            @NonNull SwitchCompat firstSwitch,
            @NonNull SwitchCompat secondSwitch,
            @NonNull LinearLayout frameTop,
            @NonNull LinearLayout frameMiddle,
            @NonNull LinearLayout frameBottom,
            @NonNull LinearLayout frameExtraOne,
            @NonNull LinearLayout frameExtraTwo,
            @NonNull LinearLayout frameExtraThree) {
        this.rootView = rootView;
        this.rowLayout = rowLayout;
        this.titleText = titleText;
        this.firstSwitch = firstSwitch;
        this.secondSwitch = secondSwitch;
        this.frameTop = frameTop;
        this.frameMiddle = frameMiddle;
        this.frameBottom = frameBottom;
        this.frameExtraOne = frameExtraOne;
        this.frameExtraTwo = frameExtraTwo;
        this.frameExtraThree = frameExtraThree;
    }

    @Override
    @NonNull
    public NestedScrollView getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentAccountSettingsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentAccountSettingsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_account_settings, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    @NonNull
    public static FragmentAccountSettingsBinding bind(@NonNull View rootView) {
        LinearLayout rowLayout = ViewBindings.findChildViewById(rootView, R.id.row_layout);
        if (rowLayout == null) throw missing(rootView, R.id.row_layout);
        TextView titleText = ViewBindings.findChildViewById(rootView, R.id.title_text);
        if (titleText == null) throw missing(rootView, R.id.title_text);
        SwitchCompat firstSwitch = ViewBindings.findChildViewById(rootView, R.id.first_switch);
        if (firstSwitch == null) throw missing(rootView, R.id.first_switch);
        SwitchCompat secondSwitch = ViewBindings.findChildViewById(rootView, R.id.second_switch);
        if (secondSwitch == null) throw missing(rootView, R.id.second_switch);
        LinearLayout frameTop = ViewBindings.findChildViewById(rootView, R.id.frame_top);
        if (frameTop == null) throw missing(rootView, R.id.frame_top);
        LinearLayout frameMiddle = ViewBindings.findChildViewById(rootView, R.id.frame_middle);
        if (frameMiddle == null) throw missing(rootView, R.id.frame_middle);
        LinearLayout frameBottom = ViewBindings.findChildViewById(rootView, R.id.frame_bottom);
        if (frameBottom == null) throw missing(rootView, R.id.frame_bottom);
        LinearLayout frameExtraOne = ViewBindings.findChildViewById(rootView, R.id.frame_extra_one);
        if (frameExtraOne == null) throw missing(rootView, R.id.frame_extra_one);
        LinearLayout frameExtraTwo = ViewBindings.findChildViewById(rootView, R.id.frame_extra_two);
        if (frameExtraTwo == null) throw missing(rootView, R.id.frame_extra_two);
        LinearLayout frameExtraThree = ViewBindings.findChildViewById(rootView, R.id.frame_extra_three);
        if (frameExtraThree == null) throw missing(rootView, R.id.frame_extra_three);
        return new FragmentAccountSettingsBinding((NestedScrollView) rootView, rowLayout, titleText, firstSwitch, secondSwitch, frameTop, frameMiddle, frameBottom, frameExtraOne, frameExtraTwo, frameExtraThree);
    }

    private static NullPointerException missing(View rootView, int id) {
        return new NullPointerException("Missing required view with ID: "
                + rootView.getResources().getResourceName(id));
    }
}
