/*
 * Wraps the item_transaction layout, a LinearLayout row of text views and an arrow image, in a
 * holder of typed references. Both inflate overloads pass the created root to bind. bind looks up
 * six children by ID in order and reuses the root as footers. It builds the holder through the
 * private constructor, or throws a NullPointerException naming the first ID it could not find.
 */
package cn.braretra.client.waitab10anvs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.braretra.client.waitab10anvs.R;

public final class ItemTransactionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView amount;

  @NonNull
  public final ImageView arrow;

  @NonNull
  public final TextView command;

  /**
   * Not a separate child: bind passes the root itself, so footers and getRoot() are the same view.
   */
  @NonNull
  public final LinearLayout footers;

  /**
   * A TextView found by the resource ID named id. Inside bind the name id is already taken by the
   * int resource ID, so the view is held in id_ until it is passed here.
   */
  @NonNull
  public final TextView id;

  @NonNull
  public final TextView status;

  @NonNull
  public final TextView transDate;

  /**
   * From bind, the rootView and footers arguments are the same object.
   */
  private ItemTransactionBinding(@NonNull LinearLayout rootView, @NonNull TextView amount,
      @NonNull ImageView arrow, @NonNull TextView command, @NonNull LinearLayout footers,
      @NonNull TextView id, @NonNull TextView status, @NonNull TextView transDate) {
    this.rootView = rootView;
    this.amount = amount;
    this.arrow = arrow;
    this.command = command;
    this.footers = footers;
    this.id = id;
    this.status = status;
    this.transDate = transDate;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTransactionBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching; the caller must add getRoot() to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTransactionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the call returns the item root; when attachToParent is true it is
    // added to parent by hand.
    View root = inflater.inflate(R.layout.item_transaction, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTransactionBinding bind(@NonNull View rootView) {
    // id holds the first required view that could not be found; it names it in the error.
    int id;
    missingId: {
      // Lookups go amount, arrow, command, id, status, trans_date. With command and status both
      // missing, the break happens at command, so that is the ID reported.
      id = R.id.amount;
      TextView amount = ViewBindings.findChildViewById(rootView, id);
      if (amount == null) {
        break missingId;
      }

      id = R.id.arrow;
      ImageView arrow = ViewBindings.findChildViewById(rootView, id);
      if (arrow == null) {
        break missingId;
      }

      id = R.id.command;
      TextView command = ViewBindings.findChildViewById(rootView, id);
      if (command == null) {
        break missingId;
      }

      // The cast happens before the last three lookups, so a root that is not a LinearLayout
      // throws ClassCastException before they run.
      LinearLayout footers = (LinearLayout) rootView;

      // Assigns the resource ID R.id.id to the int id; the TextView it finds is kept in id_.
      id = R.id.id;
      TextView id_ = ViewBindings.findChildViewById(rootView, id);
      if (id_ == null) {
        break missingId;
      }

      id = R.id.status;
      TextView status = ViewBindings.findChildViewById(rootView, id);
      if (status == null) {
        break missingId;
      }

      id = R.id.trans_date;
      TextView transDate = ViewBindings.findChildViewById(rootView, id);
      if (transDate == null) {
        break missingId;
      }

      // Reached only after all six lookups succeed; footers and the cast root are the same object.
      return new ItemTransactionBinding((LinearLayout) rootView, amount, arrow, command, footers,
          id_, status, transDate);
    }
    // Only a break reaches this line; the stored int ID becomes a resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
