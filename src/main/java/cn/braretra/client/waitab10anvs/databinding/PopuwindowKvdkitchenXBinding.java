/*
 * Gives typed access to the nine Buttons of the popuwindow_kvdkitchen_x layout, keyNum1 through
 * keyNum9, under a LinearLayout root. inflate builds the view tree and calls bind. bind fetches
 * each button by ID from key_num_1 up to key_num_9 and passes all nine to the private constructor.
 * Every field is final and non-null, and a missing button makes bind throw NullPointerException
 * naming the first absent ID.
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

public final class PopuwindowKvdkitchenXBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Each keyNumN field holds the button found under ID key_num_N; the pairing is one to one and
   * fixed at construction.
   */
  @NonNull
  public final Button keyNum1;

  @NonNull
  public final Button keyNum2;

  @NonNull
  public final Button keyNum3;

  @NonNull
  public final Button keyNum4;

  @NonNull
  public final Button keyNum5;

  @NonNull
  public final Button keyNum6;

  @NonNull
  public final Button keyNum7;

  @NonNull
  public final Button keyNum8;

  @NonNull
  public final Button keyNum9;

  /**
   * Argument order matches keyNum1 to keyNum9. Only bind calls this constructor, after its null
   * checks.
   */
  private PopuwindowKvdkitchenXBinding(@NonNull LinearLayout rootView, @NonNull Button keyNum1,
      @NonNull Button keyNum2, @NonNull Button keyNum3, @NonNull Button keyNum4,
      @NonNull Button keyNum5, @NonNull Button keyNum6, @NonNull Button keyNum7,
      @NonNull Button keyNum8, @NonNull Button keyNum9) {
    this.rootView = rootView;
    this.keyNum1 = keyNum1;
    this.keyNum2 = keyNum2;
    this.keyNum3 = keyNum3;
    this.keyNum4 = keyNum4;
    this.keyNum5 = keyNum5;
    this.keyNum6 = keyNum6;
    this.keyNum7 = keyNum7;
    this.keyNum8 = keyNum8;
    this.keyNum9 = keyNum9;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopuwindowKvdkitchenXBinding inflate(@NonNull LayoutInflater inflater) {
    // Suits callers that attach the root themselves later; with no parent, the root gets no
    // parent-based layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopuwindowKvdkitchenXBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.popuwindow_kvdkitchen_x, parent, false);
    if (attachToParent) {
      // If attachToParent is true and parent is null, this throws NullPointerException after
      // inflation has already run.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopuwindowKvdkitchenXBinding bind(@NonNull View rootView) {
    int id;
    // The nine lookups run in ascending key order. If key_num_4 and key_num_7 are both absent, the
    // break at key_num_4 leaves id set to that ID, and it is the one reported.
    missingId: {
      id = R.id.key_num_1;
      // findChildViewById scans rootView's descendants. A view with this ID that is not a Button
      // causes ClassCastException on assignment rather than a null.
      Button keyNum1 = ViewBindings.findChildViewById(rootView, id);
      if (keyNum1 == null) {
        break missingId;
      }

      id = R.id.key_num_2;
      Button keyNum2 = ViewBindings.findChildViewById(rootView, id);
      if (keyNum2 == null) {
        break missingId;
      }

      id = R.id.key_num_3;
      Button keyNum3 = ViewBindings.findChildViewById(rootView, id);
      if (keyNum3 == null) {
        break missingId;
      }

      id = R.id.key_num_4;
      Button keyNum4 = ViewBindings.findChildViewById(rootView, id);
      if (keyNum4 == null) {
        break missingId;
      }

      id = R.id.key_num_5;
      Button keyNum5 = ViewBindings.findChildViewById(rootView, id);
      if (keyNum5 == null) {
        break missingId;
      }

      id = R.id.key_num_6;
      Button keyNum6 = ViewBindings.findChildViewById(rootView, id);
      if (keyNum6 == null) {
        break missingId;
      }

      id = R.id.key_num_7;
      Button keyNum7 = ViewBindings.findChildViewById(rootView, id);
      if (keyNum7 == null) {
        break missingId;
      }

      id = R.id.key_num_8;
      Button keyNum8 = ViewBindings.findChildViewById(rootView, id);
      if (keyNum8 == null) {
        break missingId;
      }

      id = R.id.key_num_9;
      Button keyNum9 = ViewBindings.findChildViewById(rootView, id);
      if (keyNum9 == null) {
        break missingId;
      }

      // The cast needs the layout root to be a LinearLayout, matching the rootView field.
      return new PopuwindowKvdkitchenXBinding((LinearLayout) rootView, keyNum1, keyNum2, keyNum3,
          keyNum4, keyNum5, keyNum6, keyNum7, keyNum8, keyNum9);
    }
    // id still holds the value from the failed lookup, which getResourceName turns into a readable
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
