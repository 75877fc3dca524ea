/*
 * Gives the custom views' attribute arrays and their index constants short names. Each int[] is
 * what obtainStyledAttributes takes, and the int fields after it are positions in the TypedArray
 * that call returns, so an index only means something when read from a TypedArray built from the
 * array it follows.
 */
package app.resources2;

import com.lanrevex.R;

/** Attribute arrays of the app's custom views and the indices of their attributes, from R.styleable. */
public final class Attrs {
    public static int[] TradePriceTextView = R.styleable.TradePriceTextView;
    /**
     * This is the position of android:textSize inside TradePriceTextView, not a size value.
     */
    public static int textSize = R.styleable.TradePriceTextView_android_textSize;
    public static int decimalDigits = R.styleable.TradePriceTextView_decimalDigits;
    public static int separator = R.styleable.TradePriceTextView_separator;

    public static int[] SwingButton = R.styleable.SwingButton;
    /**
     * The android_ entries index framework attributes declared in this styleable; the rest index
     * the app's own attributes.
     */
    public static int SwingButton_text = R.styleable.SwingButton_android_text;
    public static int SwingButton_hint = R.styleable.SwingButton_android_hint;
    public static int SwingButton_textColor = R.styleable.SwingButton_android_textColor;
    public static int SwingButton_maxLength = R.styleable.SwingButton_android_maxLength;
    public static int SwingButton_startMargin = R.styleable.SwingButton_startMargin;
    public static int SwingButton_endMargin = R.styleable.SwingButton_endMargin;
    public static int SwingButton_iconSize = R.styleable.SwingButton_iconSize;
    public static int SwingButton_swingType = R.styleable.SwingButton_swingType;
    public static int SwingButton_hintVisibility = R.styleable.SwingButton_hintVisibility;

    public static int[] SwingEditPriceView = R.styleable.SwingEditPriceView;
    public static int SwingEditPriceView_hint = R.styleable.SwingEditPriceView_android_hint;

    /**
     * These are the same array and index as SwingEditPriceView and SwingEditPriceView_hint, so
     * either pair reads the same hint.
     */
    public static int[] hintAttrs = R.styleable.SwingEditPriceView;
    public static int hintAttrsHint = R.styleable.SwingEditPriceView_android_hint;
    public static int[] styleAttrs = R.styleable.SwingEditPriceProfitView;
    public static int styleAttrsLayoutStyle = R.styleable.SwingEditPriceProfitView_layoutStyle;
    public static int styleAttrsLimitMode = R.styleable.SwingEditPriceProfitView_limitMode;
}
