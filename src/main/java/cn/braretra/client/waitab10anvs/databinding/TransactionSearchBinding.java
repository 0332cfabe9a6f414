/*
 * Holds typed references to the views of the transaction_search layout, whose root is a
 * ScrollView. Callers read these views as fields instead of looking them up again. The call path
 * runs from inflate, which builds R.layout.transaction_search, into bind, which looks up each
 * required child by id under the root and passes them all to the private constructor. If a
 * required child is absent, bind stops at the first absent id in its lookup order and throws a
 * NullPointerException naming that resource, so no half-filled binding is returned. All fields are
 * final and set once, which ties a binding to the one view tree it was built from.
 */
package cn.braretra.client.waitab10anvs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.braretra.client.waitab10anvs.R;

/**
 * Implements ViewBinding, whose contract is getRoot. The widgets are public final fields read
 * directly, while the root stays private behind getRoot.
 */
public final class TransactionSearchBinding implements ViewBinding {
  /**
   * The same object that was passed to bind, cast to ScrollView, so it is the live top of the view
   * tree that every field below lies under.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final RadioButton allRadioButton;

  /**
   * Declared as TextView, unlike the CheckBox-typed fromCheckBox, taxCheckBox and tipCheckBox
   * fields, so only TextView methods are reachable through it without a cast; bind loads it with
   * the same TextView type.
   */
  @NonNull
  public final TextView amountCheckBox;

  @NonNull
  public final EditText amountEditText;

  @NonNull
  public final Button cancelButton;

  @NonNull
  public final EditText cardEditText;

  @NonNull
  public final TextView cardnumberTextView;

  @NonNull
  public final RadioGroup digitsRadioGroup;

  @NonNull
  public final TextView digitsTextView;

  @NonNull
  public final EditText firstnameEditText;

  @NonNull
  public final TableRow firstnameTableRow;

  @NonNull
  public final TextView firstnameTextView;

  @NonNull
  public final RadioButton firstsixRadioButton;

  @NonNull
  public final CheckBox fromCheckBox;

  @NonNull
  public final Button frombutton;

  @NonNull
  public final RadioButton lastfourRadioButton;

  @NonNull
  public final EditText lastnameEditText;

  @NonNull
  public final TableRow lastnameTableRow;

  @NonNull
  public final TextView lastnameTextView;

  @NonNull
  public final TextView maxdateTextView;

  @NonNull
  public final TextView maxdateTextView2;

  @NonNull
  public final EditText mtrEditText;

  @NonNull
  public final TextView mtrTextView;

  @NonNull
  public final EditText noteEditText;

  @NonNull
  public final TextView noteTextView;

  @NonNull
  public final EditText pagenumberEditText;

  @NonNull
  public final TextView pagenumberTextView;

  @NonNull
  public final EditText pagesizeEditText;

  @NonNull
  public final TextView pagesizeTextView;

  @NonNull
  public final Button searchButton;

  @NonNull
  public final CheckBox taxCheckBox;

  @NonNull
  public final TableRow taxtipTableRow;

  @NonNull
  public final TextView textView;

  @NonNull
  public final CheckBox tipCheckBox;

  @NonNull
  public final Button toButton;

  @NonNull
  public final TextView toTextView;

  @NonNull
  public final LinearLayout transactiontypesLayout;

  @NonNull
  public final TableRow transactiontypesTableRow;

  @NonNull
  public final TextView transactiontypesTextView;

  private TransactionSearchBinding(@NonNull ScrollView rootView,
      @NonNull RadioButton allRadioButton, @NonNull TextView amountCheckBox,
      @NonNull EditText amountEditText, @NonNull Button cancelButton,
      @NonNull EditText cardEditText, @NonNull TextView cardnumberTextView,
      @NonNull RadioGroup digitsRadioGroup, @NonNull TextView digitsTextView,
      @NonNull EditText firstnameEditText, @NonNull TableRow firstnameTableRow,
      @NonNull TextView firstnameTextView, @NonNull RadioButton firstsixRadioButton,
      @NonNull CheckBox fromCheckBox, @NonNull Button frombutton,
      @NonNull RadioButton lastfourRadioButton, @NonNull EditText lastnameEditText,
      @NonNull TableRow lastnameTableRow, @NonNull TextView lastnameTextView,
      @NonNull TextView maxdateTextView, @NonNull TextView maxdateTextView2,
      @NonNull EditText mtrEditText, @NonNull TextView mtrTextView, @NonNull EditText noteEditText,
      @NonNull TextView noteTextView, @NonNull EditText pagenumberEditText,
      @NonNull TextView pagenumberTextView, @NonNull EditText pagesizeEditText,
      @NonNull TextView pagesizeTextView, @NonNull Button searchButton,
      @NonNull CheckBox taxCheckBox, @NonNull TableRow taxtipTableRow, @NonNull TextView textView,
      @NonNull CheckBox tipCheckBox, @NonNull Button toButton, @NonNull TextView toTextView,
      @NonNull LinearLayout transactiontypesLayout,
      @NonNull TableRow transactiontypesTableRow, @NonNull TextView transactiontypesTextView) {
    this.rootView = rootView;
    this.allRadioButton = allRadioButton;
    this.amountCheckBox = amountCheckBox;
    this.amountEditText = amountEditText;
    this.cancelButton = cancelButton;
    this.cardEditText = cardEditText;
    this.cardnumberTextView = cardnumberTextView;
    this.digitsRadioGroup = digitsRadioGroup;
    this.digitsTextView = digitsTextView;
    this.firstnameEditText = firstnameEditText;
    this.firstnameTableRow = firstnameTableRow;
    this.firstnameTextView = firstnameTextView;
    this.firstsixRadioButton = firstsixRadioButton;
    this.fromCheckBox = fromCheckBox;
    this.frombutton = frombutton;
    this.lastfourRadioButton = lastfourRadioButton;
    this.lastnameEditText = lastnameEditText;
    this.lastnameTableRow = lastnameTableRow;
    this.lastnameTextView = lastnameTextView;
    this.maxdateTextView = maxdateTextView;
    this.maxdateTextView2 = maxdateTextView2;
    this.mtrEditText = mtrEditText;
    this.mtrTextView = mtrTextView;
    this.noteEditText = noteEditText;
    this.noteTextView = noteTextView;
    this.pagenumberEditText = pagenumberEditText;
    this.pagenumberTextView = pagenumberTextView;
    this.pagesizeEditText = pagesizeEditText;
    this.pagesizeTextView = pagesizeTextView;
    this.searchButton = searchButton;
    this.taxCheckBox = taxCheckBox;
    this.taxtipTableRow = taxtipTableRow;
    this.textView = textView;
    this.tipCheckBox = tipCheckBox;
    this.toButton = toButton;
    this.toTextView = toTextView;
    this.transactiontypesLayout = transactiontypesLayout;
    this.transactiontypesTableRow = transactiontypesTableRow;
    this.transactiontypesTextView = transactiontypesTextView;
  }

  /**
   * Returns the root passed to bind; this is the view to place on screen, since every bound field
   * lies beneath it.
   */
  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * Inflates with a null parent and no attaching, so the inflater builds no layout params for the
   * root from a parent, and the caller must add getRoot() to a view tree itself.
   */
  @NonNull
  public static TransactionSearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TransactionSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build the root's layout params from
    // parent while still returning the layout's own root; with attach true it would return parent
    // instead, which bind could not use.
    View root = inflater.inflate(R.layout.transaction_search, parent, false);
    // A true attachToParent with a null parent throws NullPointerException at addView, so a parent
    // is required whenever attaching is asked for.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any addView, so if bind throws, the inflated view has already been added to
    // parent.
    return bind(root);
  }

  /**
   * Works on any view that already holds this layout, not only one from inflate. rootView must be
   * a ScrollView, and the cast comes after all lookups, so a wrong root type that holds every
   * child fails only at the final cast with ClassCastException.
   */
  @NonNull
  public static TransactionSearchBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one breaks out with its id.
    int id;
    // The labeled block lets a failed lookup jump straight to the error code below. id is assigned
    // before each lookup, so at the break it holds exactly the failing resource. The block can
    // only be left by a break or by its closing return.
    missingId: {
      // Lookups run in this fixed order and stop at the first null. If both cancel_button and
      // search_button were absent, only cancel_button is reported.
      id = R.id.all_radioButton;
      // findChildViewById returns a type inferred from the assignment, so a child of another class
      // under this id fails with ClassCastException here instead of producing the missing-view
      // error.
      RadioButton allRadioButton = ViewBindings.findChildViewById(rootView, id);
      if (allRadioButton == null) {
        break missingId;
      }

      id = R.id.amount_checkBox;
      TextView amountCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (amountCheckBox == null) {
        break missingId;
      }

      id = R.id.amount_editText;
      EditText amountEditText = ViewBindings.findChildViewById(rootView, id);
      if (amountEditText == null) {
        break missingId;
      }

      id = R.id.cancel_button;
      Button cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.card_editText;
      EditText cardEditText = ViewBindings.findChildViewById(rootView, id);
      if (cardEditText == null) {
        break missingId;
      }

      id = R.id.cardnumber_textView;
      TextView cardnumberTextView = ViewBindings.findChildViewById(rootView, id);
      if (cardnumberTextView == null) {
        break missingId;
      }

      id = R.id.digits_radioGroup;
      RadioGroup digitsRadioGroup = ViewBindings.findChildViewById(rootView, id);
      if (digitsRadioGroup == null) {
        break missingId;
      }

      id = R.id.digits_textView;
      TextView digitsTextView = ViewBindings.findChildViewById(rootView, id);
      if (digitsTextView == null) {
        break missingId;
      }

      id = R.id.firstname_editText;
      EditText firstnameEditText = ViewBindings.findChildViewById(rootView, id);
      if (firstnameEditText == null) {
        break missingId;
      }

      id = R.id.firstname_tableRow;
      // Whole rows such as firstname_tableRow are required too, so removing one from the layout
      // makes bind throw even when no caller reads this field.
      TableRow firstnameTableRow = ViewBindings.findChildViewById(rootView, id);
      if (firstnameTableRow == null) {
        break missingId;
      }

      id = R.id.firstname_textView;
      TextView firstnameTextView = ViewBindings.findChildViewById(rootView, id);
      if (firstnameTextView == null) {
        break missingId;
      }

      id = R.id.firstsix_radioButton;
      RadioButton firstsixRadioButton = ViewBindings.findChildViewById(rootView, id);
      if (firstsixRadioButton == null) {
        break missingId;
      }

      id = R.id.from_checkBox;
      CheckBox fromCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (fromCheckBox == null) {
        break missingId;
      }

      id = R.id.frombutton;
      Button frombutton = ViewBindings.findChildViewById(rootView, id);
      if (frombutton == null) {
        break missingId;
      }

      id = R.id.lastfour_radioButton;
      RadioButton lastfourRadioButton = ViewBindings.findChildViewById(rootView, id);
      if (lastfourRadioButton == null) {
        break missingId;
      }

      id = R.id.lastname_editText;
      EditText lastnameEditText = ViewBindings.findChildViewById(rootView, id);
      if (lastnameEditText == null) {
        break missingId;
      }

      id = R.id.lastname_tableRow;
      TableRow lastnameTableRow = ViewBindings.findChildViewById(rootView, id);
      if (lastnameTableRow == null) {
        break missingId;
      }

      id = R.id.lastname_textView;
      TextView lastnameTextView = ViewBindings.findChildViewById(rootView, id);
      if (lastnameTextView == null) {
        break missingId;
      }

      id = R.id.maxdate_textView;
      TextView maxdateTextView = ViewBindings.findChildViewById(rootView, id);
      if (maxdateTextView == null) {
        break missingId;
      }

      id = R.id.maxdate_textView2;
      TextView maxdateTextView2 = ViewBindings.findChildViewById(rootView, id);
      if (maxdateTextView2 == null) {
        break missingId;
      }

      id = R.id.mtr_editText;
      EditText mtrEditText = ViewBindings.findChildViewById(rootView, id);
      if (mtrEditText == null) {
        break missingId;
      }

      id = R.id.mtr_textView;
      TextView mtrTextView = ViewBindings.findChildViewById(rootView, id);
      if (mtrTextView == null) {
        break missingId;
      }

      id = R.id.note_editText;
      EditText noteEditText = ViewBindings.findChildViewById(rootView, id);
      if (noteEditText == null) {
        break missingId;
      }

      id = R.id.note_textView;
      TextView noteTextView = ViewBindings.findChildViewById(rootView, id);
      if (noteTextView == null) {
        break missingId;
      }

      id = R.id.pagenumber_editText;
      EditText pagenumberEditText = ViewBindings.findChildViewById(rootView, id);
      if (pagenumberEditText == null) {
        break missingId;
      }

      id = R.id.pagenumber_textView;
      TextView pagenumberTextView = ViewBindings.findChildViewById(rootView, id);
      if (pagenumberTextView == null) {
        break missingId;
      }

      id = R.id.pagesize_editText;
      EditText pagesizeEditText = ViewBindings.findChildViewById(rootView, id);
      if (pagesizeEditText == null) {
        break missingId;
      }

      id = R.id.pagesize_textView;
      TextView pagesizeTextView = ViewBindings.findChildViewById(rootView, id);
      if (pagesizeTextView == null) {
        break missingId;
      }

      id = R.id.search_button;
      Button searchButton = ViewBindings.findChildViewById(rootView, id);
      if (searchButton == null) {
        break missingId;
      }

      id = R.id.tax_checkBox;
      CheckBox taxCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (taxCheckBox == null) {
        break missingId;
      }

      id = R.id.taxtip_tableRow;
      TableRow taxtipTableRow = ViewBindings.findChildViewById(rootView, id);
      if (taxtipTableRow == null) {
        break missingId;
      }

      id = R.id.textView;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      id = R.id.tip_checkBox;
      CheckBox tipCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (tipCheckBox == null) {
        break missingId;
      }

      id = R.id.to_button;
      Button toButton = ViewBindings.findChildViewById(rootView, id);
      if (toButton == null) {
        break missingId;
      }

      id = R.id.to_textView;
      TextView toTextView = ViewBindings.findChildViewById(rootView, id);
      if (toTextView == null) {
        break missingId;
      }

      id = R.id.transactiontypes_layout;
      LinearLayout transactiontypesLayout = ViewBindings.findChildViewById(rootView, id);
      if (transactiontypesLayout == null) {
        break missingId;
      }

      id = R.id.transactiontypes_tableRow;
      TableRow transactiontypesTableRow = ViewBindings.findChildViewById(rootView, id);
      if (transactiontypesTableRow == null) {
        break missingId;
      }

      // Last of the 38 lookups; passing it means every required child exists under rootView.
      id = R.id.transactiontypes_textView;
      TextView transactiontypesTextView = ViewBindings.findChildViewById(rootView, id);
      if (transactiontypesTextView == null) {
        break missingId;
      }

      // Reached only when no lookup broke out, so each argument is non-null. The cast to
      // ScrollView is the one remaining way for bind to fail.
      return new TransactionSearchBinding((ScrollView) rootView, allRadioButton, amountCheckBox,
          amountEditText, cancelButton, cardEditText, cardnumberTextView, digitsRadioGroup,
          digitsTextView, firstnameEditText, firstnameTableRow, firstnameTextView,
          firstsixRadioButton, fromCheckBox, frombutton, lastfourRadioButton, lastnameEditText,
          lastnameTableRow, lastnameTextView, maxdateTextView, maxdateTextView2, mtrEditText,
          mtrTextView, noteEditText, noteTextView, pagenumberEditText, pagenumberTextView,
          pagesizeEditText, pagesizeTextView, searchButton, taxCheckBox, taxtipTableRow, textView,
          tipCheckBox, toButton, toTextView, transactiontypesLayout, transactiontypesTableRow,
          transactiontypesTextView);
    }
    // getResourceName gives the full package:type/entry form, so a missing to_button is reported
    // as "Missing required view with ID: <package>:id/to_button". This needs the Resources that
    // rootView supplies.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing rather than returning null keeps the @NonNull return true, so a caller never
    // receives a binding with unset fields.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
