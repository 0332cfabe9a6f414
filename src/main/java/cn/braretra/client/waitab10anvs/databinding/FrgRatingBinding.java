/*
 * Holds references to fourteen views of the frg_rating layout, whose root is a RelativeLayout.
 * inflate creates the tree, optionally adds it to a parent, and passes it to bind; bind finds each
 * view by id, stops at the first one it cannot find and reports that id by name, or else returns
 * the instance.
 */
package cn.braretra.client.waitab10anvs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.braretra.client.waitab10anvs.R;
import cn.braretra.view.StrokeTextView;

public final class FrgRatingBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView back;

  /**
   * line6 through line10 are plain View fields, so bind only checks that each id exists under the
   * root, whatever its view class.
   */
  @NonNull
  public final View line10;

  @NonNull
  public final View line6;

  @NonNull
  public final View line7;

  @NonNull
  public final View line8;

  @NonNull
  public final View line9;

  @NonNull
  public final ListView listView;

  @NonNull
  public final LinearLayout llRating;

  @NonNull
  public final ImageView menuPic;

  @NonNull
  public final RelativeLayout rlTop;

  /**
   * Typed as StrokeTextView from cn.braretra.view, so the element for R.id.tvDesh must be of that
   * class for the assignment in bind to pass.
   */
  @NonNull
  public final StrokeTextView tvDesh;

  @NonNull
  public final TextView tvPoint;

  @NonNull
  public final TextView tvPrice;

  @NonNull
  public final TextView tvTtl;

  private FrgRatingBinding(@NonNull RelativeLayout rootView, @NonNull ImageView back,
      @NonNull View line10, @NonNull View line6, @NonNull View line7, @NonNull View line8,
      @NonNull View line9, @NonNull ListView listView, @NonNull LinearLayout llRating,
      @NonNull ImageView menuPic, @NonNull RelativeLayout rlTop, @NonNull StrokeTextView tvDesh,
      @NonNull TextView tvPoint, @NonNull TextView tvPrice, @NonNull TextView tvTtl) {
    this.rootView = rootView;
    this.back = back;
    this.line10 = line10;
    this.line6 = line6;
    this.line7 = line7;
    this.line8 = line8;
    this.line9 = line9;
    this.listView = listView;
    this.llRating = llRating;
    this.menuPic = menuPic;
    this.rlTop = rlTop;
    this.tvDesh = tvDesh;
    this.tvPoint = tvPoint;
    this.tvPrice = tvPrice;
    this.tvTtl = tvTtl;
  }

  /**
   * Returns the root passed to bind, so its type always matches the cast made there.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FrgRatingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null only when attachToParent is false.
   */
  @NonNull
  public static FrgRatingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.frg_rating, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FrgRatingBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be reported by name.
    int id;
    // The labelled block acts as an early exit: each failed lookup breaks to the code after it and
    // the success path returns from inside, so the lines after the block run only when a view is
    // missing.
    missingId: {
      id = R.id.back;
      ImageView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      // The five line views are searched in the order line10, line6, line7, line8, line9, so with
      // line10 and line7 both absent the message names line10.
      id = R.id.line10;
      View line10 = ViewBindings.findChildViewById(rootView, id);
      if (line10 == null) {
        break missingId;
      }

      id = R.id.line6;
      View line6 = ViewBindings.findChildViewById(rootView, id);
      if (line6 == null) {
        break missingId;
      }

      id = R.id.line7;
      View line7 = ViewBindings.findChildViewById(rootView, id);
      if (line7 == null) {
        break missingId;
      }

      id = R.id.line8;
      View line8 = ViewBindings.findChildViewById(rootView, id);
      if (line8 == null) {
        break missingId;
      }

      id = R.id.line9;
      View line9 = ViewBindings.findChildViewById(rootView, id);
      if (line9 == null) {
        break missingId;
      }

      id = R.id.listView;
      ListView listView = ViewBindings.findChildViewById(rootView, id);
      if (listView == null) {
        break missingId;
      }

      id = R.id.llRating;
      LinearLayout llRating = ViewBindings.findChildViewById(rootView, id);
      if (llRating == null) {
        break missingId;
      }

      id = R.id.menuPic;
      ImageView menuPic = ViewBindings.findChildViewById(rootView, id);
      if (menuPic == null) {
        break missingId;
      }

      id = R.id.rlTop;
      RelativeLayout rlTop = ViewBindings.findChildViewById(rootView, id);
      if (rlTop == null) {
        break missingId;
      }

      id = R.id.tvDesh;
      StrokeTextView tvDesh = ViewBindings.findChildViewById(rootView, id);
      if (tvDesh == null) {
        break missingId;
      }

      id = R.id.tvPoint;
      TextView tvPoint = ViewBindings.findChildViewById(rootView, id);
      if (tvPoint == null) {
        break missingId;
      }

      id = R.id.tvPrice;
      TextView tvPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvPrice == null) {
        break missingId;
      }

      id = R.id.tvTtl;
      TextView tvTtl = ViewBindings.findChildViewById(rootView, id);
      if (tvTtl == null) {
        break missingId;
      }

      // All fourteen lookups passed; the root is cast to RelativeLayout, which throws
      // ClassCastException for any other root type.
      return new FrgRatingBinding((RelativeLayout) rootView, back, line10, line6, line7, line8,
          line9, listView, llRating, menuPic, rlTop, tvDesh, tvPoint, tvPrice, tvTtl);
    }
    // id here is the first missing one, for example R.id.tvPrice when every view up to tvPoint was
    // found but tvPrice was not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
