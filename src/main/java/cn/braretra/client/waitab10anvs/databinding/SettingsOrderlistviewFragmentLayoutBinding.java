/*
 * Ties the views of the settings_orderlistview_fragment_layout resource to typed final fields, so
 * callers reach them without their own id lookups. Creation runs one way: either inflate overload
 * builds the view tree and hands its root to bind. bind finds twenty child views by id in a fixed
 * order, and the private constructor then stores them with the root. Because bind throws on the
 * first id it cannot find, an instance exists only when all twenty references are non-null. The
 * object holds references only and keeps no other state, and getRoot returns the same LinearLayout
 * that bind was given.
 */
package cn.braretra.client.waitab10anvs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.braretra.client.waitab10anvs.R;

/**
 * View binding for {@code res/layout/settings_orderlistview_fragment_layout.xml}.
 */
public final class SettingsOrderlistviewFragmentLayoutBinding implements ViewBinding {

    /**
     * 此视图的布局 XML 文件：
     * {@code res/layout/settings_orderlistview_fragment_layout.xml} <br>
     *     此实例的根视图：{@link LinearLayout }.
     */
    @NonNull
    private final LinearLayout rootView;

    /**
     * {@link CheckBox }
     * {@code res/layout/settings_orderlistview_fragment_layout.xml}<br>
     * 字段名称：{@code public CheckBox guessSelfHelpMode} .
     */
    @NonNull public final CheckBox guessSelfHelpMode;
    
    /**
     * {@link CheckBox }
     * {@code res/layout/settings_orderlistview_fragment_layout.xml}<br>
     * 字段名称：{@code public CheckBox prefUseSoundEffect} .
     */
    @NonNull public final CheckBox prefUseSoundEffect;
    
    /**
     * {@link SeekBar }
     * {@code res/layout/settings_orderlistview_fragment_layout.xml}<br>
     * 字段名称：{@code public SeekBar setBackStationactionTimeTitle} .
     */
    @NonNull public final SeekBar setBackStationactionTimeTitle;
    
    /**
     * {@link TextView }
     * {@code res/layout/settings_orderlistview_fragment_layout.xml}<br>
     * 字段名称：{@code public TextView setBackStationactionTimeTitleTest} .
     */
    @NonNull public final TextView setBackStationactionTimeTitleTest;
    
    /**
     * {@link CheckBox }
     * {@code res/layout/settings_orderlistview_fragment_layout.xml}<br>
     * 字段名称：{@code public CheckBox setClickItemToModify} .
     */
    @NonNull public final CheckBox setClickItemToModify;
    
    /**
     * {@link CheckBox }
     * {@code res/layout/settings_orderlistview_fragment_layout.xml}<br>
     * 字段名称：{@code public CheckBox setItemAutomaticStack} .
     */
    @NonNull public final CheckBox setItemAutomaticStack;
    
    /**
     * {@link TextView }
     * {@code res/layout/settings_orderlistview_fragment_layout.xml}<br>
     * 字段名称：{@code public TextView setMoify3Position} .
     */
    @NonNull public final TextView setMoify3Position;
    
    /**
     * {@link CheckBox }
     * {@code res/layout/settings_orderlistview_fragment_layout.xml}<br>
     * 字段名称：{@code public CheckBox setNumberBtnPositionTitle} .
     */
    @NonNull public final CheckBox setNumberBtnPositionTitle;
    
    /**
     * {@link SeekBar }
     * {@code res/layout/settings_orderlistview_fragment_layout.xml}<br>
     * 字段名称：{@code public SeekBar setOrderlistviewFontSize} .
     */
    @NonNull public final SeekBar setOrderlistviewFontSize;
    
    /**
     * {@link TextView }
     * {@code res/layout/settings_orderlistview_fragment_layout.xml}<br>
     * 字段名称：{@code public TextView setOrderlistviewFontSizeTest} .
     */
    @NonNull public final TextView setOrderlistviewFontSizeTest;
    
    /**
     * {@link SeekBar }
     * {@code res/layout/settings_orderlistview_fragment_layout.xml}<br>
     * 字段名称：{@code public SeekBar setPaceTimeOfOrderAction} .
     */
    @NonNull public final SeekBar setPaceTimeOfOrderAction;
    
    /**
     * {@link TextView }
     * {@code res/layout/settings_orderlistview_fragment_layout.xml}<br>
     * 字段名称：{@code public TextView setPaceTimeOfOrderActionTest} .
     */
    @NonNull public final TextView setPaceTimeOfOrderActionTest;
    
    /**
     * {@link CheckBox }
     * {@code res/layout/settings_orderlistview_fragment_layout.xml}<br>
     * 字段名称：{@code public CheckBox setReplaceOrderAction} .
     */
    @NonNull public final CheckBox setReplaceOrderAction;
    
    /**
     * {@link CheckBox }
     * {@code res/layout/settings_orderlistview_fragment_layout.xml}<br>
     * 字段名称：{@code public CheckBox setSearchMenu} .
     */
    @NonNull public final CheckBox setSearchMenu;
    
    /**
     * {@link CheckBox }
     * {@code res/layout/settings_orderlistview_fragment_layout.xml}<br>
     * 字段名称：{@code public CheckBox setUdpGuestDisplay} .
     */
    @NonNull public final CheckBox setUdpGuestDisplay;
    
    /**
     * {@link TextView }
     * {@code res/layout/settings_orderlistview_fragment_layout.xml}<br>
     * 字段名称：{@code public TextView setUdpGuestDisplayIp} .
     */
    @NonNull public final TextView setUdpGuestDisplayIp;
    
    /**
     * {@link TableRow }
     * {@code res/layout/settings_orderlistview_fragment_layout.xml}<br>
     * 字段名称：{@code public TableRow tableRow1} .
     */
    @NonNull public final TableRow tableRow1;
    
    /**
     * {@link TableRow }
     * {@code res/layout/settings_orderlistview_fragment_layout.xml}<br>
     * 字段名称：{@code public TableRow tableRow12} .
     */
    @NonNull public final TableRow tableRow12;
    
    /**
     * {@link TableRow }
     * {@code res/layout/settings_orderlistview_fragment_layout.xml}<br>
     * 字段名称：{@code public TableRow tableRow2} .
     */
    @NonNull public final TableRow tableRow2;
    
    /**
     * {@link TextView }
     * {@code res/layout/settings_orderlistview_fragment_layout.xml}<br>
     * 字段名称：{@code public TextView textView1} .
     */
    @NonNull public final TextView textView1;
    
    /**
     * Private, so the only route to an instance is bind, which calls it after every lookup has
     * succeeded; that is what lets each field carry NonNull without a check here.
     */
    private SettingsOrderlistviewFragmentLayoutBinding(
        @NonNull LinearLayout rootView,
        @NonNull CheckBox guessSelfHelpMode,
        @NonNull CheckBox prefUseSoundEffect,
        @NonNull SeekBar setBackStationactionTimeTitle,
        @NonNull TextView setBackStationactionTimeTitleTest,
        @NonNull CheckBox setClickItemToModify,
        @NonNull CheckBox setItemAutomaticStack,
        @NonNull TextView setMoify3Position,
        @NonNull CheckBox setNumberBtnPositionTitle,
        @NonNull SeekBar setOrderlistviewFontSize,
        @NonNull TextView setOrderlistviewFontSizeTest,
        @NonNull SeekBar setPaceTimeOfOrderAction,
        @NonNull TextView setPaceTimeOfOrderActionTest,
        @NonNull CheckBox setReplaceOrderAction,
        @NonNull CheckBox setSearchMenu,
        @NonNull CheckBox setUdpGuestDisplay,
        @NonNull TextView setUdpGuestDisplayIp,
        @NonNull TableRow tableRow1,
        @NonNull TableRow tableRow12,
        @NonNull TableRow tableRow2,
        @NonNull TextView textView1) {
      // Plain reference assignments in parameter order. The argument list in bind must match this
      // order, because neighbouring parameters share types (several CheckBox in a row, for
      // example), so a swap would still compile but bind a field to the wrong view.
      this.rootView = rootView;
      this.guessSelfHelpMode = guessSelfHelpMode;
      this.prefUseSoundEffect = prefUseSoundEffect;
      this.setBackStationactionTimeTitle = setBackStationactionTimeTitle;
      this.setBackStationactionTimeTitleTest = setBackStationactionTimeTitleTest;
      this.setClickItemToModify = setClickItemToModify;
      this.setItemAutomaticStack = setItemAutomaticStack;
      this.setMoify3Position = setMoify3Position;
      this.setNumberBtnPositionTitle = setNumberBtnPositionTitle;
      this.setOrderlistviewFontSize = setOrderlistviewFontSize;
      this.setOrderlistviewFontSizeTest = setOrderlistviewFontSizeTest;
      this.setPaceTimeOfOrderAction = setPaceTimeOfOrderAction;
      this.setPaceTimeOfOrderActionTest = setPaceTimeOfOrderActionTest;
      this.setReplaceOrderAction = setReplaceOrderAction;
      this.setSearchMenu = setSearchMenu;
      this.setUdpGuestDisplay = setUdpGuestDisplay;
      this.setUdpGuestDisplayIp = setUdpGuestDisplayIp;
      this.tableRow1 = tableRow1;
      this.tableRow12 = tableRow12;
      this.tableRow2 = tableRow2;
      this.textView1 = textView1;
    }

    /**
     * Fulfils ViewBinding with a covariant LinearLayout return, so callers get the layout type
     * without a cast; the value is the view bind received, cast once there.
     */
    @Override
    @NonNull
    public LinearLayout getRoot() {
      return rootView;
    }

    /**
     * Convenience form for a tree that is not placed into any parent.
     */
    @NonNull
    public static SettingsOrderlistviewFragmentLayoutBinding inflate(
        @NonNull LayoutInflater inflater) {
      // With a null parent the inflater has nothing to build LayoutParams from, so the layout_
      // attributes on the XML root are not applied as LayoutParams here.
      return inflate(inflater, null, false);
    }

    /**
     * The parent supplies LayoutParams and, when attachToParent is true, serves as the container;
     * attachToParent true with a null parent ends in a NullPointerException from the addView call.
     */
    @NonNull
    public static SettingsOrderlistviewFragmentLayoutBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent, boolean attachToParent) {
      // The inflater is always told not to attach, so it returns the layout's own root rather than
      // the parent; bind needs that root, because it casts it to LinearLayout and searches beneath
      // it.
      View root = inflater.inflate(R.layout.settings_orderlistview_fragment_layout, parent, false);
      // Attaching is done here by hand instead. It happens before bind runs, so the view is
      // already in the parent even if bind then throws for a missing id.
      if (attachToParent) {
        parent.addView(root);
      }
      // bind does all the checking; inflate only builds the tree and optionally attaches it.
      return bind(root);
    }

    /**
     * Accepts any already inflated view, not only one from inflate. The view must be a
     * LinearLayout with all twenty ids below somewhere beneath it.
     */
    @NonNull
    public static SettingsOrderlistviewFragmentLayoutBinding bind(@NonNull View rootView) {
      // The first missing view breaks out of the block with its id in "id".
      int id;
      // Successful lookups fall through to the return inside the block, so the statements after
      // the block run only on a break.
      missingId: {
        // ViewBindings.findChildViewById searches below rootView, not rootView itself, so none of
        // these ids may belong to the root; for an id used twice, the first match in that search
        // is bound.
        id = R.id.guess_self_help_mode;
        CheckBox guessSelfHelpMode = ViewBindings.findChildViewById(rootView, id);
        if (guessSelfHelpMode == null) {
          break missingId;
        }

        id = R.id.pref_use_sound_effect;
        CheckBox prefUseSoundEffect = ViewBindings.findChildViewById(rootView, id);
        if (prefUseSoundEffect == null) {
          break missingId;
        }

        id = R.id.set_back_stationaction_time_title;
        SeekBar setBackStationactionTimeTitle = ViewBindings.findChildViewById(rootView, id);
        if (setBackStationactionTimeTitle == null) {
          break missingId;
        }

        id = R.id.set_back_stationaction_time_title_test;
        TextView setBackStationactionTimeTitleTest = ViewBindings.findChildViewById(rootView, id);
        if (setBackStationactionTimeTitleTest == null) {
          break missingId;
        }

        id = R.id.set_click_item_to_modify;
        CheckBox setClickItemToModify = ViewBindings.findChildViewById(rootView, id);
        if (setClickItemToModify == null) {
          break missingId;
        }

        id = R.id.set_item_automatic_stack;
        CheckBox setItemAutomaticStack = ViewBindings.findChildViewById(rootView, id);
        if (setItemAutomaticStack == null) {
          break missingId;
        }

        // The lookup order matches the field declarations, not the on-screen arrangement, so when
        // several views are missing only the earliest in this sequence is reported.
        id = R.id.set_moify_3_position;
        TextView setMoify3Position = ViewBindings.findChildViewById(rootView, id);
        if (setMoify3Position == null) {
          break missingId;
        }

        id = R.id.set_number_btn_position_title;
        CheckBox setNumberBtnPositionTitle = ViewBindings.findChildViewById(rootView, id);
        if (setNumberBtnPositionTitle == null) {
          break missingId;
        }

        id = R.id.set_orderlistview_font_size;
        SeekBar setOrderlistviewFontSize = ViewBindings.findChildViewById(rootView, id);
        if (setOrderlistviewFontSize == null) {
          break missingId;
        }

        id = R.id.set_orderlistview_font_size_test;
        TextView setOrderlistviewFontSizeTest = ViewBindings.findChildViewById(rootView, id);
        if (setOrderlistviewFontSizeTest == null) {
          break missingId;
        }

        id = R.id.set_pace_time_of_order_action;
        SeekBar setPaceTimeOfOrderAction = ViewBindings.findChildViewById(rootView, id);
        if (setPaceTimeOfOrderAction == null) {
          break missingId;
        }

        id = R.id.set_pace_time_of_order_action_test;
        TextView setPaceTimeOfOrderActionTest = ViewBindings.findChildViewById(rootView, id);
        if (setPaceTimeOfOrderActionTest == null) {
          break missingId;
        }

        id = R.id.set_replace_order_action;
        CheckBox setReplaceOrderAction = ViewBindings.findChildViewById(rootView, id);
        if (setReplaceOrderAction == null) {
          break missingId;
        }

        id = R.id.set_search_menu;
        CheckBox setSearchMenu = ViewBindings.findChildViewById(rootView, id);
        if (setSearchMenu == null) {
          break missingId;
        }

        id = R.id.set_udp_guest_display;
        CheckBox setUdpGuestDisplay = ViewBindings.findChildViewById(rootView, id);
        if (setUdpGuestDisplay == null) {
          break missingId;
        }

        // Example: a layout lacking only set_udp_guest_display_ip passes the first fifteen checks
        // and breaks here with id set to this value, so the message names it. If textView1 were
        // also missing, it would not be reported.
        id = R.id.set_udp_guest_display_ip;
        TextView setUdpGuestDisplayIp = ViewBindings.findChildViewById(rootView, id);
        if (setUdpGuestDisplayIp == null) {
          break missingId;
        }

        // The three TableRow ids are required like the controls, so removing a row from the layout
        // makes bind fail even if no caller uses that field.
        id = R.id.tableRow1;
        TableRow tableRow1 = ViewBindings.findChildViewById(rootView, id);
        if (tableRow1 == null) {
          break missingId;
        }

        id = R.id.tableRow12;
        TableRow tableRow12 = ViewBindings.findChildViewById(rootView, id);
        if (tableRow12 == null) {
          break missingId;
        }

        id = R.id.tableRow2;
        TableRow tableRow2 = ViewBindings.findChildViewById(rootView, id);
        if (tableRow2 == null) {
          break missingId;
        }

        // Twentieth and last lookup; passing it is the only way to reach the constructor call.
        id = R.id.textView1;
        TextView textView1 = ViewBindings.findChildViewById(rootView, id);
        if (textView1 == null) {
          break missingId;
        }

        // Reached only after all twenty lookups return non-null. The cast to LinearLayout comes
        // last, so a root of another type gets a ClassCastException only when every child was
        // found; a missing child is reported first.
        return new SettingsOrderlistviewFragmentLayoutBinding((LinearLayout) rootView,
            guessSelfHelpMode, prefUseSoundEffect, setBackStationactionTimeTitle,
            setBackStationactionTimeTitleTest, setClickItemToModify, setItemAutomaticStack,
            setMoify3Position, setNumberBtnPositionTitle, setOrderlistviewFontSize,
            setOrderlistviewFontSizeTest, setPaceTimeOfOrderAction, setPaceTimeOfOrderActionTest,
            setReplaceOrderAction, setSearchMenu, setUdpGuestDisplay, setUdpGuestDisplayIp,
            tableRow1, tableRow12, tableRow2, textView1);
      }
      // getResourceName turns the numeric id into its package:type/entry name, so the message
      // shows a readable id rather than an integer.
      String missingId = rootView.getResources().getResourceName(id);
      // The failure is a NullPointerException carrying that name; bind has no null-returning form,
      // so a caller that wants to recover must catch it.
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
