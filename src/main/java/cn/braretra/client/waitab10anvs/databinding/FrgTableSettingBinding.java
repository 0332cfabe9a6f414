/*
 * Wraps the views of the frg_table_setting layout so callers reach its close icon, four
 * RelativeLayouts, the SwitchButton, four SeekBars and seventeen TextViews through typed final
 * fields. Callers either use inflate, which loads the layout and hands the new root to bind, or
 * call bind directly on a view tree already built from that layout. bind looks up every required
 * child in a fixed order and builds the instance only when all of them are present. Otherwise it
 * throws, naming the first absent ID. Instances only hold references and never reassign them after
 * construction.
 */
package cn.braretra.client.waitab10anvs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.braretra.client.waitab10anvs.R;
import cn.braretra.view.SwitchButton;

public final class FrgTableSettingBinding implements ViewBinding {
  /**
   * Root of the inflated layout, kept private and exposed through getRoot. bind casts it to
   * LinearLayout, so a layout whose top element is another type fails at that cast.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final RelativeLayout rlSize;

  @NonNull
  public final RelativeLayout rlSize2;

  @NonNull
  public final RelativeLayout rlSize3;

  @NonNull
  public final RelativeLayout rlSize4;

  @NonNull
  public final SwitchButton sbDegree;

  @NonNull
  public final SeekBar sbT1;

  @NonNull
  public final SeekBar sbT2;

  @NonNull
  public final SeekBar sbT3;

  @NonNull
  public final SeekBar sbT4;

  @NonNull
  public final TextView tvDegree;

  @NonNull
  public final TextView tvDesc;

  @NonNull
  public final TextView tvDone;

  @NonNull
  public final TextView tvHorizontal;

  @NonNull
  public final TextView tvLarge;

  @NonNull
  public final TextView tvLine;

  @NonNull
  public final TextView tvMedium;

  @NonNull
  public final TextView tvMsg;

  @NonNull
  public final TextView tvSet;

  @NonNull
  public final TextView tvSmall;

  @NonNull
  public final TextView tvSmall2;

  @NonNull
  public final TextView tvValue;

  @NonNull
  public final TextView tvValue4;

  @NonNull
  public final TextView tvValueH;

  @NonNull
  public final TextView tvValueV;

  @NonNull
  public final TextView tvVertical;

  @NonNull
  public final TextView view2;

  /**
   * Private, so instances come only from bind, which has already checked that every argument is
   * non-null; the constructor just stores them.
   */
  private FrgTableSettingBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivClose,
      @NonNull RelativeLayout rlSize, @NonNull RelativeLayout rlSize2,
      @NonNull RelativeLayout rlSize3, @NonNull RelativeLayout rlSize4,
      @NonNull SwitchButton sbDegree, @NonNull SeekBar sbT1, @NonNull SeekBar sbT2,
      @NonNull SeekBar sbT3, @NonNull SeekBar sbT4, @NonNull TextView tvDegree,
      @NonNull TextView tvDesc, @NonNull TextView tvDone, @NonNull TextView tvHorizontal,
      @NonNull TextView tvLarge, @NonNull TextView tvLine, @NonNull TextView tvMedium,
      @NonNull TextView tvMsg, @NonNull TextView tvSet, @NonNull TextView tvSmall,
      @NonNull TextView tvSmall2, @NonNull TextView tvValue, @NonNull TextView tvValue4,
      @NonNull TextView tvValueH, @NonNull TextView tvValueV, @NonNull TextView tvVertical,
      @NonNull TextView view2) {
    this.rootView = rootView;
    this.ivClose = ivClose;
    this.rlSize = rlSize;
    this.rlSize2 = rlSize2;
    this.rlSize3 = rlSize3;
    this.rlSize4 = rlSize4;
    this.sbDegree = sbDegree;
    this.sbT1 = sbT1;
    this.sbT2 = sbT2;
    this.sbT3 = sbT3;
    this.sbT4 = sbT4;
    this.tvDegree = tvDegree;
    this.tvDesc = tvDesc;
    this.tvDone = tvDone;
    this.tvHorizontal = tvHorizontal;
    this.tvLarge = tvLarge;
    this.tvLine = tvLine;
    this.tvMedium = tvMedium;
    this.tvMsg = tvMsg;
    this.tvSet = tvSet;
    this.tvSmall = tvSmall;
    this.tvSmall2 = tvSmall2;
    this.tvValue = tvValue;
    this.tvValue4 = tvValue4;
    this.tvValueH = tvValueH;
    this.tvValueV = tvValueV;
    this.tvVertical = tvVertical;
    this.view2 = view2;
  }

  /**
   * Satisfies ViewBinding by returning the root given to bind; every child field lives beneath
   * this view.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Shorthand for inflating without a parent: the root gets no layout params from a container and
   * is left unattached.
   */
  @NonNull
  public static FrgTableSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FrgTableSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false in every case, so the call returns the layout's own root
    // rather than the parent. A parent, when given, still supplies layout params, and attaching is
    // done separately with addView.
    View root = inflater.inflate(R.layout.frg_table_setting, parent, false);
    // parent must be non-null whenever attachToParent is true, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding after the optional attach means the fields refer to the same views that are now
    // inside the parent.
    return bind(root);
  }

  /**
   * Works on any view whose subtree holds all the required IDs; it inflates nothing itself.
   */
  @NonNull
  public static FrgTableSettingBinding bind(@NonNull View rootView) {
    // id is set before each lookup so that, when a lookup fails and the break jumps out, id still
    // names the view that was missing.
    int id;
    // Labeled block: every failed lookup breaks out here, skipping the constructor call and
    // falling through to the error path below. Reaching the return means all 27 children were
    // found.
    missingId: {
      id = R.id.ivClose;
      // findChildViewById searches the root's children and their descendants, not the root itself,
      // and returns null when no view carries the ID. The result is cast to the declared type at
      // assignment, so a view of another type under this ID raises ClassCastException instead.
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.rlSize;
      RelativeLayout rlSize = ViewBindings.findChildViewById(rootView, id);
      if (rlSize == null) {
        break missingId;
      }

      id = R.id.rlSize2;
      RelativeLayout rlSize2 = ViewBindings.findChildViewById(rootView, id);
      if (rlSize2 == null) {
        break missingId;
      }

      id = R.id.rlSize3;
      RelativeLayout rlSize3 = ViewBindings.findChildViewById(rootView, id);
      if (rlSize3 == null) {
        break missingId;
      }

      id = R.id.rlSize4;
      RelativeLayout rlSize4 = ViewBindings.findChildViewById(rootView, id);
      if (rlSize4 == null) {
        break missingId;
      }

      id = R.id.sbDegree;
      // SwitchButton is a custom widget from cn.braretra.view, so the layout must declare that
      // exact class under this ID for the assignment to succeed.
      SwitchButton sbDegree = ViewBindings.findChildViewById(rootView, id);
      if (sbDegree == null) {
        break missingId;
      }

      id = R.id.sbT1;
      SeekBar sbT1 = ViewBindings.findChildViewById(rootView, id);
      if (sbT1 == null) {
        break missingId;
      }

      id = R.id.sbT2;
      SeekBar sbT2 = ViewBindings.findChildViewById(rootView, id);
      if (sbT2 == null) {
        break missingId;
      }

      id = R.id.sbT3;
      SeekBar sbT3 = ViewBindings.findChildViewById(rootView, id);
      if (sbT3 == null) {
        break missingId;
      }

      id = R.id.sbT4;
      SeekBar sbT4 = ViewBindings.findChildViewById(rootView, id);
      if (sbT4 == null) {
        break missingId;
      }

      id = R.id.tvDegree;
      TextView tvDegree = ViewBindings.findChildViewById(rootView, id);
      if (tvDegree == null) {
        break missingId;
      }

      id = R.id.tvDesc;
      TextView tvDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvDesc == null) {
        break missingId;
      }

      id = R.id.tvDone;
      TextView tvDone = ViewBindings.findChildViewById(rootView, id);
      if (tvDone == null) {
        break missingId;
      }

      id = R.id.tvHorizontal;
      TextView tvHorizontal = ViewBindings.findChildViewById(rootView, id);
      if (tvHorizontal == null) {
        break missingId;
      }

      id = R.id.tvLarge;
      TextView tvLarge = ViewBindings.findChildViewById(rootView, id);
      if (tvLarge == null) {
        break missingId;
      }

      id = R.id.tvLine;
      TextView tvLine = ViewBindings.findChildViewById(rootView, id);
      if (tvLine == null) {
        break missingId;
      }

      id = R.id.tvMedium;
      TextView tvMedium = ViewBindings.findChildViewById(rootView, id);
      if (tvMedium == null) {
        break missingId;
      }

      id = R.id.tvMsg;
      TextView tvMsg = ViewBindings.findChildViewById(rootView, id);
      if (tvMsg == null) {
        break missingId;
      }

      id = R.id.tvSet;
      TextView tvSet = ViewBindings.findChildViewById(rootView, id);
      if (tvSet == null) {
        break missingId;
      }

      id = R.id.tvSmall;
      TextView tvSmall = ViewBindings.findChildViewById(rootView, id);
      if (tvSmall == null) {
        break missingId;
      }

      id = R.id.tvSmall2;
      TextView tvSmall2 = ViewBindings.findChildViewById(rootView, id);
      if (tvSmall2 == null) {
        break missingId;
      }

      id = R.id.tvValue;
      TextView tvValue = ViewBindings.findChildViewById(rootView, id);
      if (tvValue == null) {
        break missingId;
      }

      id = R.id.tvValue4;
      TextView tvValue4 = ViewBindings.findChildViewById(rootView, id);
      if (tvValue4 == null) {
        break missingId;
      }

      id = R.id.tvValueH;
      TextView tvValueH = ViewBindings.findChildViewById(rootView, id);
      if (tvValueH == null) {
        break missingId;
      }

      id = R.id.tvValueV;
      TextView tvValueV = ViewBindings.findChildViewById(rootView, id);
      if (tvValueV == null) {
        break missingId;
      }

      id = R.id.tvVertical;
      TextView tvVertical = ViewBindings.findChildViewById(rootView, id);
      if (tvVertical == null) {
        break missingId;
      }

      id = R.id.view2;
      // view2 is bound as a TextView, so the layout must hold a TextView under that ID.
      TextView view2 = ViewBindings.findChildViewById(rootView, id);
      if (view2 == null) {
        break missingId;
      }

      // The root cast happens only after every child is found, so a missing child is reported
      // ahead of a root of the wrong type.
      return new FrgTableSettingBinding((LinearLayout) rootView, ivClose, rlSize, rlSize2, rlSize3,
          rlSize4, sbDegree, sbT1, sbT2, sbT3, sbT4, tvDegree, tvDesc, tvDone, tvHorizontal,
          tvLarge, tvLine, tvMedium, tvMsg, tvSet, tvSmall, tvSmall2, tvValue, tvValue4, tvValueH,
          tvValueV, tvVertical, view2);
    }
    // Example: if sbT3 is absent, id still holds R.id.sbT3, and getResourceName turns it into its
    // qualified package:id/sbT3 form for the message. Views found before it are discarded.
    String missingId = rootView.getResources().getResourceName(id);
    // Lookups after the first missing view are never tried, so each call reports only one missing
    // ID. The unchecked NullPointerException propagates through inflate unhandled.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
