/*
 * Binds the evaluate_item layout to twenty-one typed views. inflate builds the tree from that
 * layout and passes its root to bind. bind fetches twenty children by id, uses the root itself as
 * llMain, and then calls the private constructor. Lookups run in a fixed sequence and stop at the
 * first missing child, which is named in a NullPointerException. Because llMain and rootView are
 * the same object, getRoot and llMain return the same view.
 */
package cn.braretra.client.waitab10anvs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.braretra.client.waitab10anvs.R;

public final class EvaluateItemBinding implements ViewBinding {
  /**
   * Root of the tree; bind casts it to LinearLayout, so a layout with another root type throws
   * ClassCastException there.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView edit;

  @NonNull
  public final ImageView ivChoose;

  /**
   * Holds the same LinearLayout as rootView, not a separate child view.
   */
  @NonNull
  public final LinearLayout llMain;

  @NonNull
  public final ImageView menupic;

  @NonNull
  public final RelativeLayout rlHolder;

  @NonNull
  public final TextView tvCount;

  @NonNull
  public final TextView tvEvaluate;

  @NonNull
  public final TextView tvName;

  /**
   * The tvNum fields, constructor parameters and lookups all run in the order 1, 10, 11, then 2 to
   * 9. Any added field must keep the constructor parameters and the call in bind in matching
   * positions.
   */
  @NonNull
  public final TextView tvNum1;

  @NonNull
  public final TextView tvNum10;

  @NonNull
  public final TextView tvNum11;

  @NonNull
  public final TextView tvNum2;

  @NonNull
  public final TextView tvNum3;

  @NonNull
  public final TextView tvNum4;

  @NonNull
  public final TextView tvNum5;

  @NonNull
  public final TextView tvNum6;

  @NonNull
  public final TextView tvNum7;

  @NonNull
  public final TextView tvNum8;

  @NonNull
  public final TextView tvNum9;

  @NonNull
  public final TextView tvPrice;

  @NonNull
  public final TextView tvScore;

  /**
   * Private, so instances exist only after bind found every child. Eleven adjacent TextView
   * parameters share a type, so a misordered argument compiles but binds the wrong view.
   */
  private EvaluateItemBinding(@NonNull LinearLayout rootView, @NonNull ImageView edit,
      @NonNull ImageView ivChoose, @NonNull LinearLayout llMain, @NonNull ImageView menupic,
      @NonNull RelativeLayout rlHolder, @NonNull TextView tvCount, @NonNull TextView tvEvaluate,
      @NonNull TextView tvName, @NonNull TextView tvNum1, @NonNull TextView tvNum10,
      @NonNull TextView tvNum11, @NonNull TextView tvNum2, @NonNull TextView tvNum3,
      @NonNull TextView tvNum4, @NonNull TextView tvNum5, @NonNull TextView tvNum6,
      @NonNull TextView tvNum7, @NonNull TextView tvNum8, @NonNull TextView tvNum9,
      @NonNull TextView tvPrice, @NonNull TextView tvScore) {
    this.rootView = rootView;
    this.edit = edit;
    this.ivChoose = ivChoose;
    this.llMain = llMain;
    this.menupic = menupic;
    this.rlHolder = rlHolder;
    this.tvCount = tvCount;
    this.tvEvaluate = tvEvaluate;
    this.tvName = tvName;
    this.tvNum1 = tvNum1;
    this.tvNum10 = tvNum10;
    this.tvNum11 = tvNum11;
    this.tvNum2 = tvNum2;
    this.tvNum3 = tvNum3;
    this.tvNum4 = tvNum4;
    this.tvNum5 = tvNum5;
    this.tvNum6 = tvNum6;
    this.tvNum7 = tvNum7;
    this.tvNum8 = tvNum8;
    this.tvNum9 = tvNum9;
    this.tvPrice = tvPrice;
    this.tvScore = tvScore;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Narrows ViewBinding.getRoot to LinearLayout; it returns the same object as llMain.
    return rootView;
  }

  @NonNull
  public static EvaluateItemBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root carries no container layout params. This fits callers that
    // attach the view later themselves.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EvaluateItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches; a non-null parent only shapes the layout params. If attachToParent
    // is true, parent must be non-null, since addView runs on it.
    View root = inflater.inflate(R.layout.evaluate_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EvaluateItemBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its id.
    int id;
    // A break jumps past the constructor call to the error path, with id holding the lookup that
    // failed.
    missingId: {
      id = R.id.edit;
      ImageView edit = ViewBindings.findChildViewById(rootView, id);
      if (edit == null) {
        break missingId;
      }

      id = R.id.ivChoose;
      ImageView ivChoose = ViewBindings.findChildViewById(rootView, id);
      if (ivChoose == null) {
        break missingId;
      }

      // The root carries llMain's id. findChildViewById searches below rootView and skips the view
      // itself, so the root is reused directly and this step cannot fail. id is left at the
      // ivChoose value, but no break can happen before the next assignment.
      LinearLayout llMain = (LinearLayout) rootView;

      id = R.id.menupic;
      ImageView menupic = ViewBindings.findChildViewById(rootView, id);
      if (menupic == null) {
        break missingId;
      }

      id = R.id.rl_holder;
      RelativeLayout rlHolder = ViewBindings.findChildViewById(rootView, id);
      if (rlHolder == null) {
        break missingId;
      }

      id = R.id.tvCount;
      TextView tvCount = ViewBindings.findChildViewById(rootView, id);
      if (tvCount == null) {
        break missingId;
      }

      id = R.id.tvEvaluate;
      TextView tvEvaluate = ViewBindings.findChildViewById(rootView, id);
      if (tvEvaluate == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      // Because tvNum10 and tvNum11 are checked before tvNum2, if both tvNum2 and tvNum10 are
      // absent, tvNum10 is the one reported.
      id = R.id.tvNum1;
      TextView tvNum1 = ViewBindings.findChildViewById(rootView, id);
      if (tvNum1 == null) {
        break missingId;
      }

      id = R.id.tvNum10;
      TextView tvNum10 = ViewBindings.findChildViewById(rootView, id);
      if (tvNum10 == null) {
        break missingId;
      }

      id = R.id.tvNum11;
      TextView tvNum11 = ViewBindings.findChildViewById(rootView, id);
      if (tvNum11 == null) {
        break missingId;
      }

      id = R.id.tvNum2;
      TextView tvNum2 = ViewBindings.findChildViewById(rootView, id);
      if (tvNum2 == null) {
        break missingId;
      }

      id = R.id.tvNum3;
      TextView tvNum3 = ViewBindings.findChildViewById(rootView, id);
      if (tvNum3 == null) {
        break missingId;
      }

      id = R.id.tvNum4;
      TextView tvNum4 = ViewBindings.findChildViewById(rootView, id);
      if (tvNum4 == null) {
        break missingId;
      }

      id = R.id.tvNum5;
      TextView tvNum5 = ViewBindings.findChildViewById(rootView, id);
      if (tvNum5 == null) {
        break missingId;
      }

      id = R.id.tvNum6;
      TextView tvNum6 = ViewBindings.findChildViewById(rootView, id);
      if (tvNum6 == null) {
        break missingId;
      }

      id = R.id.tvNum7;
      TextView tvNum7 = ViewBindings.findChildViewById(rootView, id);
      if (tvNum7 == null) {
        break missingId;
      }

      id = R.id.tvNum8;
      TextView tvNum8 = ViewBindings.findChildViewById(rootView, id);
      if (tvNum8 == null) {
        break missingId;
      }

      id = R.id.tvNum9;
      TextView tvNum9 = ViewBindings.findChildViewById(rootView, id);
      if (tvNum9 == null) {
        break missingId;
      }

      id = R.id.tvPrice;
      TextView tvPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvPrice == null) {
        break missingId;
      }

      id = R.id.tvScore;
      TextView tvScore = ViewBindings.findChildViewById(rootView, id);
      if (tvScore == null) {
        break missingId;
      }

      // Reached only when all twenty lookups succeeded. The root is passed twice, as rootView and
      // as llMain.
      return new EvaluateItemBinding((LinearLayout) rootView, edit, ivChoose, llMain, menupic,
          rlHolder, tvCount, tvEvaluate, tvName, tvNum1, tvNum10, tvNum11, tvNum2, tvNum3, tvNum4,
          tvNum5, tvNum6, tvNum7, tvNum8, tvNum9, tvPrice, tvScore);
    }
    // getResourceName yields the full package:id/name string. For example, a missing tvPrice gives
    // a message ending in id/tvPrice, and tvScore is never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
