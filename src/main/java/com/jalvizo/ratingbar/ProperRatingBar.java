/*
 * Builds a horizontal row of ten equal-width text ticks and keeps their labels and colours in step
 * with one rating value. Each setter stores its value and calls refresh, which redraws all ticks
 * from the current rating, label mode and colours. A tap sets the rating to that tick's value and
 * then notifies the listener, while setRating called from code does not notify anyone.
 */
package com.jalvizo.ratingbar;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import rating.RatingListener;

/**
 * The survey's rating row: ten ticks, 1 to 10, shown as numbers or as symbols. Tapping a tick sets
 * the rating to it and tells the listener; the ticks up to the rating take the selected colour.
 * A rating of 0 means none is chosen.
 */
public class ProperRatingBar extends LinearLayout {
    /**
     * The number of ticks built, and the upper bound that setRating clamps to.
     */
    private static final int TICKS = 10;
    private static final String SYMBOL = "\u25CF";

    private int rating = 0;
    private boolean numbers = true;
    private int customTextNormalColor = Color.GRAY;
    private int customTextSelectedColor = Color.BLACK;
    private int tickNumberColor = Color.GRAY;
    private int tickNumberSelectedColor = Color.BLACK;
    private RatingListener listener;

    public ProperRatingBar(Context context) {
        this(context, null);
    }

    public ProperRatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        // Ticks are added in order, so child index i holds the tick whose click listener captured
        // the value i + 1.
        for (int i = 1; i <= TICKS; i++) {
            final int value = i;
            TextView tick = new TextView(context);
            tick.setGravity(Gravity.CENTER);
            // A width of 0 with weight 1 splits the row's width equally among the ten ticks.
            tick.setLayoutParams(new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
            tick.setOnClickListener(v -> {
                // The rating is stored before the listener runs, so getRating inside the listener
                // already returns the tapped value.
                setRating(value);
                if (listener != null) listener.onRatingChanged(this);
            });
            addView(tick);
        }
        refresh();
    }

    public int getRating() {
        return rating;
    }

    public void setRating(int rating) {
        // Clamps into 0 to 10: setRating(15) stores 10 and setRating(-2) stores 0.
        this.rating = Math.max(0, Math.min(TICKS, rating));
        refresh();
    }

    public void setListener(RatingListener listener) {
        this.listener = listener;
    }

    public void showNumbers() {
        numbers = true;
        refresh();
    }

    public void hideNumbers() {
        numbers = false;
        refresh();
    }

    public void setCustomTextNormalColor(int color) {
        customTextNormalColor = color;
        refresh();
    }

    public void setCustomTextSelectedColor(int color) {
        customTextSelectedColor = color;
        refresh();
    }

    public void setSymbolicTickNumberColor(int color) {
        tickNumberColor = color;
        refresh();
    }

    public void setSymbolicTickNumberSelectedColor(int color) {
        tickNumberSelectedColor = color;
        refresh();
    }

    private void refresh() {
        for (int i = 0; i < getChildCount(); i++) {
            TextView tick = (TextView) getChildAt(i);
            // A tick is selected when its index is below the rating: with rating 3, indices 0 to 2
            // (labels 1 to 3) are selected, and rating 0 selects none.
            boolean selected = i < rating;
            tick.setText(numbers ? String.valueOf(i + 1) : SYMBOL);
            // With numbers shown the tick-number colours apply; with symbols shown the custom text
            // colours apply.
            if (numbers) {
                tick.setTextColor(selected ? tickNumberSelectedColor : tickNumberColor);
            } else {
                tick.setTextColor(selected ? customTextSelectedColor : customTextNormalColor);
            }
            tick.setSelected(selected);
        }
    }
}
