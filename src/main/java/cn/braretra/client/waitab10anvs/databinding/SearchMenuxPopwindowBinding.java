/*
 * Binds a Button, an EditText and a ListView of the search_menux_popwindow layout under a
 * LinearLayout root. inflate builds the view and hands it to bind, or a caller passes an inflated
 * view to bind directly. bind looks the three ids up in a fixed order: button, then keyword field,
 * then list. At the first absent id it leaves the labelled block and throws a NullPointerException
 * carrying that id's resource name.
 */
package cn.braretra.client.waitab10anvs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.braretra.client.waitab10anvs.R;

/**
 * All three view fields are final and filled only by bind, so a binding is complete and never
 * changes.
 */
public final class SearchMenuxPopwindowBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnOkSearch;

  @NonNull
  public final EditText inputSearchKeyword;

  @NonNull
  public final ListView searchMenuList;

  private SearchMenuxPopwindowBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnOkSearch, @NonNull EditText inputSearchKeyword,
      @NonNull ListView searchMenuList) {
    this.rootView = rootView;
    this.btnOkSearch = btnOkSearch;
    this.inputSearchKeyword = inputSearchKeyword;
    this.searchMenuList = searchMenuList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchMenuxPopwindowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SearchMenuxPopwindowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the returned view equal to the layout root; an attach, if asked for, happens by
    // hand on the next line and needs a non-null parent.
    View root = inflater.inflate(R.layout.search_menux_popwindow, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchMenuxPopwindowBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Whichever lookup fails first decides the message; with the button and the list both
      // missing, only btn_ok_search is named.
      id = R.id.btn_ok_search;
      Button btnOkSearch = ViewBindings.findChildViewById(rootView, R.id.btn_ok_search);
      if (btnOkSearch == null) {
        break missingId;
      }

      id = R.id.input_search_keyword;
      EditText inputSearchKeyword = ViewBindings.findChildViewById(rootView, R.id.input_search_keyword);
      if (inputSearchKeyword == null) {
        break missingId;
      }

      id = R.id.search_menu_list;
      ListView searchMenuList = ViewBindings.findChildViewById(rootView, R.id.search_menu_list);
      if (searchMenuList == null) {
        break missingId;
      }

      // The cast throws ClassCastException when the view passed to bind is not a LinearLayout.
      return new SearchMenuxPopwindowBinding((LinearLayout) rootView, btnOkSearch,
          inputSearchKeyword, searchMenuList);
    }
    // Reached only through a break, when id still holds the failed lookup's resource id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
