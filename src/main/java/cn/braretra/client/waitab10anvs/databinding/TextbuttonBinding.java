/*
 * Wraps the textbutton layout in an object whose root is a RelativeLayout and which holds one
 * TextView, textbuttonTxt. bind takes textbuttonRelayout from the root itself and finds
 * textbuttonTxt by id, returning the holder or throwing a NullPointerException when the TextView
 * is absent.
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

public final class TextbuttonBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout textbuttonRelayout;

  @NonNull
  public final TextView textbuttonTxt;

  private TextbuttonBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout textbuttonRelayout, @NonNull TextView textbuttonTxt) {
    this.rootView = rootView;
    this.textbuttonRelayout = textbuttonRelayout;
    this.textbuttonTxt = textbuttonTxt;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TextbuttonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TextbuttonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.textbutton, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TextbuttonBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // The root becomes this field by a cast before any lookup, so a root that is not a
      // RelativeLayout throws ClassCastException before textbutton_txt is searched.
      RelativeLayout textbuttonRelayout = (RelativeLayout) rootView;

      id = R.id.textbutton_txt;
      TextView textbuttonTxt = ViewBindings.findChildViewById(rootView, id);
      if (textbuttonTxt == null) {
        break missingId;
      }

      // rootView and textbuttonRelayout end up as the same RelativeLayout.
      return new TextbuttonBinding((RelativeLayout) rootView, textbuttonRelayout, textbuttonTxt);
    }
    // textbutton_txt is the only lookup, so it is the only name this message can report.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
