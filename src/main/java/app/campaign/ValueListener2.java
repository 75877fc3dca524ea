package app.campaign;

public final class ValueListener2 implements ValueListener {
  public final AdController owner;

  public ValueListener2(AdController owner) {
    this.owner = owner;
  }

  @Override
  public void onValueChanged(int rating) {
    owner.field.setFieldValue(rating);
    owner.updateState();
    owner.getListener().onFieldChanged(owner);
  }
}
