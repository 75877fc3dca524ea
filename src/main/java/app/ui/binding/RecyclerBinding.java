package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;

import r8.a_2;
import r8.b_2;
import resources.Ids;
import resources.Layouts;

/**
 * Binding for layout Layouts.o2. The root must be a LinearLayout, and three children are required
 * by id.
 */
public final class RecyclerBinding implements a_2 {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final MaterialButton button;

  @NonNull
  public final ImageButton imageButton;

  @NonNull
  public final RecyclerView recyclerView;

  public RecyclerBinding(@NonNull LinearLayout rootView, @NonNull MaterialButton button,
      @NonNull ImageButton imageButton, @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.button = button;
    this.imageButton = imageButton;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecyclerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is added by hand after inflating detached. attachToParent true with a null parent
    // fails at addView.
    View root = inflater.inflate(Layouts.o2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * If several views are absent, only the first is named, in the order button, imageButton,
   * recyclerView. A view found under an id but of another type throws ClassCastException instead.
   */
  @NonNull
  public static RecyclerBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = Ids.Y1;
      MaterialButton button = (MaterialButton) b_2.a(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = Ids.fa;
      ImageButton imageButton = (ImageButton) b_2.a(rootView, id);
      if (imageButton == null) {
        break missingId;
      }

      id = Ids.Ev;
      RecyclerView recyclerView = (RecyclerView) b_2.a(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // The root is cast only after all three lookups succeed.
      return new RecyclerBinding((LinearLayout) rootView, button, imageButton, recyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
