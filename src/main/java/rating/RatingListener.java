package rating;

import com.jalvizo.ratingbar.ProperRatingBar;

/** Told when the user picks a rating on the bar. */
public interface RatingListener {
    void onRatingChanged(ProperRatingBar properRatingBar);
}
