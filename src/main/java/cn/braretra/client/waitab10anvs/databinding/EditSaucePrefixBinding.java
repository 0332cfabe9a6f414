/*
 * Binds the edit_sauce_prefix layout, a LinearLayout root holding six TextView options (add,
 * little, no need, only, reduce, turn to), to typed final fields. inflate builds the view tree and
 * passes its root to bind, which looks up the six ids in order and either returns a new instance
 * or throws naming the first absent id. The field names match those of EditSaucePrefix2Binding,
 * but here each is a TextView rather than a container with icon and label, so the two bindings are
 * not interchangeable.
 */
package cn.braretra.client.waitab10anvs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.braretra.client.waitab10anvs.R;

public final class EditSaucePrefixBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Each of these is found by id below the root and cannot be null once the object exists, because
   * the constructor is reachable only from bind.
   */
  @NonNull
  public final TextView editMenuActionAdd;

  @NonNull
  public final TextView editMenuActionLittle;

  @NonNull
  public final TextView editMenuActionNoNeed;

  @NonNull
  public final TextView editMenuActionOnly;

  @NonNull
  public final TextView editMenuActionReduce;

  @NonNull
  public final TextView editMenuActionTurnTo;

  private EditSaucePrefixBinding(@NonNull LinearLayout rootView, @NonNull TextView editMenuActionAdd,
      @NonNull TextView editMenuActionLittle, @NonNull TextView editMenuActionNoNeed,
      @NonNull TextView editMenuActionOnly, @NonNull TextView editMenuActionReduce,
      @NonNull TextView editMenuActionTurnTo) {
    this.rootView = rootView;
    this.editMenuActionAdd = editMenuActionAdd;
    this.editMenuActionLittle = editMenuActionLittle;
    this.editMenuActionNoNeed = editMenuActionNoNeed;
    this.editMenuActionOnly = editMenuActionOnly;
    this.editMenuActionReduce = editMenuActionReduce;
    this.editMenuActionTurnTo = editMenuActionTurnTo;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EditSaucePrefixBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EditSaucePrefixBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false so the returned view is the layout root, not the parent,
    // then attaches it by hand if asked; a true flag with a null parent fails at addView.
    View root = inflater.inflate(R.layout.edit_sauce_prefix, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EditSaucePrefixBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // If, say, edit_menu_action_only and edit_menu_action_turn_to are both missing, id holds the
    // only id at the break, since it is tested first.
    missingId: {
      id = R.id.edit_menu_action_add;
      TextView editMenuActionAdd = ViewBindings.findChildViewById(rootView, id);
      if (editMenuActionAdd == null) {
        break missingId;
      }

      id = R.id.edit_menu_action_little;
      TextView editMenuActionLittle = ViewBindings.findChildViewById(rootView, id);
      if (editMenuActionLittle == null) {
        break missingId;
      }

      id = R.id.edit_menu_action_no_need;
      TextView editMenuActionNoNeed = ViewBindings.findChildViewById(rootView, id);
      if (editMenuActionNoNeed == null) {
        break missingId;
      }

      id = R.id.edit_menu_action_only;
      TextView editMenuActionOnly = ViewBindings.findChildViewById(rootView, id);
      if (editMenuActionOnly == null) {
        break missingId;
      }

      id = R.id.edit_menu_action_reduce;
      TextView editMenuActionReduce = ViewBindings.findChildViewById(rootView, id);
      if (editMenuActionReduce == null) {
        break missingId;
      }

      id = R.id.edit_menu_action_turn_to;
      TextView editMenuActionTurnTo = ViewBindings.findChildViewById(rootView, id);
      if (editMenuActionTurnTo == null) {
        break missingId;
      }

      // The cast requires the inflated root to be a LinearLayout, matching the type getRoot
      // returns.
      return new EditSaucePrefixBinding((LinearLayout) rootView, editMenuActionAdd,
          editMenuActionLittle, editMenuActionNoNeed, editMenuActionOnly, editMenuActionReduce,
          editMenuActionTurnTo);
    }
    // getResourceName turns the int id into a readable name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
