/*
 * Binds the infodialog_layout layout to typed fields: a LinearLayout root holding a close
 * ImageButton, an ImageView and three TextViews. inflate creates the view tree and hands it to
 * bind. bind looks up each child by ID in a fixed order and either builds the binding with all
 * five views or throws, naming the first ID it could not find. The fields are final and are set
 * once in the constructor.
 */
package cn.braretra.client.waitab10anvs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.braretra.client.waitab10anvs.R;

public final class InfodialogLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton close;

  @NonNull
  public final ImageView code;

  @NonNull
  public final TextView codeNumber;

  @NonNull
  public final TextView content;

  @NonNull
  public final TextView tip;

  private InfodialogLayoutBinding(@NonNull LinearLayout rootView, @NonNull ImageButton close,
      @NonNull ImageView code, @NonNull TextView codeNumber, @NonNull TextView content,
      @NonNull TextView tip) {
    this.rootView = rootView;
    this.close = close;
    this.code = code;
    this.codeNumber = codeNumber;
    this.content = content;
    this.tip = tip;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static InfodialogLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static InfodialogLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, so the view is added at most once, by the branch below,
    // and only when attachToParent is true.
    View root = inflater.inflate(R.layout.infodialog_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static InfodialogLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first view that is not found.
    int id;
    missingId: {
      id = R.id.close;
      // findChildViewById searches the root's children and their descendants but not the root
      // itself, and returns null when nothing matches.
      ImageButton close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.code;
      ImageView code = ViewBindings.findChildViewById(rootView, id);
      if (code == null) {
        break missingId;
      }

      id = R.id.codeNumber;
      TextView codeNumber = ViewBindings.findChildViewById(rootView, id);
      if (codeNumber == null) {
        break missingId;
      }

      id = R.id.content;
      TextView content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.tip;
      TextView tip = ViewBindings.findChildViewById(rootView, id);
      if (tip == null) {
        break missingId;
      }

      return new InfodialogLayoutBinding((LinearLayout) rootView, close, code, codeNumber, content,
          tip);
    }
    // For example, if close and code are found but codeNumber is not, id still holds
    // R.id.codeNumber here and the message names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
