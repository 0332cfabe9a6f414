/*
 * Lets the user pick, add or delete measurement units stored through MenuxCatxOpenHelper, shown as
 * a grid of buttons. If the table is empty, four default units are stored first. A chosen unit is
 * sent to the host as doPositiveClick(DIALOG_UNIT0_SHOW) with a "unit" string. The edit button
 * toggles a delete mode in which tapping a cell removes that unit. The adapter reads the shared
 * static helper and unit list directly, and each cell's view id holds its current position so a
 * click can find its row.
 */
package cn.braretra.client.fragment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import cn.braretra.client.activity.BaseFragmentActivity;
import cn.braretra.client.db.MenuxCatxOpenHelper;
import cn.braretra.client.waitab10anvs.R;
import cn.braretra.util.StringUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class Unit0DialogFragment extends DialogFragment2 {
    private AlertDialog mDialog;
    private GridView gridView;
    private EditText edit;
    private boolean canDelete = false;
    /**
     * Created in each onCreateDialog and closed when a unit is chosen; the adapter's click handler
     * also uses it to delete and re-query units.
     */
    private static MenuxCatxOpenHelper mcoh;

    /**
     * Rows carry "id" and "name" keys. The list is replaced with a fresh query after each seed or
     * delete, and the adapter reads it for its count and cell text.
     */
    private static List<Map<String, Object>> mData2;

    public static Unit0DialogFragment newInstance2(int index) {
        Unit0DialogFragment f = new Unit0DialogFragment();
        Bundle args = new Bundle();
        args.putInt("index", index);
        f.setArguments(args);
        return f;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        mcoh = new MenuxCatxOpenHelper(getLifecycleActivity().getApplicationContext());
        mData2 = new ArrayList<Map<String, Object>>();
        // 获取所有单位
        mData2 = mcoh.findUnit0();
        // 如果都没有，那么默认加四项
        if (mData2.size() < 1) {
            // After the four defaults are added, the table is queried again so that mData2 holds
            // their stored ids.
            mcoh.addUnit0(getString(R.string.open_item_bowl));
            mcoh.addUnit0(getString(R.string.open_item_cup));
            mcoh.addUnit0(getString(R.string.open_item_pcs));
            mcoh.addUnit0(getString(R.string.nuit0_article));
            mData2 = mcoh.findUnit0();
        }

        LayoutInflater inflater = getLifecycleActivity().getLayoutInflater();
        View layout = inflater.inflate(R.layout.unit0_dialog, null);
        gridView = (GridView) layout
                .findViewById(R.id.unit0_dialog_gridview);

        edit = (EditText) layout.findViewById(R.id.unit0_dialog_custom_edit);

View btnEdit = layout.findViewById(R.id.unit0_dialog_custom_btn_edit);
                btnEdit.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Flipping the mode and notifying the adapter rebinds every cell, which shows or hides
            // its delete icon.
            canDelete = !canDelete;
            ((EditMenuAdapter) gridView.getAdapter()).notifyDataSetChanged();
        }
    });
        layout.findViewById(R.id.unit0_dialog_custom_btn)
                .setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        Bundle data = new Bundle();
                        // The typed text is sent as "unit" even when empty, but it is only stored
                        // when non-empty; the helper is closed and the dialog dismissed before the
                        // host is told.
                        String str = edit.getText().toString();
                        data.putString("unit", str);
                        if(!StringUtils.isEmpty(str)){
                            mcoh.addUnit0(str);
                        }

                        mcoh.close();
                        mDialog.dismiss();
                        ((BaseFragmentActivity) getLifecycleActivity()).doPositiveClick(
                                DialogUtil.DIALOG_UNIT0_SHOW, data);
                    }
                });

        // The positive slot carries the cancel label and reports doNegativeClick(DialogUtil.DIALOG_UNIT0_SHOW).
        mDialog = new AlertDialog.Builder(getLifecycleActivity())
                .setPositiveButton(com.zenvevo.olapaysdk.R.string.cancel,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                ((BaseFragmentActivity) getLifecycleActivity())
                                        .doNegativeClick(DialogUtil.DIALOG_UNIT0_SHOW);
                            }
                        })
                .setView(layout).create();

        // Touches outside the dialog do not cancel it.
        mDialog.setCanceledOnTouchOutside(false);
        // The adapter gets the dialog so that tapping a unit can dismiss it.
        gridView.setAdapter(new EditMenuAdapter(getLifecycleActivity(), mDialog));

        Window window = mDialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.CENTER;
        window.setAttributes(params);
        return mDialog;
    }

    private class EditMenuAdapter extends BaseAdapter {
        private final LayoutInflater mInflater;
        private Context context;
        private AlertDialog dialog;

        public EditMenuAdapter(Context context, AlertDialog dialog) {
            this.context = context;
            this.dialog = dialog;
            mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public int getCount() {
            return mData2.size();
        }

        @Override
        public Object getItem(int position) {
            return mData2.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            TextView v;
            if (convertView == null) {
                v = new TextView(context);
                v.setBackgroundResource(R.drawable.blue_btn);
                v.setSingleLine(true);
                v.setClickable(true);
                v.setTextSize(18);
                v.setTypeface(null, Typeface.BOLD);
                v.setGravity(Gravity.CENTER);

                v.setPadding(2, 2, 2, 2);
                v.setHeight(50);
                v.setTextColor(Color.BLACK);

                // One listener is attached per new cell; it finds its row through v.getId(), which
                // getView resets to the current position on each bind, so recycled cells still map
                // to the right unit.
                v.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int id = v.getId();
                        if (canDelete) {
                            int catId = 0;
                            // Deletes by the row's stored "id". For example, removing the third of
                            // four units leaves three rows, and the refresh rebinds cells with ids
                            // 0 to 2.
                            if (id < mData2.size()) {
                                Map<String, Object> m = mData2.get(id);
                                String sId = m.get("id").toString();
                                catId = StringUtils.txtToInt(sId);
                                mcoh.deleteUnit0(catId);
                            }

                            // The list is re-queried and the grid refreshed even when the id was
                            // out of range.
                            mData2 = mcoh.findUnit0();
                            ((EditMenuAdapter) gridView.getAdapter())
                                    .notifyDataSetChanged();

                        } else {
                            // In pick mode the row's name is sent as "unit", the dialog is closed,
                            // and the helper is closed before the host is notified.
                            String name = mData2.get(id).get("name").toString();

                            Bundle data = new Bundle();
                            data.putString("unit", name);
                            if (dialog != null) {
                                dialog.dismiss();
                            }
                            mcoh.close();
                            ((BaseFragmentActivity) context).doPositiveClick(
                                    DialogUtil.DIALOG_UNIT0_SHOW, data);
                        }
                    }
                });
                // The tag holds the TextView itself, so a recycled convertView gives back the same
                // view through getTag.
                v.setTag(v);
            } else {
                v = (TextView) convertView.getTag();
            }

            String name = mData2.get(position).get("name").toString();
            v.setText(name);
            // This id is what the click listener uses to look up the row.
            v.setId(position);

            if (canDelete) {
                // In delete mode each cell shows the failure icon on its left side.
                v.setCompoundDrawablesWithIntrinsicBounds(
                        R.drawable.ic_failure, 0, 0,
                        0);
            } else {
                v.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            }
            convertView = v;
            convertView.setPadding(2, 2, 2, 2);
            return convertView;
        }
    }
}
