/*
 * Binds catx_item, a RelativeLayout row holding TextViews count and name. It uses the same child
 * ids as CatxItem2Binding but has no rlBg field. inflate creates the row and passes it to bind,
 * which finds both TextViews by id. The binding is built only if both exist; otherwise bind throws
 * a NullPointerException naming the missing id.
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

public final class CatxItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView count;

  @NonNull
  public final TextView name;

  private CatxItemBinding(@NonNull RelativeLayout rootView, @NonNull TextView count,
      @NonNull TextView name) {
    this.rootView = rootView;
    this.count = count;
    this.name = name;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CatxItemBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent leaves the RelativeLayout root's layout_ attributes without a container and
    // they are ignored.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CatxItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach false keeps the inflated RelativeLayout as the view passed to bind. A true
    // attachToParent needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.catx_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CatxItemBinding bind(@NonNull View rootView) {
    // id is overwritten before each lookup, so after a break it identifies the child that was not
    // found.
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

      // Casting to RelativeLayout throws ClassCastException if the row's root has another type.
      return new CatxItemBinding((RelativeLayout) rootView, count, name);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
