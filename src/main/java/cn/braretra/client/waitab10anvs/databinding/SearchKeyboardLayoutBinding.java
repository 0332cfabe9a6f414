/*
 * Holds typed references to the views of the search_keyboard_layout resource, so callers can reach
 * each key and the edit field without repeated lookups. A caller either inflates the layout
 * through one of the two inflate methods, which hand the new view to bind, or passes an already
 * inflated view straight to bind. bind looks up all forty-one child views in one fixed order:
 * forty Buttons and one EditText. It stops at the first view it cannot find and reports that
 * view's resource name; otherwise it builds a binding whose fields never change afterwards. The
 * root HorizontalScrollView is exposed both by getRoot and by the tablePayinfoBox field.
 */
package cn.braretra.client.waitab10anvs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.HorizontalScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.braretra.client.waitab10anvs.R;

/**
 * Every view field is final and set once by the private constructor, so a binding always refers to
 * the views of a single inflation, and instances come only from bind.
 */
public final class SearchKeyboardLayoutBinding implements ViewBinding {
  /**
   * The inflated layout root, kept private and handed out through getRoot as the concrete
   * HorizontalScrollView type.
   */
  @NonNull
  private final HorizontalScrollView rootView;

  /**
   * The digit keys are the fields searchKeyboardLayout0 through searchKeyboardLayout9, while
   * searchKeyboardLayout123 is a separate Button with its own id that sits between them in
   * declaration order.
   */
  @NonNull
  public final Button searchKeyboardLayout0;

  @NonNull
  public final Button searchKeyboardLayout1;

  @NonNull
  public final Button searchKeyboardLayout123;

  @NonNull
  public final Button searchKeyboardLayout2;

  @NonNull
  public final Button searchKeyboardLayout3;

  @NonNull
  public final Button searchKeyboardLayout4;

  @NonNull
  public final Button searchKeyboardLayout5;

  @NonNull
  public final Button searchKeyboardLayout6;

  @NonNull
  public final Button searchKeyboardLayout7;

  @NonNull
  public final Button searchKeyboardLayout8;

  @NonNull
  public final Button searchKeyboardLayout9;

  @NonNull
  public final Button searchKeyboardLayoutA;

  @NonNull
  public final Button searchKeyboardLayoutB;

  @NonNull
  public final Button searchKeyboardLayoutBack1;

  @NonNull
  public final Button searchKeyboardLayoutC;

  @NonNull
  public final Button searchKeyboardLayoutClean;

  @NonNull
  public final Button searchKeyboardLayoutClose;

  @NonNull
  public final Button searchKeyboardLayoutD;

  @NonNull
  public final Button searchKeyboardLayoutE;

  /**
   * The only view here that is not a Button; bind assigns its lookup result to an EditText
   * variable, so the layout must declare this id on an EditText or one of its subclasses.
   */
  @NonNull
  public final EditText searchKeyboardLayoutEdit;

  @NonNull
  public final Button searchKeyboardLayoutF;

  @NonNull
  public final Button searchKeyboardLayoutG;

  @NonNull
  public final Button searchKeyboardLayoutH;

  @NonNull
  public final Button searchKeyboardLayoutI;

  @NonNull
  public final Button searchKeyboardLayoutJ;

  @NonNull
  public final Button searchKeyboardLayoutK;

  @NonNull
  public final Button searchKeyboardLayoutL;

  @NonNull
  public final Button searchKeyboardLayoutM;

  @NonNull
  public final Button searchKeyboardLayoutN;

  @NonNull
  public final Button searchKeyboardLayoutO;

  @NonNull
  public final Button searchKeyboardLayoutP;

  @NonNull
  public final Button searchKeyboardLayoutQ;

  @NonNull
  public final Button searchKeyboardLayoutR;

  @NonNull
  public final Button searchKeyboardLayoutS;

  @NonNull
  public final Button searchKeyboardLayoutT;

  @NonNull
  public final Button searchKeyboardLayoutU;

  @NonNull
  public final Button searchKeyboardLayoutV;

  @NonNull
  public final Button searchKeyboardLayoutW;

  @NonNull
  public final Button searchKeyboardLayoutX;

  @NonNull
  public final Button searchKeyboardLayoutY;

  @NonNull
  public final Button searchKeyboardLayoutZ;

  /**
   * Refers to the same object as rootView, not to a child view; bind takes it from the root itself
   * rather than from a lookup, so it can never be reported as missing.
   */
  @NonNull
  public final HorizontalScrollView tablePayinfoBox;

  /**
   * Private, so that only bind can create instances, and only after every argument has been
   * checked against null. The parameter order must match the argument order at the call in bind:
   * most parameters share the Button type, so two swapped arguments would still compile and
   * silently bind the wrong keys.
   */
  private SearchKeyboardLayoutBinding(@NonNull HorizontalScrollView rootView,
      @NonNull Button searchKeyboardLayout0, @NonNull Button searchKeyboardLayout1,
      @NonNull Button searchKeyboardLayout123, @NonNull Button searchKeyboardLayout2,
      @NonNull Button searchKeyboardLayout3, @NonNull Button searchKeyboardLayout4,
      @NonNull Button searchKeyboardLayout5, @NonNull Button searchKeyboardLayout6,
      @NonNull Button searchKeyboardLayout7, @NonNull Button searchKeyboardLayout8,
      @NonNull Button searchKeyboardLayout9, @NonNull Button searchKeyboardLayoutA,
      @NonNull Button searchKeyboardLayoutB, @NonNull Button searchKeyboardLayoutBack1,
      @NonNull Button searchKeyboardLayoutC, @NonNull Button searchKeyboardLayoutClean,
      @NonNull Button searchKeyboardLayoutClose, @NonNull Button searchKeyboardLayoutD,
      @NonNull Button searchKeyboardLayoutE, @NonNull EditText searchKeyboardLayoutEdit,
      @NonNull Button searchKeyboardLayoutF, @NonNull Button searchKeyboardLayoutG,
      @NonNull Button searchKeyboardLayoutH, @NonNull Button searchKeyboardLayoutI,
      @NonNull Button searchKeyboardLayoutJ, @NonNull Button searchKeyboardLayoutK,
      @NonNull Button searchKeyboardLayoutL, @NonNull Button searchKeyboardLayoutM,
      @NonNull Button searchKeyboardLayoutN, @NonNull Button searchKeyboardLayoutO,
      @NonNull Button searchKeyboardLayoutP, @NonNull Button searchKeyboardLayoutQ,
      @NonNull Button searchKeyboardLayoutR, @NonNull Button searchKeyboardLayoutS,
      @NonNull Button searchKeyboardLayoutT, @NonNull Button searchKeyboardLayoutU,
      @NonNull Button searchKeyboardLayoutV, @NonNull Button searchKeyboardLayoutW,
      @NonNull Button searchKeyboardLayoutX, @NonNull Button searchKeyboardLayoutY,
      @NonNull Button searchKeyboardLayoutZ, @NonNull HorizontalScrollView tablePayinfoBox) {
    this.rootView = rootView;
    this.searchKeyboardLayout0 = searchKeyboardLayout0;
    this.searchKeyboardLayout1 = searchKeyboardLayout1;
    this.searchKeyboardLayout123 = searchKeyboardLayout123;
    this.searchKeyboardLayout2 = searchKeyboardLayout2;
    this.searchKeyboardLayout3 = searchKeyboardLayout3;
    this.searchKeyboardLayout4 = searchKeyboardLayout4;
    this.searchKeyboardLayout5 = searchKeyboardLayout5;
    this.searchKeyboardLayout6 = searchKeyboardLayout6;
    this.searchKeyboardLayout7 = searchKeyboardLayout7;
    this.searchKeyboardLayout8 = searchKeyboardLayout8;
    this.searchKeyboardLayout9 = searchKeyboardLayout9;
    this.searchKeyboardLayoutA = searchKeyboardLayoutA;
    this.searchKeyboardLayoutB = searchKeyboardLayoutB;
    this.searchKeyboardLayoutBack1 = searchKeyboardLayoutBack1;
    this.searchKeyboardLayoutC = searchKeyboardLayoutC;
    this.searchKeyboardLayoutClean = searchKeyboardLayoutClean;
    this.searchKeyboardLayoutClose = searchKeyboardLayoutClose;
    this.searchKeyboardLayoutD = searchKeyboardLayoutD;
    this.searchKeyboardLayoutE = searchKeyboardLayoutE;
    this.searchKeyboardLayoutEdit = searchKeyboardLayoutEdit;
    this.searchKeyboardLayoutF = searchKeyboardLayoutF;
    this.searchKeyboardLayoutG = searchKeyboardLayoutG;
    this.searchKeyboardLayoutH = searchKeyboardLayoutH;
    this.searchKeyboardLayoutI = searchKeyboardLayoutI;
    this.searchKeyboardLayoutJ = searchKeyboardLayoutJ;
    this.searchKeyboardLayoutK = searchKeyboardLayoutK;
    this.searchKeyboardLayoutL = searchKeyboardLayoutL;
    this.searchKeyboardLayoutM = searchKeyboardLayoutM;
    this.searchKeyboardLayoutN = searchKeyboardLayoutN;
    this.searchKeyboardLayoutO = searchKeyboardLayoutO;
    this.searchKeyboardLayoutP = searchKeyboardLayoutP;
    this.searchKeyboardLayoutQ = searchKeyboardLayoutQ;
    this.searchKeyboardLayoutR = searchKeyboardLayoutR;
    this.searchKeyboardLayoutS = searchKeyboardLayoutS;
    this.searchKeyboardLayoutT = searchKeyboardLayoutT;
    this.searchKeyboardLayoutU = searchKeyboardLayoutU;
    this.searchKeyboardLayoutV = searchKeyboardLayoutV;
    this.searchKeyboardLayoutW = searchKeyboardLayoutW;
    this.searchKeyboardLayoutX = searchKeyboardLayoutX;
    this.searchKeyboardLayoutY = searchKeyboardLayoutY;
    this.searchKeyboardLayoutZ = searchKeyboardLayoutZ;
    this.tablePayinfoBox = tablePayinfoBox;
  }

  /**
   * Returns the same view that bind received, typed as HorizontalScrollView instead of the plain
   * View the interface declares.
   */
  @Override
  @NonNull
  public HorizontalScrollView getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the root's layout attributes from the XML are not turned into
   * layout params and the view is not attached anywhere.
   */
  @NonNull
  public static SearchKeyboardLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates the layout and then binds it. parent may be null only when attachToParent is false,
   * because the attach step calls parent.addView directly.
   */
  @NonNull
  public static SearchKeyboardLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view equal to the inflated layout root; with true,
    // LayoutInflater would return parent instead and bind would search the wrong view. A non-null
    // parent still lets the root receive layout params built from its XML attributes.
    View root = inflater.inflate(R.layout.search_keyboard_layout, parent, false);
    // Attaching is done by hand, before bind runs, so the caller's parent already holds the root
    // even if the lookups that follow throw.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind repeats every lookup, so a layout variant that lacks any of the ids fails here, at
    // inflate time, rather than later when a field is used.
    return bind(root);
  }

  /**
   * Checks and wraps an already inflated view. rootView must be a HorizontalScrollView that
   * contains all forty-one ids; otherwise a cast fails with ClassCastException, or a
   * NullPointerException names the first missing id.
   */
  @NonNull
  public static SearchKeyboardLayoutBinding bind(@NonNull View rootView) {
    // Always holds the id of the lookup in progress, so after a failed lookup leaves the block, id
    // names exactly the view that was not found.
    int id;
    // A labelled block used as a jump target: each break skips the construction and the return and
    // lands on the error path after the block, while getting through every lookup returns normally
    // from inside the block.
    missingId: {
      // The lookups run in the sort order of the resource names, so 123 follows 1 and comes before
      // 2. For example, if both search_keyboard_layout_2 and search_keyboard_layout_z are absent,
      // the thrown message names only _2, because the search stops at the first failure.
      id = R.id.search_keyboard_layout_0;
      // findChildViewById searches the children of rootView and their descendants and yields null
      // when none carries the id. The result type is inferred from the variable, so a view of
      // another class under this id fails with ClassCastException rather than yielding null.
      Button searchKeyboardLayout0 = ViewBindings.findChildViewById(rootView, R.id.search_keyboard_layout_0);
      if (searchKeyboardLayout0 == null) {
        break missingId;
      }

      id = R.id.search_keyboard_layout_1;
      Button searchKeyboardLayout1 = ViewBindings.findChildViewById(rootView, R.id.search_keyboard_layout_1);
      if (searchKeyboardLayout1 == null) {
        break missingId;
      }

      // Checked like any digit key; if searchKeyboardLayout123 is missing, the search stops before
      // digits 2 through 9 are tried.
      id = R.id.search_keyboard_layout_123;
      Button searchKeyboardLayout123 = ViewBindings.findChildViewById(rootView, R.id.search_keyboard_layout_123);
      if (searchKeyboardLayout123 == null) {
        break missingId;
      }

      id = R.id.search_keyboard_layout_2;
      Button searchKeyboardLayout2 = ViewBindings.findChildViewById(rootView, R.id.search_keyboard_layout_2);
      if (searchKeyboardLayout2 == null) {
        break missingId;
      }

      id = R.id.search_keyboard_layout_3;
      Button searchKeyboardLayout3 = ViewBindings.findChildViewById(rootView, R.id.search_keyboard_layout_3);
      if (searchKeyboardLayout3 == null) {
        break missingId;
      }

      id = R.id.search_keyboard_layout_4;
      Button searchKeyboardLayout4 = ViewBindings.findChildViewById(rootView, R.id.search_keyboard_layout_4);
      if (searchKeyboardLayout4 == null) {
        break missingId;
      }

      id = R.id.search_keyboard_layout_5;
      Button searchKeyboardLayout5 = ViewBindings.findChildViewById(rootView, R.id.search_keyboard_layout_5);
      if (searchKeyboardLayout5 == null) {
        break missingId;
      }

      id = R.id.search_keyboard_layout_6;
      Button searchKeyboardLayout6 = ViewBindings.findChildViewById(rootView, R.id.search_keyboard_layout_6);
      if (searchKeyboardLayout6 == null) {
        break missingId;
      }

      id = R.id.search_keyboard_layout_7;
      Button searchKeyboardLayout7 = ViewBindings.findChildViewById(rootView, R.id.search_keyboard_layout_7);
      if (searchKeyboardLayout7 == null) {
        break missingId;
      }

      id = R.id.search_keyboard_layout_8;
      Button searchKeyboardLayout8 = ViewBindings.findChildViewById(rootView, R.id.search_keyboard_layout_8);
      if (searchKeyboardLayout8 == null) {
        break missingId;
      }

      id = R.id.search_keyboard_layout_9;
      Button searchKeyboardLayout9 = ViewBindings.findChildViewById(rootView, R.id.search_keyboard_layout_9);
      if (searchKeyboardLayout9 == null) {
        break missingId;
      }

      id = R.id.search_keyboard_layout_a;
      Button searchKeyboardLayoutA = ViewBindings.findChildViewById(rootView, R.id.search_keyboard_layout_a);
      if (searchKeyboardLayoutA == null) {
        break missingId;
      }

      id = R.id.search_keyboard_layout_b;
      Button searchKeyboardLayoutB = ViewBindings.findChildViewById(rootView, R.id.search_keyboard_layout_b);
      if (searchKeyboardLayoutB == null) {
        break missingId;
      }

      // The back1, clean and close buttons fall among the letters in the order b, back1, c, clean,
      // close, d, so if one of them is absent it is reported ahead of any later letter.
      id = R.id.search_keyboard_layout_back1;
      Button searchKeyboardLayoutBack1 = ViewBindings.findChildViewById(rootView, R.id.search_keyboard_layout_back1);
      if (searchKeyboardLayoutBack1 == null) {
        break missingId;
      }

      id = R.id.search_keyboard_layout_c;
      Button searchKeyboardLayoutC = ViewBindings.findChildViewById(rootView, R.id.search_keyboard_layout_c);
      if (searchKeyboardLayoutC == null) {
        break missingId;
      }

      id = R.id.search_keyboard_layout_clean;
      Button searchKeyboardLayoutClean = ViewBindings.findChildViewById(rootView, R.id.search_keyboard_layout_clean);
      if (searchKeyboardLayoutClean == null) {
        break missingId;
      }

      id = R.id.search_keyboard_layout_close;
      Button searchKeyboardLayoutClose = ViewBindings.findChildViewById(rootView, R.id.search_keyboard_layout_close);
      if (searchKeyboardLayoutClose == null) {
        break missingId;
      }

      id = R.id.search_keyboard_layout_d;
      Button searchKeyboardLayoutD = ViewBindings.findChildViewById(rootView, R.id.search_keyboard_layout_d);
      if (searchKeyboardLayoutD == null) {
        break missingId;
      }

      id = R.id.search_keyboard_layout_e;
      Button searchKeyboardLayoutE = ViewBindings.findChildViewById(rootView, R.id.search_keyboard_layout_e);
      if (searchKeyboardLayoutE == null) {
        break missingId;
      }

      // The EditText lookup falls between e and f. It is the one check whose required type is not
      // Button, and a Button is not an EditText, so a Button placed under this id gives a
      // ClassCastException, not a missing-id message.
      id = R.id.search_keyboard_layout_edit;
      EditText searchKeyboardLayoutEdit = ViewBindings.findChildViewById(rootView, R.id.search_keyboard_layout_edit);
      if (searchKeyboardLayoutEdit == null) {
        break missingId;
      }

      id = R.id.search_keyboard_layout_f;
      Button searchKeyboardLayoutF = ViewBindings.findChildViewById(rootView, R.id.search_keyboard_layout_f);
      if (searchKeyboardLayoutF == null) {
        break missingId;
      }

      id = R.id.search_keyboard_layout_g;
      Button searchKeyboardLayoutG = ViewBindings.findChildViewById(rootView, R.id.search_keyboard_layout_g);
      if (searchKeyboardLayoutG == null) {
        break missingId;
      }

      id = R.id.search_keyboard_layout_h;
      Button searchKeyboardLayoutH = ViewBindings.findChildViewById(rootView, R.id.search_keyboard_layout_h);
      if (searchKeyboardLayoutH == null) {
        break missingId;
      }

      id = R.id.search_keyboard_layout_i;
      Button searchKeyboardLayoutI = ViewBindings.findChildViewById(rootView, R.id.search_keyboard_layout_i);
      if (searchKeyboardLayoutI == null) {
        break missingId;
      }

      id = R.id.search_keyboard_layout_j;
      Button searchKeyboardLayoutJ = ViewBindings.findChildViewById(rootView, R.id.search_keyboard_layout_j);
      if (searchKeyboardLayoutJ == null) {
        break missingId;
      }

      id = R.id.search_keyboard_layout_k;
      Button searchKeyboardLayoutK = ViewBindings.findChildViewById(rootView, R.id.search_keyboard_layout_k);
      if (searchKeyboardLayoutK == null) {
        break missingId;
      }

      id = R.id.search_keyboard_layout_l;
      Button searchKeyboardLayoutL = ViewBindings.findChildViewById(rootView, R.id.search_keyboard_layout_l);
      if (searchKeyboardLayoutL == null) {
        break missingId;
      }

      id = R.id.search_keyboard_layout_m;
      Button searchKeyboardLayoutM = ViewBindings.findChildViewById(rootView, R.id.search_keyboard_layout_m);
      if (searchKeyboardLayoutM == null) {
        break missingId;
      }

      id = R.id.search_keyboard_layout_n;
      Button searchKeyboardLayoutN = ViewBindings.findChildViewById(rootView, R.id.search_keyboard_layout_n);
      if (searchKeyboardLayoutN == null) {
        break missingId;
      }

      id = R.id.search_keyboard_layout_o;
      Button searchKeyboardLayoutO = ViewBindings.findChildViewById(rootView, R.id.search_keyboard_layout_o);
      if (searchKeyboardLayoutO == null) {
        break missingId;
      }

      id = R.id.search_keyboard_layout_p;
      Button searchKeyboardLayoutP = ViewBindings.findChildViewById(rootView, R.id.search_keyboard_layout_p);
      if (searchKeyboardLayoutP == null) {
        break missingId;
      }

      id = R.id.search_keyboard_layout_q;
      Button searchKeyboardLayoutQ = ViewBindings.findChildViewById(rootView, R.id.search_keyboard_layout_q);
      if (searchKeyboardLayoutQ == null) {
        break missingId;
      }

      id = R.id.search_keyboard_layout_r;
      Button searchKeyboardLayoutR = ViewBindings.findChildViewById(rootView, R.id.search_keyboard_layout_r);
      if (searchKeyboardLayoutR == null) {
        break missingId;
      }

      id = R.id.search_keyboard_layout_s;
      Button searchKeyboardLayoutS = ViewBindings.findChildViewById(rootView, R.id.search_keyboard_layout_s);
      if (searchKeyboardLayoutS == null) {
        break missingId;
      }

      id = R.id.search_keyboard_layout_t;
      Button searchKeyboardLayoutT = ViewBindings.findChildViewById(rootView, R.id.search_keyboard_layout_t);
      if (searchKeyboardLayoutT == null) {
        break missingId;
      }

      id = R.id.search_keyboard_layout_u;
      Button searchKeyboardLayoutU = ViewBindings.findChildViewById(rootView, R.id.search_keyboard_layout_u);
      if (searchKeyboardLayoutU == null) {
        break missingId;
      }

      id = R.id.search_keyboard_layout_v;
      Button searchKeyboardLayoutV = ViewBindings.findChildViewById(rootView, R.id.search_keyboard_layout_v);
      if (searchKeyboardLayoutV == null) {
        break missingId;
      }

      id = R.id.search_keyboard_layout_w;
      Button searchKeyboardLayoutW = ViewBindings.findChildViewById(rootView, R.id.search_keyboard_layout_w);
      if (searchKeyboardLayoutW == null) {
        break missingId;
      }

      id = R.id.search_keyboard_layout_x;
      Button searchKeyboardLayoutX = ViewBindings.findChildViewById(rootView, R.id.search_keyboard_layout_x);
      if (searchKeyboardLayoutX == null) {
        break missingId;
      }

      id = R.id.search_keyboard_layout_y;
      Button searchKeyboardLayoutY = ViewBindings.findChildViewById(rootView, R.id.search_keyboard_layout_y);
      if (searchKeyboardLayoutY == null) {
        break missingId;
      }

      // The last lookup; getting past this check means all forty-one views were found and no field
      // of the new binding will be null.
      id = R.id.search_keyboard_layout_z;
      Button searchKeyboardLayoutZ = ViewBindings.findChildViewById(rootView, R.id.search_keyboard_layout_z);
      if (searchKeyboardLayoutZ == null) {
        break missingId;
      }

      // No lookup is needed for the root itself; the cast throws ClassCastException if the view
      // passed to bind is not a HorizontalScrollView.
      HorizontalScrollView tablePayinfoBox = (HorizontalScrollView) rootView;

      // rootView is cast again for the private root field, so both root fields end up holding the
      // same object.
      return new SearchKeyboardLayoutBinding((HorizontalScrollView) rootView, searchKeyboardLayout0,
          searchKeyboardLayout1, searchKeyboardLayout123, searchKeyboardLayout2,
          searchKeyboardLayout3, searchKeyboardLayout4, searchKeyboardLayout5,
          searchKeyboardLayout6, searchKeyboardLayout7, searchKeyboardLayout8,
          searchKeyboardLayout9, searchKeyboardLayoutA, searchKeyboardLayoutB,
          searchKeyboardLayoutBack1, searchKeyboardLayoutC, searchKeyboardLayoutClean,
          searchKeyboardLayoutClose, searchKeyboardLayoutD, searchKeyboardLayoutE,
          searchKeyboardLayoutEdit, searchKeyboardLayoutF, searchKeyboardLayoutG,
          searchKeyboardLayoutH, searchKeyboardLayoutI, searchKeyboardLayoutJ,
          searchKeyboardLayoutK, searchKeyboardLayoutL, searchKeyboardLayoutM,
          searchKeyboardLayoutN, searchKeyboardLayoutO, searchKeyboardLayoutP,
          searchKeyboardLayoutQ, searchKeyboardLayoutR, searchKeyboardLayoutS,
          searchKeyboardLayoutT, searchKeyboardLayoutU, searchKeyboardLayoutV,
          searchKeyboardLayoutW, searchKeyboardLayoutX, searchKeyboardLayoutY,
          searchKeyboardLayoutZ, tablePayinfoBox);
    }
    // Reached only through a break. getResourceName turns the numeric id into its
    // package:type/entry form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // An unchecked exception, so callers need no try block; its message carries the full resource
    // name of the first view that could not be found.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
