/*
 * Binds the activity_olapaysearch layout. Its LinearLayout root holds sixteen children used here:
 * two EditText fields, a Button, a ListView, a ScrollView, a RelativeLayout, a LinearLayout, a
 * plain View and eight TextViews. Both inflate overloads end in bind, which looks up each child by
 * id in the order the fields are declared. bind builds the binding only when none is missing;
 * otherwise it throws, naming the first absent id.
 */
package cn.braretra.client.waitab10anvs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.braretra.client.waitab10anvs.R;

public final class ActivityOlapaysearchBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView amount;

  @NonNull
  public final TextView date;

  /**
   * divider is typed only as View, so callers get no widget-specific methods from it.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final EditText endDay;

  @NonNull
  public final TextView endDayT;

  @NonNull
  public final LinearLayout footers;

  @NonNull
  public final TextView id;

  @NonNull
  public final RelativeLayout list;

  @NonNull
  public final ListView listView;

  @NonNull
  public final ScrollView scroll;

  @NonNull
  public final EditText startDay;

  @NonNull
  public final TextView startDayT;

  @NonNull
  public final TextView status;

  @NonNull
  public final TextView transactionTypeT;

  @NonNull
  public final TextView type;

  @NonNull
  public final Button verify;

  /**
   * Private, so a binding exists only after bind has found all sixteen views. Each parameter is
   * stored in the field of the same name.
   */
  private ActivityOlapaysearchBinding(@NonNull LinearLayout rootView, @NonNull TextView amount,
      @NonNull TextView date, @NonNull View divider, @NonNull EditText endDay,
      @NonNull TextView endDayT, @NonNull LinearLayout footers, @NonNull TextView id,
      @NonNull RelativeLayout list, @NonNull ListView listView, @NonNull ScrollView scroll,
      @NonNull EditText startDay, @NonNull TextView startDayT, @NonNull TextView status,
      @NonNull TextView transactionTypeT, @NonNull TextView type, @NonNull Button verify) {
    this.rootView = rootView;
    this.amount = amount;
    this.date = date;
    this.divider = divider;
    this.endDay = endDay;
    this.endDayT = endDayT;
    this.footers = footers;
    this.id = id;
    this.list = list;
    this.listView = listView;
    this.scroll = scroll;
    this.startDay = startDay;
    this.startDayT = startDayT;
    this.status = status;
    this.transactionTypeT = transactionTypeT;
    this.type = type;
    this.verify = verify;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityOlapaysearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityOlapaysearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent is given so the root gets layout params from it, but attaching waits for addView
    // below. A true attachToParent with a null parent fails there.
    View root = inflater.inflate(R.layout.activity_olapaysearch, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityOlapaysearchBinding bind(@NonNull View rootView) {
    // Updated before every lookup. On a break its last value is the missing view's id, which the
    // code after the block turns into a name.
    int id;
    // Each lookup searches the views below rootView and breaks at the first null. Example: with
    // date found but divider absent, id equals R.id.divider, and end_day through verify are never
    // searched.
    missingId: {
      id = R.id.amount;
      TextView amount = ViewBindings.findChildViewById(rootView, id);
      if (amount == null) {
        break missingId;
      }

      id = R.id.date;
      TextView date = ViewBindings.findChildViewById(rootView, id);
      if (date == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.end_day;
      EditText endDay = ViewBindings.findChildViewById(rootView, id);
      if (endDay == null) {
        break missingId;
      }

      id = R.id.end_day_t;
      TextView endDayT = ViewBindings.findChildViewById(rootView, id);
      if (endDayT == null) {
        break missingId;
      }

      id = R.id.footers;
      LinearLayout footers = ViewBindings.findChildViewById(rootView, id);
      if (footers == null) {
        break missingId;
      }

      // The view found under R.id.id goes into id_, because the name id is taken by the int that
      // tracks the current lookup.
      id = R.id.id;
      TextView id_ = ViewBindings.findChildViewById(rootView, id);
      if (id_ == null) {
        break missingId;
      }

      id = R.id.list;
      // findChildViewById is generic, so a view of a different class under R.id.list raises
      // ClassCastException at this assignment rather than yielding null.
      RelativeLayout list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      id = R.id.list_view;
      ListView listView = ViewBindings.findChildViewById(rootView, id);
      if (listView == null) {
        break missingId;
      }

      id = R.id.scroll;
      ScrollView scroll = ViewBindings.findChildViewById(rootView, id);
      if (scroll == null) {
        break missingId;
      }

      id = R.id.start_day;
      EditText startDay = ViewBindings.findChildViewById(rootView, id);
      if (startDay == null) {
        break missingId;
      }

      id = R.id.start_day_t;
      TextView startDayT = ViewBindings.findChildViewById(rootView, id);
      if (startDayT == null) {
        break missingId;
      }

      id = R.id.status;
      TextView status = ViewBindings.findChildViewById(rootView, id);
      if (status == null) {
        break missingId;
      }

      id = R.id.transaction_type_t;
      TextView transactionTypeT = ViewBindings.findChildViewById(rootView, id);
      if (transactionTypeT == null) {
        break missingId;
      }

      id = R.id.type;
      TextView type = ViewBindings.findChildViewById(rootView, id);
      if (type == null) {
        break missingId;
      }

      id = R.id.verify;
      Button verify = ViewBindings.findChildViewById(rootView, id);
      if (verify == null) {
        break missingId;
      }

      // The cast needs the root to be a LinearLayout. The arguments follow the constructor's
      // parameter order, with id_ filling the id field.
      return new ActivityOlapaysearchBinding((LinearLayout) rootView, amount, date, divider, endDay,
          endDayT, footers, id_, list, listView, scroll, startDay, startDayT, status,
          transactionTypeT, type, verify);
    }
    // getResourceName renders the failed id in package:type/entry form, so for the example above
    // the message would end in id/divider.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
