/*
 * A non-cancelable DialogFragment showing a title, body and one OK button. create() stores the
 * texts in the arguments. onViewCreated applies the Roboto font and a transparent window
 * background, then fills in the texts. OK runs the optional callback and dismisses.
 */
package cn.braretra.client.activity;

import android.app.Dialog;
import android.app.DialogFragment;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import cn.braretra.client.waitab10anvs.R;

import com.elmargomez.typer.Typer;

public class AppDialog extends DialogFragment {

    private static final String TITLE = "_title";
    private static final String BODY = "_body";

    TextView title, body;
    Button ok;

    /**
     * An empty Bundle means getArguments() is non-null even without create(), so the title and
     * body fall back to "".
     */
    public AppDialog() {
        setArguments(new Bundle());
    }

    public static AppDialog create(String title, String body) {
        AppDialog dialog = new AppDialog();
        Bundle bundle = new Bundle();
        bundle.putString(TITLE, title);
        bundle.putString(BODY, body);
        dialog.setArguments(bundle);
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_app_dialog, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        title = (TextView) view.findViewById(R.id.title);
        body = (TextView) view.findViewById(R.id.body);
        ok = (Button) view.findViewById(R.id.ok);

        title.setTypeface(Typer.set(getActivity()).getFont("Roboto-Regular.ttf"));
        body.setTypeface(Typer.set(getActivity()).getFont("Roboto-Regular.ttf"));
        ok.setTypeface(Typer.set(getActivity()).getFont("Roboto-Regular.ttf"));

        Dialog dialog = getDialog();
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        // Neither back nor a touch outside closes the dialog; only OK dismisses it.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);

        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onOkClick();
            }
        });

        this.title.setText(getArguments().getString(TITLE, ""));
        this.body.setText(getArguments().getString(BODY, ""));
    }

    private OnOkClick okClick;

    /**
     * The callback, if set, runs before dismiss; with none set, OK just dismisses.
     */
    public void onOkClick() {

        if (okClick != null)
            okClick.onOkClick();

        this.dismiss();
    }

    public interface OnOkClick {
        void onOkClick();
    }

    public void setOkClick(OnOkClick click) {
        this.okClick = click;
    }
}
