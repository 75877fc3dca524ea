/*
 * Binds the IdIds.scroll_details layout into a holder whose root is a NestedScrollView, with
 * eleven frame layouts and fifteen text views as children. inflate builds the view tree and hands
 * its root to bind. bind looks up the eleven frames, then casts the root, then looks up the
 * fifteen labels, all by resource ID in a fixed order. The root object fills both the root and
 * scrollView fields. The first lookup that returns nothing ends bind with a NullPointerException
 * naming that ID, so a holder is only built when all twenty-six children were found.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;

import app.resources2.IdIds;
import app.resources2.ResourceIds;

public final class ScrollDetailsBinding implements androidx.viewbinding.ViewBinding {
    @NonNull
    public final NestedScrollView root;

    /**
     * The eleven frame fields, frameFirst to frameEleventh, are filled from frame_first to
     * frame_eleventh in that order; each lookup must succeed before the next runs.
     */
    @NonNull
    public final FrameLayout frameFirst;

    @NonNull
    public final FrameLayout frameSecond;

    @NonNull
    public final FrameLayout frameThird;

    @NonNull
    public final FrameLayout frameFourth;

    @NonNull
    public final FrameLayout frameFifth;

    @NonNull
    public final FrameLayout frameSixth;

    @NonNull
    public final FrameLayout frameSeventh;

    @NonNull
    public final FrameLayout frameEighth;

    @NonNull
    public final FrameLayout frameNinth;

    @NonNull
    public final FrameLayout frameTenth;

    @NonNull
    public final FrameLayout frameEleventh;

    /**
     * Holds the same NestedScrollView object as root, because bind passes the cast root for both.
     * No separate lookup by ID is made for it.
     */
    @NonNull
    public final NestedScrollView scrollView;

    /**
     * The fifteen label fields, labelOne to labelFifteen, are filled from label_one to
     * label_fifteen, looked up in that order after the root cast.
     */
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

    /**
     * Stores twenty-eight views, each in the field of the same name. root comes first and
     * scrollView thirteenth, right after frameEleventh. bind supplies one object for both.
     */
    public ScrollDetailsBinding(@NonNull NestedScrollView root, @NonNull FrameLayout frameFirst,
            @NonNull FrameLayout frameSecond, @NonNull FrameLayout frameThird,
            @NonNull FrameLayout frameFourth, @NonNull FrameLayout frameFifth,
            @NonNull FrameLayout frameSixth, @NonNull FrameLayout frameSeventh,
            @NonNull FrameLayout frameEighth, @NonNull FrameLayout frameNinth,
            @NonNull FrameLayout frameTenth, @NonNull FrameLayout frameEleventh,
            @NonNull NestedScrollView scrollView, @NonNull TextView labelOne,
            @NonNull TextView labelTwo, @NonNull TextView labelThree,
            @NonNull TextView labelFour, @NonNull TextView labelFive, @NonNull TextView labelSix,
            @NonNull TextView labelSeven, @NonNull TextView labelEight,
            @NonNull TextView labelNine, @NonNull TextView labelTen,
            @NonNull TextView labelEleven, @NonNull TextView labelTwelve,
            @NonNull TextView labelThirteen, @NonNull TextView labelFourteen,
            @NonNull TextView labelFifteen) {
        this.root = root;
        this.frameFirst = frameFirst;
        this.frameSecond = frameSecond;
        this.frameThird = frameThird;
        this.frameFourth = frameFourth;
        this.frameFifth = frameFifth;
        this.frameSixth = frameSixth;
        this.frameSeventh = frameSeventh;
        this.frameEighth = frameEighth;
        this.frameNinth = frameNinth;
        this.frameTenth = frameTenth;
        this.frameEleventh = frameEleventh;
        this.scrollView = scrollView;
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
        return root;
    }

    @NonNull
    public static ScrollDetailsBinding inflate(@NonNull LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // There is no one-argument overload here, so callers always pass a parent and a flag. With
        // attach set to false, parent only supplies layout params, and the addView below runs only
        // when attachToParent is true, which then needs a non-null parent.
        View root = inflater.inflate(IdIds.scroll_details, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ScrollDetailsBinding bind(@NonNull View rootView) {
        // Each child is looked up in turn; the first missing one ends in the error below.
        int id;
        missingId: {
            id = ResourceIds.frame_first;
            // findChildViewById yields null when no view carries the ID. A view with the ID but
            // not a FrameLayout fails this cast with a ClassCastException, not the missing-view
            // error.
            FrameLayout frameFirst = (FrameLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (frameFirst == null) {
                break missingId;
            }

            id = ResourceIds.frame_second;
            FrameLayout frameSecond = (FrameLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (frameSecond == null) {
                break missingId;
            }

            id = ResourceIds.frame_third;
            FrameLayout frameThird = (FrameLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (frameThird == null) {
                break missingId;
            }

            id = ResourceIds.frame_fourth;
            FrameLayout frameFourth = (FrameLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (frameFourth == null) {
                break missingId;
            }

            id = ResourceIds.frame_fifth;
            FrameLayout frameFifth = (FrameLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (frameFifth == null) {
                break missingId;
            }

            id = ResourceIds.frame_sixth;
            FrameLayout frameSixth = (FrameLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (frameSixth == null) {
                break missingId;
            }

            id = ResourceIds.frame_seventh;
            FrameLayout frameSeventh = (FrameLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (frameSeventh == null) {
                break missingId;
            }

            id = ResourceIds.frame_eighth;
            FrameLayout frameEighth = (FrameLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (frameEighth == null) {
                break missingId;
            }

            id = ResourceIds.frame_ninth;
            FrameLayout frameNinth = (FrameLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (frameNinth == null) {
                break missingId;
            }

            id = ResourceIds.frame_tenth;
            FrameLayout frameTenth = (FrameLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (frameTenth == null) {
                break missingId;
            }

            id = ResourceIds.frame_eleventh;
            // This is the last frame lookup; once it passes, all eleven frames are held in locals.
            FrameLayout frameEleventh = (FrameLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (frameEleventh == null) {
                break missingId;
            }

            // The root is cast, not looked up, and only after all eleven frames were found. A root
            // that is not a NestedScrollView throws a ClassCastException here, before any label is
            // checked. This local also becomes the scrollView argument.
            NestedScrollView root = (NestedScrollView) rootView;

            id = ResourceIds.label_one;
            // The label lookups follow the same pattern: null sends control to the error code with
            // id set to this label's ID.
            TextView labelOne = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (labelOne == null) {
                break missingId;
            }

            id = ResourceIds.label_two;
            TextView labelTwo = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (labelTwo == null) {
                break missingId;
            }

            id = ResourceIds.label_three;
            TextView labelThree = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (labelThree == null) {
                break missingId;
            }

            id = ResourceIds.label_four;
            TextView labelFour = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (labelFour == null) {
                break missingId;
            }

            id = ResourceIds.label_five;
            TextView labelFive = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (labelFive == null) {
                break missingId;
            }

            id = ResourceIds.label_six;
            TextView labelSix = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (labelSix == null) {
                break missingId;
            }

            id = ResourceIds.label_seven;
            TextView labelSeven = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (labelSeven == null) {
                break missingId;
            }

            id = ResourceIds.label_eight;
            TextView labelEight = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (labelEight == null) {
                break missingId;
            }

            id = ResourceIds.label_nine;
            TextView labelNine = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (labelNine == null) {
                break missingId;
            }

            id = ResourceIds.label_ten;
            TextView labelTen = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (labelTen == null) {
                break missingId;
            }

            id = ResourceIds.label_eleven;
            TextView labelEleven = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (labelEleven == null) {
                break missingId;
            }

            id = ResourceIds.label_twelve;
            TextView labelTwelve = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (labelTwelve == null) {
                break missingId;
            }

            id = ResourceIds.label_thirteen;
            TextView labelThirteen = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (labelThirteen == null) {
                break missingId;
            }

            id = ResourceIds.label_fourteen;
            TextView labelFourteen = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (labelFourteen == null) {
                break missingId;
            }

            id = ResourceIds.label_fifteen;
            // This is the final lookup. Passing it means all eleven frames and fifteen labels
            // exist, so the constructor below gets no null view.
            TextView labelFifteen = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (labelFifteen == null) {
                break missingId;
            }

            // root is passed twice, as the first argument (root) and as the thirteenth
            // (scrollView). The frames and labels follow in the constructor's order. All frames
            // share one type and all labels another, so a swap would compile but fill the wrong
            // fields.
            return new ScrollDetailsBinding(root, frameFirst, frameSecond, frameThird, frameFourth,
                    frameFifth, frameSixth, frameSeventh, frameEighth, frameNinth, frameTenth,
                    frameEleventh, root, labelOne, labelTwo, labelThree, labelFour, labelFive,
                    labelSix, labelSeven, labelEight, labelNine, labelTen, labelEleven,
                    labelTwelve, labelThirteen, labelFourteen, labelFifteen);
        }
        // id holds the ID that failed. For example, if all frames and label_one to label_eight are
        // found but label_nine is not, the message names label_nine and labels ten to fifteen are
        // never looked up.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
