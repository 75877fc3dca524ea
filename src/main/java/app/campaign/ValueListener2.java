/*
 * Forwards a rating change to its RatingField: it stores the value in the field's result, clears
 * the field's warning, then notifies the field's listener with the field itself.
 */
package app.campaign;

public final class ValueListener2 implements ValueListener {
  public final RatingField owner;

  public ValueListener2(RatingField owner) {
    this.owner = owner;
  }

  @Override
  public void onValueChanged(int rating) {
    owner.result.setFieldValue(rating);
    owner.clearWarning();
    owner.getListener().onLoaded(owner);
  }
}
