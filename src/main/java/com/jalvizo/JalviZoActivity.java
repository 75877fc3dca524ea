/*
 * Hosts a one-screen rating survey. onCreate reads the widget config, write key, user id and
 * traits from the launching intent, binds the views, then wires listeners and applies text,
 * visibility and theme colors from that config. Picking a rating reveals the feedback form.
 * Submitting builds a RatingResult from the config and the rating, may request an in-app review,
 * then shows either the thank-you panel with a link button or a fallback panel that closes itself
 * after two seconds. Exits go through submitAndFinish, which sends a SurveyResponseRequest with
 * the rating, the feedback text and a status, then finishes, unless the fallback's delayed close
 * is still pending.
 */
package com.jalvizo;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.drawable.DrawableContainer;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.view.ViewCompat;

import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.jalvizo.ratingbar.ProperRatingBar;

import java.util.HashMap;

import delivery.ResponseSender;

import rating.RatingListener;

import ui.Colors;
import ui.Drawables;
import ui.Keyboard;
import ui.Layouts;
import ui.PoweredByLabel;
import ui.RatingResult;
import ui.ResponseSenders;
import ui.ThemeColors;
import ui.ViewIds;

import survey.SurveyResponseRequest;
import survey.WidgetConfig;

public class JalviZoActivity extends androidx.appcompat.app.AppCompatActivity {
    /**
     * Stays null until the submit button runs requestInAppReview. bindResultViews and showResult
     * dereference it, so they may only run after that.
     */
    public RatingResult ratingResult = null;
    public final ResponseSender responseSender = ResponseSenders.get();
    /**
     * True from the moment showFallback queues its delayed close until that callback runs. While
     * it is true, submitAndFinish ignores calls, so a back press or dismiss tap in that window
     * sends no response.
     */
    public boolean autoDismissPending = false;
    /**
     * Set only from intent extras. setupListeners dereferences it, so a launch without a widget
     * extra throws inside onCreate's try and ends with an ERROR response.
     */
    public WidgetConfig widget;
    public LinearLayout formLayout;
    public LinearLayout completionLayout;
    public LinearLayout fallbackLayout;
    public RelativeLayout ratingLayout;
    public TextView primaryText;
    public TextView secondaryText;
    public EditText feedbackInput;
    public TextView poweredByLabel;
    public TextView hintText;
    public Button submitButton;
    public ImageView closeButton;
    public Button linkButton;
    public TextView resultMessage;
    public ProperRatingBar ratingBar;
    public String writeKey;
    public String userId;
    public HashMap<String, Object> traits;

    /**
     * Fills the thank-you panel from ratingResult: the message, the link button's label, a link
     * tap that opens the result URL, and a close tap. The close tap clears autoDismissPending
     * first so that submitAndFinish is not blocked.
     */
    public final void bindResultViews() {
        this.resultMessage.setText(this.ratingResult.message());
        this.linkButton.setText(this.ratingResult.buttonText());
        this.linkButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                JalviZoActivity jalviZoActivity = JalviZoActivity.this;
                jalviZoActivity.openUrl(jalviZoActivity.ratingResult.url());
            }
        });
        this.closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                JalviZoActivity.this.autoDismissPending = false;
                JalviZoActivity.this.submitAndFinish(SurveyResponseRequest.ResponseStatus.SUCCESS);
            }
        });
    }

    /**
     * A non-empty URL is opened with an ACTION_VIEW intent, and the activity then sends SUCCESS
     * and finishes. A null or empty URL shows the fallback panel instead, which closes itself
     * later.
     */
    public final void openUrl(String str) {
        if (!TextUtils.isEmpty(str)) {
            Intent intent = new Intent("android.intent.action.VIEW");
            intent.setData(Uri.parse(str));
            startActivity(intent);
            submitAndFinish(SurveyResponseRequest.ResponseStatus.SUCCESS);
            return;
        }
        showFallback();
    }

    public final void submitResponse(SurveyResponseRequest.ResponseStatus responseStatus) {
        // Takes whatever the rating bar and feedback field hold at this moment. Campaign is null
        // when no widget config was read, which lets the ERROR path from onCreate still build a
        // request.
        SurveyResponseRequest surveyResponseRequest = new SurveyResponseRequest(this.ratingBar.getRating(), this.feedbackInput.getText().toString(), this.writeKey, this.widget != null ? this.widget.campaign : null, this.userId, this.traits, responseStatus);
        this.responseSender.send(surveyResponseRequest);
    }

    /**
     * Background, foreground and primary colors come from the config's string fields via
     * Colors.parse. The rating-bar and label shades come from ThemeColors derived from the same
     * config.
     */
    public final void applyTheme(WidgetConfig widgetConfig) {
        ThemeColors themeColors = new ThemeColors(widgetConfig);
        findViewById(ViewIds.container).setBackgroundColor(Colors.parse(widgetConfig.backgroundColor));
        ((TextView) findViewById(ViewIds.title_text)).setTextColor(Colors.parse(widgetConfig.foregroundColor));
        ((TextView) findViewById(ViewIds.tertiary_text)).setTextColor(Colors.parse(widgetConfig.foregroundColor));
        ViewCompat.setBackgroundTintList(this.submitButton, ColorStateList.valueOf(Colors.parse(widgetConfig.primaryColor)));
        ViewCompat.setBackgroundTintList(this.linkButton, ColorStateList.valueOf(Colors.parse(widgetConfig.primaryColor)));
        this.ratingBar.setCustomTextSelectedColor(themeColors.customTextSelectedColor());
        this.ratingBar.setSymbolicTickNumberColor(themeColors.tickNumberColor());
        this.ratingBar.setSymbolicTickNumberSelectedColor(themeColors.tickNumberSelectedColor());
        this.ratingBar.setCustomTextNormalColor(themeColors.customTextNormalColor());
        ((TextView) findViewById(ViewIds.secondary_text)).setTextColor(themeColors.labelTextColor());
        ((TextView) findViewById(ViewIds.primary_text)).setTextColor(themeColors.labelTextColor());
        // The casts rely on the background set from feedback_input_background in setupListeners
        // being a StateListDrawable whose first child is a GradientDrawable. That child gets a 3
        // px stroke in the primary color.
        StateListDrawable stateListDrawable = (StateListDrawable) this.feedbackInput.getBackground();
        DrawableContainer.DrawableContainerState drawableContainerState = (DrawableContainer.DrawableContainerState) stateListDrawable.getConstantState();
        if (drawableContainerState != null) {
            ((GradientDrawable) drawableContainerState.getChildren()[0]).setStroke(3, Colors.parse(widgetConfig.primaryColor));
        }
        this.feedbackInput.setTextColor(themeColors.inputTextColor());
        Colors.setCursorColor(this.feedbackInput, themeColors.inputTextColor());
        // Button labels take the background color, while the button fills are tinted with the
        // primary color above.
        this.submitButton.setTextColor(Colors.parse(widgetConfig.backgroundColor));
        this.linkButton.setTextColor(Colors.parse(widgetConfig.backgroundColor));
        this.hintText.setTextColor(Colors.parse(widgetConfig.foregroundColor));
        this.resultMessage.setTextColor(Colors.parse(widgetConfig.foregroundColor));
    }

    /**
     * Leaves all four fields null when the intent has no extras. The traits cast expects a
     * serialized HashMap.
     */
    public final void readIntentExtras() {
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            this.widget = (WidgetConfig) extras.get("widget");
            this.writeKey = extras.getString("writeKey");
            this.userId = extras.getString("userId");
            this.traits = (HashMap) extras.getSerializable("traits");
        }
    }

    @SuppressLint({"ClickableViewAccessibility"})
    public final void bindWidgetText(WidgetConfig widgetConfig) {
        // With an empty or null service name the fixed howLikelyUs string is used. Otherwise
        // howLikely is treated as a format string, and the service name is inserted at its
        // placeholder.
        if (TextUtils.isEmpty(widgetConfig.serviceName)) {
            ((TextView) findViewById(ViewIds.title_text)).setText(widgetConfig.translation.howLikelyUs);
        } else {
            ((TextView) findViewById(ViewIds.title_text)).setText(String.format(widgetConfig.translation.howLikely, widgetConfig.serviceName));
        }
        ((TextView) findViewById(ViewIds.secondary_text)).setText(widgetConfig.translation.likely);
        ((TextView) findViewById(ViewIds.primary_text)).setText(widgetConfig.translation.unlikely);
        ((TextView) findViewById(ViewIds.tertiary_text)).setText(widgetConfig.translation.thanks);
        this.submitButton.setText(widgetConfig.translation.submit);
        this.hintText.setText(widgetConfig.translation.followup);
        this.feedbackInput.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // Keep the parent from scrolling while the feedback field is touched, until the finger is lifted.
                if (view.getId() == ViewIds.feedback_input) {
                    view.getParent().requestDisallowInterceptTouchEvent(true);
                    // Masking with 255 keeps only the action code, and 1 is ACTION_UP, so lifting
                    // the finger hands scrolling back to the parent. Returning false lets the
                    // EditText still handle the touch itself.
                    if ((motionEvent.getAction() & 255) == 1) {
                        view.getParent().requestDisallowInterceptTouchEvent(false);
                        return false;
                    }
                    return false;
                }
                return false;
            }
        });
    }

    /**
     * Must run after readIntentExtras and bindViews, since it uses widget and the bound views. The
     * feedback background is set here before applyTheme runs, because applyTheme restyles that
     * drawable.
     */
    public final void setupListeners() {
        this.feedbackInput.setBackgroundResource(Drawables.feedback_input_background);
        // Any rating change opens the feedback form. onRestoreInstanceState reopens it too when
        // the saved rating is non-zero.
        this.ratingBar.setListener(new RatingListener() {
            @Override
            public void onRatingChanged(ProperRatingBar properRatingBar) {
                JalviZoActivity.this.showFeedbackForm();
            }
        });
        findViewById(ViewIds.dismiss_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Keyboard.hide(JalviZoActivity.this.feedbackInput);
                JalviZoActivity.this.submitAndFinish(SurveyResponseRequest.ResponseStatus.DISMISSED);
            }
        });
        this.submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Keyboard.hide(JalviZoActivity.this.feedbackInput);
                // Sets ratingResult, which the delayed showResult call dereferences, so it has to
                // run first.
                JalviZoActivity.this.requestInAppReview();
                final Handler handler = new Handler();
                // Posted with a 10 ms delay, so the panel switch happens after this click handler
                // has returned.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        JalviZoActivity.this.showResult();
                    }
                }, 10L);
            }
        });
        applyVisibility(this.widget);
        bindWidgetText(this.widget);
        applyTheme(this.widget);
        PoweredByLabel.bind(this.poweredByLabel, this.widget);
    }

    public final void applyVisibility(WidgetConfig widgetConfig) {
        if (widgetConfig.showPoweredBy) {
            // 0 is View.VISIBLE. 4 is View.INVISIBLE, which hides the label but keeps its space in
            // the layout.
            this.poweredByLabel.setVisibility(0);
        } else {
            this.poweredByLabel.setVisibility(4);
        }
        if (widgetConfig.showNumbers) {
            this.ratingBar.showNumbers();
        } else {
            this.ratingBar.hideNumbers();
        }
    }

    public final void showResult() {
        // hasFollowUp picks between the thank-you panel with its link button and the self-closing
        // fallback panel.
        if (this.ratingResult.hasFollowUp()) {
            bindResultViews();
            showThankYou();
        } else {
            showFallback();
        }
    }

    public final void requestInAppReview() {
        // RatingResult derives the message, the link and whether to ask for a review from the
        // config and the chosen rating. When shouldRequestReview is true, a ReviewManager is
        // created and its review flow is requested.
        RatingResult result = new RatingResult(this.widget, this.ratingBar.getRating());
        this.ratingResult = result;
        if (result.shouldRequestReview()) {
            ReviewManager reviewManager = ReviewManagerFactory.create(this);
            Task<ReviewInfo> reviewFlow = reviewManager.requestReviewFlow();
            reviewFlow.addOnCompleteListener(new OnCompleteListener<ReviewInfo>() {
                @Override
                public void onComplete(Task<ReviewInfo> task) {
                }
            });
        }
    }

    public final void showFeedbackForm() {
        // 8 is View.GONE and 0 is View.VISIBLE. The scale labels collapse and the form appears in
        // their place.
        this.primaryText.setVisibility(8);
        this.secondaryText.setVisibility(8);
        this.formLayout.setVisibility(0);
        // Focus and the soft keyboard follow 500 ms after the form is made visible.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                JalviZoActivity.this.feedbackInput.requestFocus();
                Keyboard.show(JalviZoActivity.this.feedbackInput);
            }
        }, 500L);
    }

    /**
     * Hides the other three panels so that only the completion panel shows. showFallback does the
     * same for the fallback panel.
     */
    public final void showThankYou() {
        this.ratingLayout.setVisibility(8);
        this.formLayout.setVisibility(8);
        this.fallbackLayout.setVisibility(8);
        this.completionLayout.setVisibility(0);
    }

    public final void showFallback() {
        this.ratingLayout.setVisibility(8);
        this.formLayout.setVisibility(8);
        this.completionLayout.setVisibility(8);
        this.fallbackLayout.setVisibility(0);
        // While the delayed dismissal is pending, submitAndFinish does nothing.
        this.autoDismissPending = this.fallbackLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                JalviZoActivity.this.autoDismissPending = false;
                JalviZoActivity.this.submitAndFinish(SurveyResponseRequest.ResponseStatus.SUCCESS);
            }
        }, 2000L);
    }

    @Override
    public void onBackPressed() {
        // A back press counts as DISMISSED and does not call super. submitAndFinish finishes the
        // activity itself, and does nothing while the fallback's close is pending.
        submitAndFinish(SurveyResponseRequest.ResponseStatus.DISMISSED);
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // setContentView sits outside the try. Only failures while reading extras, binding views
        // or wiring listeners are logged and reported as ERROR.
        setContentView(Layouts.activity_satis_meter);
        try {
            readIntentExtras();
            bindViews();
            setupListeners();
        } catch (Exception e) {
            Log.e("JalviZo", "", e);
            submitAndFinish(SurveyResponseRequest.ResponseStatus.ERROR);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Passing 0 for both animation resources turns off the transition animation.
        overridePendingTransition(0, 0);
    }

    @Override
    public void onRestoreInstanceState(Bundle bundle) {
        super.onRestoreInstanceState(bundle);
        // Runs after onCreate, so the views are already bound. getInt returns 0 when the key is
        // absent.
        this.ratingBar.setRating(bundle.getInt("RATING_KEY"));
        this.feedbackInput.setText("");
        this.feedbackInput.append(bundle.getString("FEEDBACK_KEY"));
        // A non-zero restored rating means a rating was picked, so the feedback form is shown
        // again, as the rating listener would have done.
        if (this.ratingBar.getRating() != 0) {
            showFeedbackForm();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle bundle) {
        // Both values are written into the bundle that onRestoreInstanceState later reads.
        bundle.putInt("RATING_KEY", this.ratingBar.getRating());
        bundle.putString("FEEDBACK_KEY", this.feedbackInput.getText().toString());
        super.onSaveInstanceState(bundle);
    }

    /**
     * Each view is cast to its field's type. A layout view of another type throws a
     * ClassCastException, which onCreate catches and reports as ERROR.
     */
    public final void bindViews() {
        this.primaryText = (TextView) findViewById(ViewIds.primary_text);
        this.secondaryText = (TextView) findViewById(ViewIds.secondary_text);
        this.feedbackInput = (EditText) findViewById(ViewIds.feedback_input);
        this.poweredByLabel = (TextView) findViewById(ViewIds.powered_by);
        this.ratingBar = (ProperRatingBar) findViewById(ViewIds.rating_bar);
        this.formLayout = (LinearLayout) findViewById(ViewIds.form_layout);
        this.ratingLayout = (RelativeLayout) findViewById(ViewIds.rating_layout);
        this.fallbackLayout = (LinearLayout) findViewById(ViewIds.fallback_layout);
        this.submitButton = (Button) findViewById(ViewIds.submit_button);
        this.hintText = (TextView) findViewById(ViewIds.hint_text);
        this.resultMessage = (TextView) findViewById(ViewIds.result_message);
        this.linkButton = (Button) findViewById(ViewIds.link_button);
        this.completionLayout = (LinearLayout) findViewById(ViewIds.completion_layout);
        this.closeButton = (ImageView) findViewById(ViewIds.close_button);
    }

    /**
     * The guard keeps a back press or dismiss tap during the fallback's 2-second window from
     * sending a response. When the delayed runnable fires, it clears the flag and sends SUCCESS.
     */
    public final void submitAndFinish(SurveyResponseRequest.ResponseStatus responseStatus) {
        if (!this.autoDismissPending) {
            submitResponse(responseStatus);
            finish();
        }
    }
}
