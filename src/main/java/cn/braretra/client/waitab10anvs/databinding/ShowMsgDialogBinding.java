package cn.braretra.client.waitab10anvs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.braretra.client.waitab10anvs.R;

/**
 * View binding for {@code res/layout/show_msg_dialog.xml}.
 */
public final class ShowMsgDialogBinding implements ViewBinding {

    /**
     * 此视图的布局 XML 文件：
     * {@code res/layout/show_msg_dialog.xml} <br>
     *     此实例的根视图：{@link LinearLayout }.
     */
    @NonNull
    private final LinearLayout rootView;

    /**
     * {@link Button }
     * {@code res/layout/show_msg_dialog.xml}<br>
     * 字段名称：{@code public Button b} .
     */
    @NonNull public final Button b;
    
    /**
     * {@link Button }
     * {@code res/layout/show_msg_dialog.xml}<br>
     * 字段名称：{@code public Button close} .
     */
    @NonNull public final Button close;
    
    /**
     * {@link LinearLayout }
     * {@code res/layout/show_msg_dialog.xml}<br>
     * 字段名称：{@code public LinearLayout llBg} .
     */
    @NonNull public final LinearLayout llBg;
    
    /**
     * {@link LinearLayout }
     * {@code res/layout/show_msg_dialog.xml}<br>
     * 字段名称：{@code public LinearLayout llMl} .
     */
    @NonNull public final LinearLayout llMl;
    
    /**
     * {@link TextView }
     * {@code res/layout/show_msg_dialog.xml}<br>
     * 字段名称：{@code public TextView remind} .
     */
    @NonNull public final TextView remind;
    
    /**
     * {@link TextView }
     * {@code res/layout/show_msg_dialog.xml}<br>
     * 字段名称：{@code public TextView title} .
     */
    @NonNull public final TextView title;
    
    /**
     * Private; bind null-checks every child lookup, and llMl is the root itself, so no field is
     * ever null.
     */
    private ShowMsgDialogBinding(
        @NonNull LinearLayout rootView,
        @NonNull Button b,
        @NonNull Button close,
        @NonNull LinearLayout llBg,
        @NonNull LinearLayout llMl,
        @NonNull TextView remind,
        @NonNull TextView title) {
      this.rootView = rootView;
      this.b = b;
      this.close = close;
      this.llBg = llBg;
      this.llMl = llMl;
      this.remind = remind;
      this.title = title;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
      return rootView;
    }

    @NonNull
    public static ShowMsgDialogBinding inflate(@NonNull LayoutInflater inflater) {
      return inflate(inflater, null, false);
    }

    @NonNull
    public static ShowMsgDialogBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent, boolean attachToParent) {
      // attachToRoot stays false so that the LinearLayout root, not parent, is returned for bind.
      // attachToParent true requires a non-null parent.
      View root = inflater.inflate(R.layout.show_msg_dialog, parent, false);
      if (attachToParent) {
        parent.addView(root);
      }
      return bind(root);
    }

    @NonNull
    public static ShowMsgDialogBinding bind(@NonNull View rootView) {
      // The first missing view breaks out of the block with its id in "id".
      int id;
      missingId: {
        id = R.id.b;
        Button b = ViewBindings.findChildViewById(rootView, id);
        if (b == null) {
          break missingId;
        }

        id = R.id.close;
        Button close = ViewBindings.findChildViewById(rootView, id);
        if (close == null) {
          break missingId;
        }

        id = R.id.ll_bg;
        LinearLayout llBg = ViewBindings.findChildViewById(rootView, id);
        if (llBg == null) {
          break missingId;
        }

        // The root view itself is the ll_ml layout.
        LinearLayout llMl = (LinearLayout) rootView;

        // By this point the root has already been cast for llMl. A root of another class throws
        // ClassCastException here, before remind and title are looked up.
        id = R.id.remind;
        TextView remind = ViewBindings.findChildViewById(rootView, id);
        if (remind == null) {
          break missingId;
        }

        id = R.id.title;
        TextView title = ViewBindings.findChildViewById(rootView, id);
        if (title == null) {
          break missingId;
        }

        // llMl and rootView are the same object, so llMl and getRoot() return one view. llMl is
        // taken from rootView because findChildViewById searches only the descendants of the view
        // passed in and would never find the root's own id.
        return new ShowMsgDialogBinding((LinearLayout) rootView, b, close, llBg, llMl, remind,
            title);
      }
      // id holds the child id whose lookup failed. ll_ml can never be the reported id, since it is
      // never looked up.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
