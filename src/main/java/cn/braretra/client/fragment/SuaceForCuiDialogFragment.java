/*
 * Shows a grid of saved phrases from the local database and hands the chosen or typed text back to
 * the hosting BaseFragmentActivity. The user can also delete saved phrases. onCreateDialog loads
 * the phrases into the static mData2 list, adds six default phrases from string resources when the
 * table is empty, and wires up the buttons. EditMenuAdapter renders mData2 and handles taps on
 * each cell. The canDelete flag decides whether a cell tap deletes its row or returns its text.
 * Each exit path closes the database helper and reports through doPositiveClick or doNegativeClick
 * with DIALOG_SAUCE_FOR_CUI.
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
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import cn.braretra.client.activity.BaseFragmentActivity;
import cn.braretra.client.db.InformationLoginOpenHelper;
import cn.braretra.client.waitab10anvs.R;
import cn.braretra.util.StringUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 催菜界面输入+选择催菜数据
 */

public class SuaceForCuiDialogFragment extends DialogFragment2 {
    private AlertDialog mDialog;
    private InformationLoginOpenHelper bDb=null;
    private String saceTxt = "";
    /**
     * Static, so every instance of this fragment shares this list; it is replaced by a fresh query
     * on create and after each delete, and the adapter reads it directly.
     */
    private static List<Map<String, Object>> mData2;
    private EditText edit;
    private GridView gridView;
    /**
     * When true, cell taps delete the phrase instead of returning it, and each cell shows a
     * failure icon.
     */
    private boolean canDelete = false;
    /**
     * Read from the "isbatch" argument; it is passed back only when a phrase is chosen from the
     * grid.
     */
    private boolean isBatch=true;

    public SuaceForCuiDialogFragment() {

    }

    /**
     * Only the "isbatch" flag of the given bundle is copied into the arguments, and it defaults to
     * true when absent.
     */
    public static SuaceForCuiDialogFragment newInstance2(Bundle bundle) {
        SuaceForCuiDialogFragment f = new SuaceForCuiDialogFragment();
        Bundle args = new Bundle();
        args.putBoolean("isbatch",bundle.getBoolean("isbatch", true));
        f.setArguments(args);
        return f;
    }
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        // The helper is opened here and closed on each exit path below, and again in onDestroy if
        // still set.
        bDb = new InformationLoginOpenHelper(getLifecycleActivity().getApplicationContext());
        isBatch =getArguments().getBoolean("isbatch", true);
        mData2 = new ArrayList<Map<String, Object>>();
        mData2=bDb.querySauceBillList();
        // An empty table gets six default phrases and is queried again, so the grid starts with
        // these defaults on first open.
        if(mData2.size()<1){
            bDb.addSauceBill(getString(R.string.cui_urgent));
            bDb.addSauceBill(getString(R.string.cui_wait));
            bDb.addSauceBill(getString(R.string.cui_hurry));
            bDb.addSauceBill(getString(R.string.cui_now));
            bDb.addSauceBill(getString(R.string.cui_do_not_make));
            bDb.addSauceBill(getString(R.string.cui_go));
            mData2=bDb.querySauceBillList();
        }

        LayoutInflater mInflater = getLifecycleActivity().getLayoutInflater();
        View view = mInflater.inflate(R.layout.sauce_for_cui_dialog, null);

        gridView = (GridView) view.findViewById(R.id.sacuce_for_cui_dialog_gridview);
        edit = (EditText) view.findViewById(R.id.sacuce_for_cui_dialog_custom_edit);

        view.findViewById(R.id.sacuce_for_cui_dialog_custom_btn_edit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // Flipping the mode only redraws the cells; getView adds or removes the delete
                // icon according to canDelete.
                canDelete = !canDelete;
                ((EditMenuAdapter) gridView.getAdapter()).notifyDataSetChanged();

            }
        });
        view.findViewById(R.id.sacuce_for_cui_dialog_custom_btn).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The typed text is returned under "sauce" even when empty; only non-empty text is
                // also saved as a new phrase for later dialogs. Unlike a grid pick, this bundle
                // carries no "isbatch" entry.
                Bundle bundle=new Bundle();
                String remark= edit.getText().toString();
                bundle.putString("sauce",remark);
                if(!StringUtils.isEmpty(remark)){
                    //判断字符串是否为空,不为空插入记录
                    bDb.addSauceBill(remark);
                }
                bDb.close();
                mDialog.dismiss();
                ((BaseFragmentActivity) getLifecycleActivity()).doPositiveClick(DialogUtil.DIALOG_SAUCE_FOR_CUI,bundle);
            }
        });

        // Cells are clickable TextViews with their own listeners, so selection and deletion are
        // handled in getView rather than here.
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> arg0, View view, int position, long id) {
                return;
            }
        });

        // The single button is labelled cancel and reports doNegativeClick with the same code DIALOG_SAUCE_FOR_CUI
        // used for a chosen phrase.
        mDialog = new AlertDialog.Builder(getLifecycleActivity())
                .setPositiveButton(com.zenvevo.olapaysdk.R.string.cancel
                        , new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dlg, int arg1) {
                                bDb.close();
                                ((BaseFragmentActivity) getLifecycleActivity()).doNegativeClick(DialogUtil.DIALOG_SAUCE_FOR_CUI);
                            }
                        }).setView(view).create();
        // Outside taps do not cancel the dialog; it closes through a grid pick, the custom button
        // or the cancel button.
        mDialog.setCanceledOnTouchOutside(false);
        // The adapter receives the dialog so that a grid pick can dismiss it.
        gridView.setAdapter(new EditMenuAdapter(getLifecycleActivity(), mDialog));

        Window window = mDialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = Gravity.CENTER;
        window.setAttributes(lp);

        return mDialog;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        if (bDb != null) {
            bDb.close();
        }
        ((BaseFragmentActivity) getLifecycleActivity()).doNegativeClick(DialogUtil.DIALOG_SAUCE_FOR_CUI);
    }

    @Override
    public void onDestroy() {
        if (bDb != null) {
            bDb.close();
        }
        super.onDestroy();
    }

    /**
     * Renders each entry of mData2 as a bold, single-line TextView button that shows its
     * "sauceforbill" text.
     */
    private class EditMenuAdapter extends BaseAdapter {
        private final LayoutInflater mInflater;
        private Context context;
        private AlertDialog dialog;

        public EditMenuAdapter(Context context, AlertDialog dialog) {
            this.context = context;
            this.dialog = dialog;
            mInflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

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
        public View getView(final int position, View convertView, ViewGroup parent) {
            TextView tv;
            // A new cell gets its styling and click listener once; a recycled cell keeps both and
            // stores the TextView itself as its tag.
            if (convertView == null) {
                tv = new TextView(context);
                //设置按钮的背影；
                tv.setBackgroundResource(R.drawable.blue_btn);

                //设置字体大小
                tv.setSingleLine(true);
                tv.setClickable(true);
                tv.setTextSize(18);
                tv.setTypeface(null, Typeface.BOLD);
                tv.setGravity(Gravity.CENTER);
                tv.setPadding(2, 2, 2, 2);
                tv.setHeight(50);
                tv.setTextColor(Color.BLACK);
                tv.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // The view id is the position set at bind time, so a recycled cell
                        // resolves to the entry it currently shows.
                        final int id = v.getId();
                        if (canDelete) {
                            // The bound check skips deletion for an id past the end of the list,
                            // but the list is still queried again and redrawn. Example: with 6
                            // entries, tapping position 2 deletes the row named by that map's "id"
                            // value, and the grid then shows the remaining 5.
                            if (id < mData2.size()) {
                                int saceid = StringUtils.txtToInt(mData2.get(id).get("id").toString());
                                bDb.deleteSauceBill(saceid);
                            }
                            //删除数据后，重新查询所有模板
                            mData2 = bDb.querySauceBillList();
                            ((EditMenuAdapter) gridView.getAdapter()).notifyDataSetChanged();

                        } else {
                            // Picking a phrase returns its text together with the isBatch flag,
                            // dismisses the dialog and closes the database before notifying the
                            // activity.
                            String remark = mData2.get(id).get("sauceforbill").toString();
                            Bundle bundle=new Bundle();
                            bundle.putString("sauce",remark);
                            bundle.putBoolean("isbatch",isBatch);
                            if (dialog != null) {
                                dialog.dismiss();
                            }
                            bDb.close();
                            ((BaseFragmentActivity) context).doPositiveClick(DialogUtil.DIALOG_SAUCE_FOR_CUI, bundle);
                       }
                    }
                });
                tv.setTag(tv);
                convertView = tv;
            } else {
                tv = (TextView) convertView.getTag();
            }
            tv.setText(mData2.get(position).get("sauceforbill").toString());
            // Set again on every bind because the click listener above reads it to find the entry.
            tv.setId(position);
            if (canDelete) {
                tv.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_failure, 0, 0, 0);
            } else {
                tv.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            }
            convertView.setPadding(2, 2, 2, 2);
            return convertView;
        }
    }

}
