/*
 * Holds typed references to the views of the setting_catx_btn_color layout: a LinearLayout root
 * and ten Buttons, namely catxBtnClose plus catxBtnColor0 through catxBtnColor8. Both inflate
 * overloads end in bind, which looks up each Button by id under the root. The private constructor
 * runs only after all ten lookups succeed, so every public field is non-null once a binding
 * exists. Callers either inflate the layout here or pass an already inflated view to bind, then
 * use getRoot to place the tree on screen.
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

public final class SettingCatxBtnColorBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button catxBtnClose;

  @NonNull
  public final Button catxBtnColor0;

  @NonNull
  public final Button catxBtnColor1;

  @NonNull
  public final Button catxBtnColor2;

  @NonNull
  public final Button catxBtnColor3;

  @NonNull
  public final Button catxBtnColor4;

  @NonNull
  public final Button catxBtnColor5;

  @NonNull
  public final Button catxBtnColor6;

  @NonNull
  public final Button catxBtnColor7;

  @NonNull
  public final Button catxBtnColor8;

  private SettingCatxBtnColorBinding(@NonNull LinearLayout rootView, @NonNull Button catxBtnClose,
      @NonNull Button catxBtnColor0, @NonNull Button catxBtnColor1, @NonNull Button catxBtnColor2,
      @NonNull Button catxBtnColor3, @NonNull Button catxBtnColor4, @NonNull Button catxBtnColor5,
      @NonNull Button catxBtnColor6, @NonNull Button catxBtnColor7, @NonNull Button catxBtnColor8) {
    this.rootView = rootView;
    this.catxBtnClose = catxBtnClose;
    this.catxBtnColor0 = catxBtnColor0;
    this.catxBtnColor1 = catxBtnColor1;
    this.catxBtnColor2 = catxBtnColor2;
    this.catxBtnColor3 = catxBtnColor3;
    this.catxBtnColor4 = catxBtnColor4;
    this.catxBtnColor5 = catxBtnColor5;
    this.catxBtnColor6 = catxBtnColor6;
    this.catxBtnColor7 = catxBtnColor7;
    this.catxBtnColor8 = catxBtnColor8;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SettingCatxBtnColorBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no container from which to build layout params for the
    // root, and nothing is attached. The caller must add getRoot() to a view hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SettingCatxBtnColorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false still lets the inflater build the root's layout
    // params from the parent's type. Attaching separately below means the view handed to bind is
    // always the layout root and never the parent.
    View root = inflater.inflate(R.layout.setting_catx_btn_color, parent, false);
    // When attachToParent is true, parent must be non-null, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SettingCatxBtnColorBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step stores its id in id before searching, so a break out of this block leaves id
    // naming the first view not found. Lookups run in field order: if both catx_btn_color3 and
    // catx_btn_color7 are absent, the error names color3.
    missingId: {
      id = R.id.catx_btn_close;
      Button catxBtnClose = ViewBindings.findChildViewById(rootView, id);
      if (catxBtnClose == null) {
        break missingId;
      }

      id = R.id.catx_btn_color0;
      Button catxBtnColor0 = ViewBindings.findChildViewById(rootView, id);
      if (catxBtnColor0 == null) {
        break missingId;
      }

      id = R.id.catx_btn_color1;
      Button catxBtnColor1 = ViewBindings.findChildViewById(rootView, id);
      if (catxBtnColor1 == null) {
        break missingId;
      }

      id = R.id.catx_btn_color2;
      Button catxBtnColor2 = ViewBindings.findChildViewById(rootView, id);
      if (catxBtnColor2 == null) {
        break missingId;
      }

      id = R.id.catx_btn_color3;
      Button catxBtnColor3 = ViewBindings.findChildViewById(rootView, id);
      if (catxBtnColor3 == null) {
        break missingId;
      }

      id = R.id.catx_btn_color4;
      Button catxBtnColor4 = ViewBindings.findChildViewById(rootView, id);
      if (catxBtnColor4 == null) {
        break missingId;
      }

      id = R.id.catx_btn_color5;
      Button catxBtnColor5 = ViewBindings.findChildViewById(rootView, id);
      if (catxBtnColor5 == null) {
        break missingId;
      }

      id = R.id.catx_btn_color6;
      Button catxBtnColor6 = ViewBindings.findChildViewById(rootView, id);
      if (catxBtnColor6 == null) {
        break missingId;
      }

      id = R.id.catx_btn_color7;
      Button catxBtnColor7 = ViewBindings.findChildViewById(rootView, id);
      if (catxBtnColor7 == null) {
        break missingId;
      }

      id = R.id.catx_btn_color8;
      Button catxBtnColor8 = ViewBindings.findChildViewById(rootView, id);
      if (catxBtnColor8 == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout. Any other root type fails here
      // with a ClassCastException instead of the missing-view error below.
      return new SettingCatxBtnColorBinding((LinearLayout) rootView, catxBtnClose, catxBtnColor0,
          catxBtnColor1, catxBtnColor2, catxBtnColor3, catxBtnColor4, catxBtnColor5, catxBtnColor6,
          catxBtnColor7, catxBtnColor8);
    }
    // This is reached only through a break. The failing id is turned into its resource name for
    // the message, and the failure surfaces as a NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
