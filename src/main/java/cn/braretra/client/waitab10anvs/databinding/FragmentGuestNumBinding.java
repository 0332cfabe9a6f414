/*
 * Holds direct references to the views of the fragment_guest_num layout, so callers can reach them
 * without doing their own lookups. A caller gets an instance from either inflate method, which
 * builds the view tree and passes its root to bind, or calls bind on a tree it already has. bind
 * looks up fifteen child views by id, stops at the first one that is absent and throws an
 * exception that names it. When all are found, it passes them with the root to the private
 * constructor, and the result is a set of final public fields plus the root from getRoot.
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

public final class FragmentGuestNumBinding implements ViewBinding {
  /**
   * This field is private and is returned only through getRoot; it is the same object that was
   * given to bind, cast to LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * This field and the other view fields are final, so each one always refers to the view that
   * bind found for its id; only the state of the views themselves can change.
   */
  @NonNull
  public final ImageView ivAdultAdd;

  @NonNull
  public final ImageView ivAdultSub;

  @NonNull
  public final ImageView ivChairAdd;

  @NonNull
  public final ImageView ivChairSub;

  @NonNull
  public final ImageView ivChildAdd;

  @NonNull
  public final ImageView ivChildSub;

  @NonNull
  public final TextView tvAdultNum;

  @NonNull
  public final TextView tvAdults;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvChair;

  @NonNull
  public final TextView tvChairNum;

  @NonNull
  public final TextView tvChild;

  @NonNull
  public final TextView tvChildNum;

  @NonNull
  public final TextView tvSure;

  @NonNull
  public final TextView tvTitle;

  /**
   * The constructor is private, so the only way to get an instance is bind, either directly or
   * through inflate, and bind passes only views it has already checked for null.
   */
  private FragmentGuestNumBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivAdultAdd,
      @NonNull ImageView ivAdultSub, @NonNull ImageView ivChairAdd, @NonNull ImageView ivChairSub,
      @NonNull ImageView ivChildAdd, @NonNull ImageView ivChildSub, @NonNull TextView tvAdultNum,
      @NonNull TextView tvAdults, @NonNull TextView tvCancel, @NonNull TextView tvChair,
      @NonNull TextView tvChairNum, @NonNull TextView tvChild, @NonNull TextView tvChildNum,
      @NonNull TextView tvSure, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.ivAdultAdd = ivAdultAdd;
    this.ivAdultSub = ivAdultSub;
    this.ivChairAdd = ivChairAdd;
    this.ivChairSub = ivChairSub;
    this.ivChildAdd = ivChildAdd;
    this.ivChildSub = ivChildSub;
    this.tvAdultNum = tvAdultNum;
    this.tvAdults = tvAdults;
    this.tvCancel = tvCancel;
    this.tvChair = tvChair;
    this.tvChairNum = tvChairNum;
    this.tvChild = tvChild;
    this.tvChildNum = tvChildNum;
    this.tvSure = tvSure;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the inflater ignores the layout_ attributes of the root and nothing is
   * attached; the caller must add the root to a container itself.
   */
  @NonNull
  public static FragmentGuestNumBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passing the parent lets the inflater build layout params of the parent's type for the root,
   * while attachToParent decides whether the root is also added to the parent.
   */
  @NonNull
  public static FragmentGuestNumBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false so that inflate returns the layout's own root rather than the
    // parent, and that root is the view bind must search.
    View root = inflater.inflate(R.layout.fragment_guest_num, parent, false);
    // If attachToParent is true, parent must be non-null, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentGuestNumBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each lookup stores its id before searching, so a break leaves id holding exactly the missing
    // view's id for the error below.
    missingId: {
      // If several views are absent, only the first in this order is reported. A view whose class
      // does not match the declared local type throws ClassCastException at the assignment and
      // never reaches the null check.
      id = R.id.ivAdultAdd;
      ImageView ivAdultAdd = ViewBindings.findChildViewById(rootView, id);
      if (ivAdultAdd == null) {
        break missingId;
      }

      id = R.id.ivAdultSub;
      ImageView ivAdultSub = ViewBindings.findChildViewById(rootView, id);
      if (ivAdultSub == null) {
        break missingId;
      }

      id = R.id.ivChairAdd;
      ImageView ivChairAdd = ViewBindings.findChildViewById(rootView, id);
      if (ivChairAdd == null) {
        break missingId;
      }

      id = R.id.ivChairSub;
      ImageView ivChairSub = ViewBindings.findChildViewById(rootView, id);
      if (ivChairSub == null) {
        break missingId;
      }

      id = R.id.ivChildAdd;
      ImageView ivChildAdd = ViewBindings.findChildViewById(rootView, id);
      if (ivChildAdd == null) {
        break missingId;
      }

      id = R.id.ivChildSub;
      ImageView ivChildSub = ViewBindings.findChildViewById(rootView, id);
      if (ivChildSub == null) {
        break missingId;
      }

      id = R.id.tvAdultNum;
      TextView tvAdultNum = ViewBindings.findChildViewById(rootView, id);
      if (tvAdultNum == null) {
        break missingId;
      }

      id = R.id.tvAdults;
      TextView tvAdults = ViewBindings.findChildViewById(rootView, id);
      if (tvAdults == null) {
        break missingId;
      }

      id = R.id.tvCancel;
      TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tvChair;
      TextView tvChair = ViewBindings.findChildViewById(rootView, id);
      if (tvChair == null) {
        break missingId;
      }

      id = R.id.tvChairNum;
      TextView tvChairNum = ViewBindings.findChildViewById(rootView, id);
      if (tvChairNum == null) {
        break missingId;
      }

      id = R.id.tvChild;
      TextView tvChild = ViewBindings.findChildViewById(rootView, id);
      if (tvChild == null) {
        break missingId;
      }

      id = R.id.tvChildNum;
      TextView tvChildNum = ViewBindings.findChildViewById(rootView, id);
      if (tvChildNum == null) {
        break missingId;
      }

      id = R.id.tvSure;
      TextView tvSure = ViewBindings.findChildViewById(rootView, id);
      if (tvSure == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // This line is reached only when all fifteen lookups succeed; the cast throws
      // ClassCastException if the root is not a LinearLayout.
      return new FragmentGuestNumBinding((LinearLayout) rootView, ivAdultAdd, ivAdultSub,
          ivChairAdd, ivChairSub, ivChildAdd, ivChildSub, tvAdultNum, tvAdults, tvCancel, tvChair,
          tvChairNum, tvChild, tvChildNum, tvSure, tvTitle);
    }
    // getResourceName gives package:type/entry, e.g. cn.braretra.client.waitab10anvs:id/tvSure when
    // tvSure is the first missing view.
    String missingId = rootView.getResources().getResourceName(id);
    // The method throws instead of returning null, so a layout that lacks any required id fails at
    // bind time rather than on first use of the field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
