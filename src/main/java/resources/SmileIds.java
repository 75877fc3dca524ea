package resources;

/** The smile buttons' view ids by resource name: the app's R.id, which aapt makes from src/main/res. */
public final class SmileIds extends com.lanrevex.R.id {
}
