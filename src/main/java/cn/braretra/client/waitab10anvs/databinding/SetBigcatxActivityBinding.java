/*
 * Binds the children of the set_bigcatx_activity layout to typed public fields so callers reach
 * them without their own lookups. inflate builds the layout and hands the new root to bind, and
 * bind can also be called directly on a view tree that already exists. bind looks up thirteen
 * required children by id in a fixed order and passes them with the root to the private
 * constructor only when all are found. The first absent child stops the lookups and raises a
 * NullPointerException naming that id. The object keeps final references only and does no further
 * work.
 */
package cn.braretra.client.waitab10anvs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.braretra.client.waitab10anvs.R;

public final class SetBigcatxActivityBinding implements ViewBinding {
  /**
   * Returned by getRoot; it is the same view that was passed to bind, cast to LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button cancel;

  @NonNull
  public final Button done;

  @NonNull
  public final ListView listView;

  @NonNull
  public final Button tip;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView tvDineIn;

  @NonNull
  public final TextView tvTakeOut;

  @NonNull
  public final View v1;

  @NonNull
  public final View v2;

  @NonNull
  public final View v3;

  @NonNull
  public final View v4;

  @NonNull
  public final View v5;

  @NonNull
  public final View v6;

  /**
   * Private, so every instance comes from bind, which has already checked each argument for null.
   */
  private SetBigcatxActivityBinding(@NonNull LinearLayout rootView, @NonNull Button cancel,
      @NonNull Button done, @NonNull ListView listView, @NonNull Button tip,
      @NonNull TextView title, @NonNull TextView tvDineIn, @NonNull TextView tvTakeOut,
      @NonNull View v1, @NonNull View v2, @NonNull View v3, @NonNull View v4, @NonNull View v5,
      @NonNull View v6) {
    this.rootView = rootView;
    this.cancel = cancel;
    this.done = done;
    this.listView = listView;
    this.tip = tip;
    this.title = title;
    this.tvDineIn = tvDineIn;
    this.tvTakeOut = tvTakeOut;
    this.v1 = v1;
    this.v2 = v2;
    this.v3 = v3;
    this.v4 = v4;
    this.v5 = v5;
    this.v6 = v6;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SetBigcatxActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SetBigcatxActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent goes to the inflater with attachToRoot false, so layout parameters can be built from
    // it without adding the view; any attaching is done by addView below.
    View root = inflater.inflate(R.layout.set_bigcatx_activity, parent, false);
    // When attachToParent is true, parent must be non-null, as addView is called on it with no
    // check.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after addView, so if a child is missing the exception is thrown with the root
    // already in parent.
    return bind(root);
  }

  @NonNull
  public static SetBigcatxActivityBinding bind(@NonNull View rootView) {
    // Each lookup sets id first, so the first missing view's id is reported below.
    int id;
    missingId: {
      id = R.id.cancel;
      Button cancel = ViewBindings.findChildViewById(rootView, id);
      if (cancel == null) {
        break missingId;
      }

      // Example: if cancel is found but done is absent, id holds R.id.done at the break, so the
      // message names done and the eleven later lookups never run.
      id = R.id.done;
      Button done = ViewBindings.findChildViewById(rootView, id);
      if (done == null) {
        break missingId;
      }

      id = R.id.listView;
      ListView listView = ViewBindings.findChildViewById(rootView, id);
      if (listView == null) {
        break missingId;
      }

      id = R.id.tip;
      Button tip = ViewBindings.findChildViewById(rootView, id);
      if (tip == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.tv_dine_in;
      TextView tvDineIn = ViewBindings.findChildViewById(rootView, id);
      if (tvDineIn == null) {
        break missingId;
      }

      id = R.id.tv_take_out;
      TextView tvTakeOut = ViewBindings.findChildViewById(rootView, id);
      if (tvTakeOut == null) {
        break missingId;
      }

      id = R.id.v1;
      View v1 = ViewBindings.findChildViewById(rootView, id);
      if (v1 == null) {
        break missingId;
      }

      id = R.id.v2;
      View v2 = ViewBindings.findChildViewById(rootView, id);
      if (v2 == null) {
        break missingId;
      }

      id = R.id.v3;
      View v3 = ViewBindings.findChildViewById(rootView, id);
      if (v3 == null) {
        break missingId;
      }

      id = R.id.v4;
      View v4 = ViewBindings.findChildViewById(rootView, id);
      if (v4 == null) {
        break missingId;
      }

      id = R.id.v5;
      View v5 = ViewBindings.findChildViewById(rootView, id);
      if (v5 == null) {
        break missingId;
      }

      id = R.id.v6;
      View v6 = ViewBindings.findChildViewById(rootView, id);
      if (v6 == null) {
        break missingId;
      }

      // Reached only when all thirteen lookups returned a view; the cast throws ClassCastException
      // if the given root is not a LinearLayout.
      return new SetBigcatxActivityBinding((LinearLayout) rootView, cancel, done, listView, tip,
          title, tvDineIn, tvTakeOut, v1, v2, v3, v4, v5, v6);
    }
    // Reached only through a break. The message carries the package-qualified name, such as
    // cn.braretra.client.waitab10anvs:id/cancel, rather than the raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
