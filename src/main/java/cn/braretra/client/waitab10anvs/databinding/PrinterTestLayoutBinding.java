/*
 * Binds the printer_test_layout layout to a RelativeLayout root and seventeen required children:
 * five buttons, a TableLayout, four numbered TextViews, six TableRows and textView1. inflate
 * creates the layout and hands its root to bind. bind checks each child in declaration order and
 * builds the instance through the private constructor, or throws naming the first id it could not
 * find. The table containers are required as well, so removing or renaming a row id breaks binding
 * just as a missing button would.
 */
package cn.braretra.client.waitab10anvs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.braretra.client.waitab10anvs.R;

public final class PrinterTestLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button jiebaoTest;

  @NonNull
  public final Button printerTestBack;

  @NonNull
  public final Button printerTestEnglish;

  @NonNull
  public final Button printerTestFanti;

  @NonNull
  public final Button printerTestJianti;

  /**
   * The table itself. Its rows are bound separately as tableRow1 to tableRow6, so both the table
   * and each row must keep their ids.
   */
  @NonNull
  public final TableLayout printerTestTab;

  @NonNull
  public final TextView printerTestTxt1;

  @NonNull
  public final TextView printerTestTxt2;

  @NonNull
  public final TextView printerTestTxt3;

  @NonNull
  public final TextView printerTestTxt4;

  /**
   * The rows are bound as plain TableRow containers; their cells are reached only through these
   * fields or through the TextView fields.
   */
  @NonNull
  public final TableRow tableRow1;

  @NonNull
  public final TableRow tableRow2;

  @NonNull
  public final TableRow tableRow3;

  @NonNull
  public final TableRow tableRow4;

  @NonNull
  public final TableRow tableRow5;

  @NonNull
  public final TableRow tableRow6;

  @NonNull
  public final TextView textView1;

  /**
   * Private; bind calls it only after all seventeen lookups succeed, so no field can be null.
   */
  private PrinterTestLayoutBinding(@NonNull RelativeLayout rootView, @NonNull Button jiebaoTest,
      @NonNull Button printerTestBack, @NonNull Button printerTestEnglish,
      @NonNull Button printerTestFanti, @NonNull Button printerTestJianti,
      @NonNull TableLayout printerTestTab, @NonNull TextView printerTestTxt1,
      @NonNull TextView printerTestTxt2, @NonNull TextView printerTestTxt3,
      @NonNull TextView printerTestTxt4, @NonNull TableRow tableRow1, @NonNull TableRow tableRow2,
      @NonNull TableRow tableRow3, @NonNull TableRow tableRow4, @NonNull TableRow tableRow5,
      @NonNull TableRow tableRow6, @NonNull TextView textView1) {
    this.rootView = rootView;
    this.jiebaoTest = jiebaoTest;
    this.printerTestBack = printerTestBack;
    this.printerTestEnglish = printerTestEnglish;
    this.printerTestFanti = printerTestFanti;
    this.printerTestJianti = printerTestJianti;
    this.printerTestTab = printerTestTab;
    this.printerTestTxt1 = printerTestTxt1;
    this.printerTestTxt2 = printerTestTxt2;
    this.printerTestTxt3 = printerTestTxt3;
    this.printerTestTxt4 = printerTestTxt4;
    this.tableRow1 = tableRow1;
    this.tableRow2 = tableRow2;
    this.tableRow3 = tableRow3;
    this.tableRow4 = tableRow4;
    this.tableRow5 = tableRow5;
    this.tableRow6 = tableRow6;
    this.textView1 = textView1;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Typed as RelativeLayout, which differs from the LinearLayout roots of the other bindings;
    // code that adds rules to the root must use RelativeLayout params.
    return rootView;
  }

  @NonNull
  public static PrinterTestLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and attachToParent false, so the root is returned detached and gets
    // no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PrinterTestLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that the returned view is the RelativeLayout root, not the parent;
    // that is the view bind expects to search and cast.
    View root = inflater.inflate(R.layout.printer_test_layout, parent, false);
    // With attachToParent true, parent must be non-null, or addView throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PrinterTestLayoutBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by name.
    int id;
    // On any break, id holds the id of the view that was not found; the lookups after it never
    // run.
    missingId: {
      id = R.id.jiebao_test;
      Button jiebaoTest = ViewBindings.findChildViewById(rootView, id);
      if (jiebaoTest == null) {
        break missingId;
      }

      id = R.id.printer_test_back;
      Button printerTestBack = ViewBindings.findChildViewById(rootView, id);
      if (printerTestBack == null) {
        break missingId;
      }

      id = R.id.printer_test_english;
      Button printerTestEnglish = ViewBindings.findChildViewById(rootView, id);
      if (printerTestEnglish == null) {
        break missingId;
      }

      id = R.id.printer_test_fanti;
      Button printerTestFanti = ViewBindings.findChildViewById(rootView, id);
      if (printerTestFanti == null) {
        break missingId;
      }

      id = R.id.printer_test_jianti;
      Button printerTestJianti = ViewBindings.findChildViewById(rootView, id);
      if (printerTestJianti == null) {
        break missingId;
      }

      id = R.id.printer_test_tab;
      TableLayout printerTestTab = ViewBindings.findChildViewById(rootView, id);
      if (printerTestTab == null) {
        break missingId;
      }

      id = R.id.printer_test_txt1;
      TextView printerTestTxt1 = ViewBindings.findChildViewById(rootView, id);
      if (printerTestTxt1 == null) {
        break missingId;
      }

      id = R.id.printer_test_txt2;
      TextView printerTestTxt2 = ViewBindings.findChildViewById(rootView, id);
      if (printerTestTxt2 == null) {
        break missingId;
      }

      id = R.id.printer_test_txt3;
      TextView printerTestTxt3 = ViewBindings.findChildViewById(rootView, id);
      if (printerTestTxt3 == null) {
        break missingId;
      }

      id = R.id.printer_test_txt4;
      TextView printerTestTxt4 = ViewBindings.findChildViewById(rootView, id);
      if (printerTestTxt4 == null) {
        break missingId;
      }

      // These row ids are camel case rather than snake case, and the field names follow them
      // exactly; renaming them in the layout changes the generated field names.
      id = R.id.tableRow1;
      TableRow tableRow1 = ViewBindings.findChildViewById(rootView, id);
      if (tableRow1 == null) {
        break missingId;
      }

      id = R.id.tableRow2;
      TableRow tableRow2 = ViewBindings.findChildViewById(rootView, id);
      if (tableRow2 == null) {
        break missingId;
      }

      id = R.id.tableRow3;
      TableRow tableRow3 = ViewBindings.findChildViewById(rootView, id);
      if (tableRow3 == null) {
        break missingId;
      }

      id = R.id.tableRow4;
      TableRow tableRow4 = ViewBindings.findChildViewById(rootView, id);
      if (tableRow4 == null) {
        break missingId;
      }

      id = R.id.tableRow5;
      TableRow tableRow5 = ViewBindings.findChildViewById(rootView, id);
      if (tableRow5 == null) {
        break missingId;
      }

      id = R.id.tableRow6;
      TableRow tableRow6 = ViewBindings.findChildViewById(rootView, id);
      if (tableRow6 == null) {
        break missingId;
      }

      // Last check. If only textView1 is absent, all sixteen earlier lookups succeed, and the
      // exception names textView1.
      id = R.id.textView1;
      TextView textView1 = ViewBindings.findChildViewById(rootView, id);
      if (textView1 == null) {
        break missingId;
      }

      // The cast requires the layout root to be a RelativeLayout; any other root type throws a
      // ClassCastException here.
      return new PrinterTestLayoutBinding((RelativeLayout) rootView, jiebaoTest, printerTestBack,
          printerTestEnglish, printerTestFanti, printerTestJianti, printerTestTab, printerTestTxt1,
          printerTestTxt2, printerTestTxt3, printerTestTxt4, tableRow1, tableRow2, tableRow3,
          tableRow4, tableRow5, tableRow6, textView1);
    }
    // getResourceName maps the failing numeric id back to its package:id/name string, which is
    // appended to the fixed message prefix.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
