package com.lanrevex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.core.widget.NestedScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanrevex.R;

/**
 * Binding for fragment_account_info: the details of one trading account, one labelled row (frame) per value.
 */
public final class FragmentAccountInfoBinding implements ViewBinding {

    @NonNull
    private final NestedScrollView rootView;

    @NonNull
    public final NestedScrollView scrollView;

    @NonNull
    public final LinearLayout fixedRateLayout;

    @NonNull
    public final LinearLayout frameSecond;

    @NonNull
    public final LinearLayout frameThird;

    @NonNull
    public final LinearLayout frameFourth;

    @NonNull
    public final LinearLayout frameFifth;

    @NonNull
    public final LinearLayout frameSixth;

    @NonNull
    public final LinearLayout frameEighth;

    @NonNull
    public final LinearLayout frameNinth;

    @NonNull
    public final LinearLayout frameTenth;

    @NonNull
    public final LinearLayout frameEleventh;

    @NonNull
    public final TextView labelOne;

    @NonNull
    public final TextView labelTwo;

    @NonNull
    public final TextView labelThree;

    @NonNull
    public final TextView labelFour;

    @NonNull
    public final TextView labelFive;

    @NonNull
    public final TextView labelSix;

    @NonNull
    public final TextView labelSeven;

    @NonNull
    public final TextView labelEight;

    @NonNull
    public final TextView labelNine;

    @NonNull
    public final TextView labelTen;

    @NonNull
    public final TextView labelEleven;

    @NonNull
    public final TextView labelTwelve;

    @NonNull
    public final TextView labelThirteen;

    @NonNull
    public final TextView labelFourteen;

    @NonNull
    public final TextView labelFifteen;

    private FragmentAccountInfoBinding(@NonNull NestedScrollView rootView,
            @NonNull LinearLayout fixedRateLayout,
            @NonNull LinearLayout frameSecond,
            @NonNull LinearLayout frameThird,
            @NonNull LinearLayout frameFourth,
            @NonNull LinearLayout frameFifth,
            @NonNull LinearLayout frameSixth,
            @NonNull LinearLayout frameEighth,
            @NonNull LinearLayout frameNinth,
            @NonNull LinearLayout frameTenth,
            @NonNull LinearLayout frameEleventh,
            @NonNull TextView labelOne,
            @NonNull TextView labelTwo,
            @NonNull TextView labelThree,
            @NonNull TextView labelFour,
            @NonNull TextView labelFive,
            @NonNull TextView labelSix,
            @NonNull TextView labelSeven,
            @NonNull TextView labelEight,
            @NonNull TextView labelNine,
            @NonNull TextView labelTen,
            @NonNull TextView labelEleven,
            @NonNull TextView labelTwelve,
            @NonNull TextView labelThirteen,
            @NonNull TextView labelFourteen,
            @NonNull TextView labelFifteen) {
        this.rootView = rootView;
        this.scrollView = rootView;
        this.fixedRateLayout = fixedRateLayout;
        this.frameSecond = frameSecond;
        this.frameThird = frameThird;
        this.frameFourth = frameFourth;
        this.frameFifth = frameFifth;
        this.frameSixth = frameSixth;
        this.frameEighth = frameEighth;
        this.frameNinth = frameNinth;
        this.frameTenth = frameTenth;
        this.frameEleventh = frameEleventh;
        this.labelOne = labelOne;
        this.labelTwo = labelTwo;
        this.labelThree = labelThree;
        this.labelFour = labelFour;
        this.labelFive = labelFive;
        this.labelSix = labelSix;
        this.labelSeven = labelSeven;
        this.labelEight = labelEight;
        this.labelNine = labelNine;
        this.labelTen = labelTen;
        this.labelEleven = labelEleven;
        this.labelTwelve = labelTwelve;
        this.labelThirteen = labelThirteen;
        this.labelFourteen = labelFourteen;
        this.labelFifteen = labelFifteen;
    }

    @Override
    @NonNull
    public NestedScrollView getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentAccountInfoBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentAccountInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_account_info, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    @NonNull
    public static FragmentAccountInfoBinding bind(@NonNull View rootView) {
        LinearLayout fixedRateLayout = ViewBindings.findChildViewById(rootView, R.id.fixed_rate_layout);
        if (fixedRateLayout == null) throw missing(rootView, R.id.fixed_rate_layout);
        LinearLayout frameSecond = ViewBindings.findChildViewById(rootView, R.id.frame_second);
        if (frameSecond == null) throw missing(rootView, R.id.frame_second);
        LinearLayout frameThird = ViewBindings.findChildViewById(rootView, R.id.frame_third);
        if (frameThird == null) throw missing(rootView, R.id.frame_third);
        LinearLayout frameFourth = ViewBindings.findChildViewById(rootView, R.id.frame_fourth);
        if (frameFourth == null) throw missing(rootView, R.id.frame_fourth);
        LinearLayout frameFifth = ViewBindings.findChildViewById(rootView, R.id.frame_fifth);
        if (frameFifth == null) throw missing(rootView, R.id.frame_fifth);
        LinearLayout frameSixth = ViewBindings.findChildViewById(rootView, R.id.frame_sixth);
        if (frameSixth == null) throw missing(rootView, R.id.frame_sixth);
        LinearLayout frameEighth = ViewBindings.findChildViewById(rootView, R.id.frame_eighth);
        if (frameEighth == null) throw missing(rootView, R.id.frame_eighth);
        LinearLayout frameNinth = ViewBindings.findChildViewById(rootView, R.id.frame_ninth);
        if (frameNinth == null) throw missing(rootView, R.id.frame_ninth);
        LinearLayout frameTenth = ViewBindings.findChildViewById(rootView, R.id.frame_tenth);
        if (frameTenth == null) throw missing(rootView, R.id.frame_tenth);
        LinearLayout frameEleventh = ViewBindings.findChildViewById(rootView, R.id.frame_eleventh);
        if (frameEleventh == null) throw missing(rootView, R.id.frame_eleventh);
        TextView labelOne = ViewBindings.findChildViewById(rootView, R.id.label_one);
        if (labelOne == null) throw missing(rootView, R.id.label_one);
        TextView labelTwo = ViewBindings.findChildViewById(rootView, R.id.label_two);
        if (labelTwo == null) throw missing(rootView, R.id.label_two);
        TextView labelThree = ViewBindings.findChildViewById(rootView, R.id.label_three);
        if (labelThree == null) throw missing(rootView, R.id.label_three);
        TextView labelFour = ViewBindings.findChildViewById(rootView, R.id.label_four);
        if (labelFour == null) throw missing(rootView, R.id.label_four);
        TextView labelFive = ViewBindings.findChildViewById(rootView, R.id.label_five);
        if (labelFive == null) throw missing(rootView, R.id.label_five);
        TextView labelSix = ViewBindings.findChildViewById(rootView, R.id.label_six);
        if (labelSix == null) throw missing(rootView, R.id.label_six);
        TextView labelSeven = ViewBindings.findChildViewById(rootView, R.id.label_seven);
        if (labelSeven == null) throw missing(rootView, R.id.label_seven);
        TextView labelEight = ViewBindings.findChildViewById(rootView, R.id.label_eight);
        if (labelEight == null) throw missing(rootView, R.id.label_eight);
        TextView labelNine = ViewBindings.findChildViewById(rootView, R.id.label_nine);
        if (labelNine == null) throw missing(rootView, R.id.label_nine);
        TextView labelTen = ViewBindings.findChildViewById(rootView, R.id.label_ten);
        if (labelTen == null) throw missing(rootView, R.id.label_ten);
        TextView labelEleven = ViewBindings.findChildViewById(rootView, R.id.label_eleven);
        if (labelEleven == null) throw missing(rootView, R.id.label_eleven);
        TextView labelTwelve = ViewBindings.findChildViewById(rootView, R.id.label_twelve);
        if (labelTwelve == null) throw missing(rootView, R.id.label_twelve);
        TextView labelThirteen = ViewBindings.findChildViewById(rootView, R.id.label_thirteen);
        if (labelThirteen == null) throw missing(rootView, R.id.label_thirteen);
        TextView labelFourteen = ViewBindings.findChildViewById(rootView, R.id.label_fourteen);
        if (labelFourteen == null) throw missing(rootView, R.id.label_fourteen);
        TextView labelFifteen = ViewBindings.findChildViewById(rootView, R.id.label_fifteen);
        if (labelFifteen == null) throw missing(rootView, R.id.label_fifteen);
        return new FragmentAccountInfoBinding((NestedScrollView) rootView, fixedRateLayout, frameSecond, frameThird, frameFourth, frameFifth, frameSixth, frameEighth, frameNinth, frameTenth, frameEleventh, labelOne, labelTwo, labelThree, labelFour, labelFive, labelSix, labelSeven, labelEight, labelNine, labelTen, labelEleven, labelTwelve, labelThirteen, labelFourteen, labelFifteen);
    }

    private static NullPointerException missing(View rootView, int id) {
        return new NullPointerException("Missing required view with ID: "
                + rootView.getResources().getResourceName(id));
    }
}
