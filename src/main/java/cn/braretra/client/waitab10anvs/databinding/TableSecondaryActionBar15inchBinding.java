/*
 * Wraps the inflated table_secondary_action_bar_15inch layout, a LinearLayout root with one
 * checkbox and four text labels, as typed fields. The inflate overloads create the tree and pass
 * it to bind, which looks up the five children by id in field-name order and casts the root. bind
 * returns a complete binding or throws naming the first missing id.
 */
package cn.braretra.client.waitab10anvs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.braretra.client.waitab10anvs.R;

public final class TableSecondaryActionBar15inchBinding implements ViewBinding {
  /**
   * Same object as tableSecondaryActionBar, because bind passes one cast root for both.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Non-null after construction, since bind calls the constructor only when all five lookups
   * succeed.
   */
  @NonNull
  public final CheckBox chooseAllCheckbox;

  @NonNull
  public final TextView labelOrdIdId;

  @NonNull
  public final TextView labelPeopleNumber;

  @NonNull
  public final TextView labelServiceName;

  @NonNull
  public final TextView labelTableId;

  /**
   * Alias of the root under the layout's own id, so it and getRoot() refer to one view.
   */
  @NonNull
  public final LinearLayout tableSecondaryActionBar;

  private TableSecondaryActionBar15inchBinding(@NonNull LinearLayout rootView,
      @NonNull CheckBox chooseAllCheckbox, @NonNull TextView labelOrdIdId,
      @NonNull TextView labelPeopleNumber, @NonNull TextView labelServiceName,
      @NonNull TextView labelTableId, @NonNull LinearLayout tableSecondaryActionBar) {
    this.rootView = rootView;
    this.chooseAllCheckbox = chooseAllCheckbox;
    this.labelOrdIdId = labelOrdIdId;
    this.labelPeopleNumber = labelPeopleNumber;
    this.labelServiceName = labelServiceName;
    this.labelTableId = labelTableId;
    this.tableSecondaryActionBar = tableSecondaryActionBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates detached with no parent, so the caller must add getRoot() to a hierarchy.
   */
  @NonNull
  public static TableSecondaryActionBar15inchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * With attachToParent true, parent must not be null, because the root is added to it directly.
   */
  @NonNull
  public static TableSecondaryActionBar15inchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false makes the inflater return the layout root rather than the parent, which bind needs.
    View root = inflater.inflate(R.layout.table_secondary_action_bar_15inch, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Requires a LinearLayout root. Another root class fails the cast after all five child lookups
   * pass.
   */
  @NonNull
  public static TableSecondaryActionBar15inchBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // id is set before each search, so a break leaves it naming the missing view. If both
    // label_people_number and label_table_id are absent, label_people_number is reported.
    missingId: {
      id = R.id.choose_all_checkbox;
      CheckBox chooseAllCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (chooseAllCheckbox == null) {
        break missingId;
      }

      id = R.id.label_ordId_id;
      TextView labelOrdIdId = ViewBindings.findChildViewById(rootView, id);
      if (labelOrdIdId == null) {
        break missingId;
      }

      id = R.id.label_people_number;
      TextView labelPeopleNumber = ViewBindings.findChildViewById(rootView, id);
      if (labelPeopleNumber == null) {
        break missingId;
      }

      id = R.id.label_service_name;
      TextView labelServiceName = ViewBindings.findChildViewById(rootView, id);
      if (labelServiceName == null) {
        break missingId;
      }

      id = R.id.label_table_id;
      TextView labelTableId = ViewBindings.findChildViewById(rootView, id);
      if (labelTableId == null) {
        break missingId;
      }

      LinearLayout tableSecondaryActionBar = (LinearLayout) rootView;

      return new TableSecondaryActionBar15inchBinding((LinearLayout) rootView, chooseAllCheckbox,
          labelOrdIdId, labelPeopleNumber, labelServiceName, labelTableId, tableSecondaryActionBar);
    }
    // getResourceName gives the "package:type/entry" form, for example ending in
    // id/label_service_name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
