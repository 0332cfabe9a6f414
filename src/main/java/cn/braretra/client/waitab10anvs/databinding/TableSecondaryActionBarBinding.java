/*
 * Wraps the table_secondary_action_bar layout in an object whose final fields point at its views,
 * found once, so callers need no repeated lookups. Both inflate overloads end in bind, and callers
 * may also call bind on a root they inflated themselves. bind checks each required child by id in
 * a fixed order and either returns the holder or throws a NullPointerException naming the first id
 * it could not find. The root must be a LinearLayout, because rootView and tableSecondaryActionBar
 * are both that same root, cast.
 */
package cn.braretra.client.waitab10anvs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.braretra.client.waitab10anvs.R;

public final class TableSecondaryActionBarBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView btnMenuxSearch;

  @NonNull
  public final CheckBox chooseAllCheckbox;

  @NonNull
  public final TextView labelOrdIdId;

  @NonNull
  public final TextView labelPeopleNumber;

  @NonNull
  public final TextView labelTableId;

  @NonNull
  public final LinearLayout tableSecondaryActionBar;

  private TableSecondaryActionBarBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView btnMenuxSearch, @NonNull CheckBox chooseAllCheckbox,
      @NonNull TextView labelOrdIdId, @NonNull TextView labelPeopleNumber,
      @NonNull TextView labelTableId, @NonNull LinearLayout tableSecondaryActionBar) {
    this.rootView = rootView;
    this.btnMenuxSearch = btnMenuxSearch;
    this.chooseAllCheckbox = chooseAllCheckbox;
    this.labelOrdIdId = labelOrdIdId;
    this.labelPeopleNumber = labelPeopleNumber;
    this.labelTableId = labelTableId;
    this.tableSecondaryActionBar = tableSecondaryActionBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TableSecondaryActionBarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TableSecondaryActionBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Giving the inflater the parent but false for attaching lets the root take layout params
    // suited to that parent, while the call still returns the root itself; attaching, if asked
    // for, is done by addView below.
    View root = inflater.inflate(R.layout.table_secondary_action_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TableSecondaryActionBarBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each lookup first writes its id to the shared local and then breaks out on null, so after
    // the block id names the first missing view. If btn_menux_search and choose_all_checkbox are
    // found but label_ordId_id is not, the message names label_ordId_id and the two found views
    // are dropped.
    missingId: {
      id = R.id.btn_menux_search;
      ImageView btnMenuxSearch = ViewBindings.findChildViewById(rootView, id);
      if (btnMenuxSearch == null) {
        break missingId;
      }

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

      id = R.id.label_table_id;
      TextView labelTableId = ViewBindings.findChildViewById(rootView, id);
      if (labelTableId == null) {
        break missingId;
      }

      // The root serves as this field with no lookup, so it needs no id; a root that is not a
      // LinearLayout throws ClassCastException here instead of the missing-view exception.
      LinearLayout tableSecondaryActionBar = (LinearLayout) rootView;

      return new TableSecondaryActionBarBinding((LinearLayout) rootView, btnMenuxSearch,
          chooseAllCheckbox, labelOrdIdId, labelPeopleNumber, labelTableId,
          tableSecondaryActionBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
