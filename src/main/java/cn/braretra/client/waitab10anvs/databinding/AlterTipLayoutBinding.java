package cn.braretra.client.waitab10anvs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.braretra.client.waitab10anvs.R;

/**
 * Binds the alter_tip_layout layout, whose root must be a LinearLayout, and exposes seven required
 * children: a title, three EditTexts, two buttons and a plain View. inflate hands the new root to
 * bind. bind looks up the children in order and throws a NullPointerException naming the first id
 * it cannot find, so no instance ever holds a null view.
 */
public final class AlterTipLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Each public field below holds the child that bind found under the id of the same name, for
   * example tip1 from R.id.tip1.
   */
  @NonNull
  public final Button cancel;

  @NonNull
  public final View line2;

  @NonNull
  public final Button ok;

  @NonNull
  public final EditText tip1;

  @NonNull
  public final EditText tip2;

  @NonNull
  public final EditText tip3;

  @NonNull
  public final TextView title;

  /**
   * The constructor is private, so only bind can build an instance, and only after every view has
   * been found.
   */
  private AlterTipLayoutBinding(@NonNull LinearLayout rootView, @NonNull Button cancel,
      @NonNull View line2, @NonNull Button ok, @NonNull EditText tip1, @NonNull EditText tip2,
      @NonNull EditText tip3, @NonNull TextView title) {
    this.rootView = rootView;
    this.cancel = cancel;
    this.line2 = line2;
    this.ok = ok;
    this.tip1 = tip1;
    this.tip2 = tip2;
    this.tip3 = tip3;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AlterTipLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AlterTipLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater does not attach the view itself, so it returns the layout root rather than
    // parent. When attachToParent is true, parent must then be non-null for the addView call.
    View root = inflater.inflate(R.layout.alter_tip_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AlterTipLayoutBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id always holds the id most recently looked up, so the code after the labeled block can name
    // whichever view was missing.
    missingId: {
      id = R.id.cancel;
      Button cancel = ViewBindings.findChildViewById(rootView, id);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.line2;
      View line2 = ViewBindings.findChildViewById(rootView, id);
      if (line2 == null) {
        break missingId;
      }

      id = R.id.ok;
      Button ok = ViewBindings.findChildViewById(rootView, id);
      if (ok == null) {
        break missingId;
      }

      id = R.id.tip1;
      EditText tip1 = ViewBindings.findChildViewById(rootView, id);
      if (tip1 == null) {
        break missingId;
      }

      id = R.id.tip2;
      EditText tip2 = ViewBindings.findChildViewById(rootView, id);
      if (tip2 == null) {
        break missingId;
      }

      id = R.id.tip3;
      EditText tip3 = ViewBindings.findChildViewById(rootView, id);
      if (tip3 == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The cast requires the bound root to be a LinearLayout and throws ClassCastException
      // otherwise.
      return new AlterTipLayoutBinding((LinearLayout) rootView, cancel, line2, ok, tip1, tip2, tip3,
          title);
    }
    // For a missing title view, this yields a name ending in :id/title, and that name is appended
    // to the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
