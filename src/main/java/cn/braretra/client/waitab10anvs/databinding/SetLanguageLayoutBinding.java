/*
 * Turns the set_language_layout resource into typed view references. inflate builds the view tree,
 * optionally adds it to a parent, and passes the root to bind. bind looks up thirteen required
 * child views by id and stores them, with the LinearLayout root, in final fields. It throws a
 * NullPointerException naming the first absent id instead of returning a partial object, so every
 * field of a built instance refers to a view in the same tree.
 */
package cn.braretra.client.waitab10anvs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.braretra.client.waitab10anvs.R;

/**
 * A view binding class for the layout file {@code set_language_layout.xml}.
 *
 * <p>The binding class provides type-safe references to the views in the root view of the layout
 * file. This allows you to interact with the views directly, without having to use {@code findViewById}.</p>
 */
public final class SetLanguageLayoutBinding implements ViewBinding {
  /**
   * The view passed to bind, cast to LinearLayout and returned by getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Six LinearLayouts and six RadioButtons follow, paired only by shared name parts (ChEnAndOther,
   * ChineseAndOther, DCh, DEn, OnlyCh, OnlyEn); nothing in this class links a row to its button.
   */
  @NonNull
  public final LinearLayout llChEnAndOther;

  @NonNull
  public final LinearLayout llChineseAndOther;

  @NonNull
  public final LinearLayout llDCh;

  @NonNull
  public final LinearLayout llDEn;

  @NonNull
  public final LinearLayout llOnlyCh;

  @NonNull
  public final LinearLayout llOnlyEn;

  @NonNull
  public final RadioButton rbChEnAndOther;

  @NonNull
  public final RadioButton rbChineseAndOther;

  @NonNull
  public final RadioButton rbDCh;

  @NonNull
  public final RadioButton rbDEn;

  @NonNull
  public final RadioButton rbOnlyCh;

  @NonNull
  public final RadioButton rbOnlyEn;

  @NonNull
  public final TextView tvLabel;

  /**
   * Private, so instances come only from bind, which has already null-checked every argument.
   */
  private SetLanguageLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout llChEnAndOther, @NonNull LinearLayout llChineseAndOther,
      @NonNull LinearLayout llDCh, @NonNull LinearLayout llDEn, @NonNull LinearLayout llOnlyCh,
      @NonNull LinearLayout llOnlyEn, @NonNull RadioButton rbChEnAndOther,
      @NonNull RadioButton rbChineseAndOther, @NonNull RadioButton rbDCh,
      @NonNull RadioButton rbDEn, @NonNull RadioButton rbOnlyCh, @NonNull RadioButton rbOnlyEn,
      @NonNull TextView tvLabel) {
    this.rootView = rootView;
    this.llChEnAndOther = llChEnAndOther;
    this.llChineseAndOther = llChineseAndOther;
    this.llDCh = llDCh;
    this.llDEn = llDEn;
    this.llOnlyCh = llOnlyCh;
    this.llOnlyEn = llOnlyEn;
    this.rbChEnAndOther = rbChEnAndOther;
    this.rbChineseAndOther = rbChineseAndOther;
    this.rbDCh = rbDCh;
    this.rbDEn = rbDEn;
    this.rbOnlyCh = rbOnlyCh;
    this.rbOnlyEn = rbOnlyEn;
    this.tvLabel = tvLabel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * With a null parent the inflater has no container to build LayoutParams from, so the root's own
   * layout size attributes are not applied until a caller adds it somewhere.
   */
  @NonNull
  public static SetLanguageLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SetLanguageLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so inflate returns the layout's root rather than the parent, which
    // bind needs; the parent still supplies matching LayoutParams.
    View root = inflater.inflate(R.layout.set_language_layout, parent, false);
    // Callers must pass a non-null parent when attachToParent is true, because addView is called
    // on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SetLanguageLayoutBinding bind(@NonNull View rootView) {
    // Keeps the id currently being looked up, so after a break it still holds the id that failed.
    int id;
    // Lookups run in this order, and the first null jumps past the return. For example, if ll_d_ch
    // is absent, the first two succeed, id is left as R.id.ll_d_ch, and later ids are never
    // checked.
    missingId: {
      id = R.id.ll_ch_en_and_other;
      LinearLayout llChEnAndOther = ViewBindings.findChildViewById(rootView, id);
      if (llChEnAndOther == null) {
        break missingId;
      }

      id = R.id.ll_chinese_and_other;
      LinearLayout llChineseAndOther = ViewBindings.findChildViewById(rootView, id);
      if (llChineseAndOther == null) {
        break missingId;
      }

      id = R.id.ll_d_ch;
      LinearLayout llDCh = ViewBindings.findChildViewById(rootView, id);
      if (llDCh == null) {
        break missingId;
      }

      id = R.id.ll_d_en;
      LinearLayout llDEn = ViewBindings.findChildViewById(rootView, id);
      if (llDEn == null) {
        break missingId;
      }

      id = R.id.ll_only_ch;
      LinearLayout llOnlyCh = ViewBindings.findChildViewById(rootView, id);
      if (llOnlyCh == null) {
        break missingId;
      }

      id = R.id.ll_only_en;
      LinearLayout llOnlyEn = ViewBindings.findChildViewById(rootView, id);
      if (llOnlyEn == null) {
        break missingId;
      }

      id = R.id.rb_ch_en_and_other;
      RadioButton rbChEnAndOther = ViewBindings.findChildViewById(rootView, id);
      if (rbChEnAndOther == null) {
        break missingId;
      }

      id = R.id.rb_chinese_and_other;
      RadioButton rbChineseAndOther = ViewBindings.findChildViewById(rootView, id);
      if (rbChineseAndOther == null) {
        break missingId;
      }

      id = R.id.rb_d_ch;
      RadioButton rbDCh = ViewBindings.findChildViewById(rootView, id);
      if (rbDCh == null) {
        break missingId;
      }

      id = R.id.rb_d_en;
      RadioButton rbDEn = ViewBindings.findChildViewById(rootView, id);
      if (rbDEn == null) {
        break missingId;
      }

      id = R.id.rb_only_ch;
      RadioButton rbOnlyCh = ViewBindings.findChildViewById(rootView, id);
      if (rbOnlyCh == null) {
        break missingId;
      }

      id = R.id.rb_only_en;
      RadioButton rbOnlyEn = ViewBindings.findChildViewById(rootView, id);
      if (rbOnlyEn == null) {
        break missingId;
      }

      id = R.id.tv_label;
      TextView tvLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvLabel == null) {
        break missingId;
      }

      // A root that is not a LinearLayout gets through all thirteen lookups and then throws
      // ClassCastException here.
      return new SetLanguageLayoutBinding((LinearLayout) rootView, llChEnAndOther,
          llChineseAndOther, llDCh, llDEn, llOnlyCh, llOnlyEn, rbChEnAndOther, rbChineseAndOther,
          rbDCh, rbDEn, rbOnlyCh, rbOnlyEn, tvLabel);
    }
    // getResourceName gives the package:type/entry name of the failing id, which is appended to
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
