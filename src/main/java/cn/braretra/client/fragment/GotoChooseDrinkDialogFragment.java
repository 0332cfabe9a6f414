/*
 * Asks a yes-or-no question built from the catx_toast format string and a category name.
 * newInstance2 stores flag, catxName and positon, and initView reads them back before filling the
 * text. Both buttons report to the host through doPositiveClick under DIALOG_GOTO_CHOOSE_DRINK,
 * sending go as true or false with positon and flag unchanged, and then dismiss.
 */
package cn.braretra.client.fragment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import cn.braretra.client.activity.BaseFragmentActivity;
import cn.braretra.client.waitab10anvs.R;

/**
 * 功能：询问是否前往所选菜单的dialog
 */
public class GotoChooseDrinkDialogFragment extends DialogFragment2 implements
        View.OnClickListener {

    private AlertDialog dialog;
    private Button yes, no;
    private TextView tv;
    /**
     * The "" default is replaced in initView and becomes null if the caller gave no flag.
     */
    private String flag = "";
    private String catxName = "";
    private int positon;

    /**
     * The key is spelled "positon" here, in initView and in the bundles sent to the host, so all
     * three have to keep the same spelling.
     */
    public static GotoChooseDrinkDialogFragment newInstance2(Bundle arguments) {
        GotoChooseDrinkDialogFragment fragment = new GotoChooseDrinkDialogFragment();
        Bundle args = new Bundle();
        args.putString("flag", arguments.getString("flag"));
        args.putString("catxName", arguments.getString("catxName"));
        args.putInt("positon", arguments.getInt("positon"));
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return super.onCreateDialog(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        View rootView = inflater.inflate(R.layout.goto_choose_drink_dialog, null);
        initView(rootView);
        return rootView;
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = Gravity.CENTER;
        window.setAttributes(lp);
    }

    public void initView(View rootView) {
        flag = getArguments().getString("flag");
        catxName = getArguments().getString("catxName");
        positon = getArguments().getInt("positon");
        tv = (TextView) rootView.findViewById(R.id.tv);
        // The category name fills the format string's placeholder; a null name is printed as
        // "null" by String.format.
        tv.setText(String.format(getString(R.string.catx_toast), catxName));
        yes = (Button) rootView.findViewById(R.id.yes);
        no = (Button) rootView.findViewById(R.id.no);
        yes.setOnClickListener(this);
        no.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.yes:
            // Yes and no send the same dialog code, so the host must read "go" to tell them apart.
            Bundle bundle1 = new Bundle();
            bundle1.putBoolean("go", true);
            bundle1.putInt("positon", positon);
            bundle1.putString("flag", flag);
            ((BaseFragmentActivity) getLifecycleActivity()).doPositiveClick(DialogUtil.DIALOG_GOTO_CHOOSE_DRINK, bundle1);
            dismiss();
            break;
        case R.id.no:
            Bundle bundle2 = new Bundle();
            bundle2.putBoolean("go", false);
            bundle2.putInt("positon", positon);
            bundle2.putString("flag", flag);
            ((BaseFragmentActivity) getLifecycleActivity()).doPositiveClick(DialogUtil.DIALOG_GOTO_CHOOSE_DRINK, bundle2);
            dismiss();
            break;
        default:
            break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
