/*
 * Binds catx_item2, a RelativeLayout row holding TextViews count and name. The row's own root is
 * also exposed as rlBg. inflate creates the row and hands it to bind, which finds both TextViews
 * by id and then casts the root twice. The private root and rlBg therefore reference one object.
 */
package cn.braretra.client.waitab10anvs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.braretra.client.waitab10anvs.R;

public final class CatxItem2Binding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView count;

  @NonNull
  public final TextView name;

  @NonNull
  public final RelativeLayout rlBg;

  private CatxItem2Binding(@NonNull RelativeLayout rootView, @NonNull TextView count,
      @NonNull TextView name, @NonNull RelativeLayout rlBg) {
    this.rootView = rootView;
    this.count = count;
    this.name = name;
    this.rlBg = rlBg;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CatxItem2Binding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, layout_ attributes on the RelativeLayout root are dropped for lack of a
    // container to create LayoutParams for.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CatxItem2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach false returns the RelativeLayout itself for bind; addView needs a non-null parent
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.catx_item2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CatxItem2Binding bind(@NonNull View rootView) {
    // If both count and name are missing, the message names count, because id retains the value
    // from the first failed lookup.
    int id;
    missingId: {
      id = R.id.count;
      TextView count = ViewBindings.findChildViewById(rootView, id);
      if (count == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      // rlBg is not looked up as a child; it is the root cast to RelativeLayout, so a root of
      // another type fails here with ClassCastException.
      RelativeLayout rlBg = (RelativeLayout) rootView;

      return new CatxItem2Binding((RelativeLayout) rootView, count, name, rlBg);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
