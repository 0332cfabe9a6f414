/*
 * Binds the fast_food_show layout, a LinearLayout root holding the Buttons fast_here and
 * fast_take_out, to typed fields. inflate creates the tree and hands its root to bind. bind looks
 * up fast_here, then fast_take_out, and builds the binding only when both exist; otherwise it
 * throws a NullPointerException naming the missing id.
 */
package cn.braretra.client.waitab10anvs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.braretra.client.waitab10anvs.R;

public final class FastFoodShowBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button fastHere;

  @NonNull
  public final Button fastTakeOut;

  private FastFoodShowBinding(@NonNull LinearLayout rootView, @NonNull Button fastHere,
      @NonNull Button fastTakeOut) {
    this.rootView = rootView;
    this.fastHere = fastHere;
    this.fastTakeOut = fastTakeOut;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FastFoodShowBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the caller must attach getRoot to a view tree itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FastFoodShowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Never attaches during inflation; parent only shapes layout params. addView below requires a
    // non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.fast_food_show, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FastFoodShowBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its id.
    int id;
    // On a failed lookup the break leaves id set to that view's id. So if fast_here is absent,
    // fast_take_out is never checked.
    missingId: {
      id = R.id.fast_here;
      Button fastHere = ViewBindings.findChildViewById(rootView, id);
      if (fastHere == null) {
        break missingId;
      }

      id = R.id.fast_take_out;
      Button fastTakeOut = ViewBindings.findChildViewById(rootView, id);
      if (fastTakeOut == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's root is not a LinearLayout.
      return new FastFoodShowBinding((LinearLayout) rootView, fastHere, fastTakeOut);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
