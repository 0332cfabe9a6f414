/*
 * Binds the set_modify layout, which has one image view, one button and two text fields under a
 * LinearLayout root. Both inflate methods build the layout and hand its root to bind. bind looks
 * up each of the four views by ID and passes them to the private constructor, or throws naming the
 * first view it does not find.
 */
package cn.braretra.client.waitab10anvs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.braretra.client.waitab10anvs.R;

public final class SetModifyBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView setModifyIamge;

  @NonNull
  public final Button setModifyPosition;

  @NonNull
  public final EditText setModifyPositionFirst;

  @NonNull
  public final EditText setModifyPositionSecond;

  /**
   * Only bind calls this private constructor, after every view has been found.
   */
  private SetModifyBinding(@NonNull LinearLayout rootView, @NonNull ImageView setModifyIamge,
      @NonNull Button setModifyPosition, @NonNull EditText setModifyPositionFirst,
      @NonNull EditText setModifyPositionSecond) {
    this.rootView = rootView;
    this.setModifyIamge = setModifyIamge;
    this.setModifyPosition = setModifyPosition;
    this.setModifyPositionFirst = setModifyPositionFirst;
    this.setModifyPositionSecond = setModifyPositionSecond;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SetModifyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * If attachToParent is true, parent must not be null, because addView is called on it after
   * inflation.
   */
  @NonNull
  public static SetModifyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the layout's own root even when parent is given;
    // parent then only supplies layout params.
    View root = inflater.inflate(R.layout.set_modify, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SetModifyBinding bind(@NonNull View rootView) {
    int id;
    // A null lookup breaks here with id still set to the view that failed; for example, it holds
    // set_modify_position_first if the first text field is absent.
    missingId: {
      id = R.id.set_modify_iamge;
      ImageView setModifyIamge = ViewBindings.findChildViewById(rootView, id);
      if (setModifyIamge == null) {
        break missingId;
      }

      id = R.id.set_modify_position;
      Button setModifyPosition = ViewBindings.findChildViewById(rootView, id);
      if (setModifyPosition == null) {
        break missingId;
      }

      id = R.id.set_modify_position_first;
      EditText setModifyPositionFirst = ViewBindings.findChildViewById(rootView, id);
      if (setModifyPositionFirst == null) {
        break missingId;
      }

      id = R.id.set_modify_position_second;
      EditText setModifyPositionSecond = ViewBindings.findChildViewById(rootView, id);
      if (setModifyPositionSecond == null) {
        break missingId;
      }

      return new SetModifyBinding((LinearLayout) rootView, setModifyIamge, setModifyPosition,
          setModifyPositionFirst, setModifyPositionSecond);
    }
    // The resource name turns the numeric ID into readable text for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
