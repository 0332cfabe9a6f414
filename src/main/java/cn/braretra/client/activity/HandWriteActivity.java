/*
 * Runs a top-aligned handwriting input screen that builds up a string and hands it back to its
 * caller. The view with id costomsauce_self reports recognized characters to recognize(), which
 * fills the shared candidate list (at most nine per stroke), tells the grid adapter to refresh and
 * appends the first candidate to the text field. Tapping a grid item replaces that appended
 * character with the chosen one, then resets recognition and empties the list. The buttons add a
 * space, delete the last character, or finish the activity, and only the confirm button returns
 * the trimmed text as the "result" extra.
 */
package cn.braretra.client.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import cn.braretra.client.service.DiSettings;
import cn.braretra.client.waitab10anvs.R;
import cn.braretra.util.StringUtils;

import com.symerex.hw.GridViewAdapers;
import com.symerex.hw.SelfAbsoluteLayout;

import java.util.ArrayList;
import java.util.List;

public class HandWriteActivity extends Activity implements View.OnClickListener,
        SelfAbsoluteLayout.Recognize, AdapterView.OnItemClickListener {

    private SelfAbsoluteLayout layout;
    private GridView gridView;
    private GridViewAdapers adapter;
    private EditText search_et;
    private Button ok;
    private Button cancel;
    private Button delete;
    private Button back;
    private float density;
    private List<String> list;
    /**
     * Counts the candidates taken in the current recognize() call so no more than nine are kept;
     * it is reset to zero after each call.
     */
    private int handwritecount=0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, because window features can't be requested once content
        // is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.handwrite_dialog_typein_sauce2);
        // Keeps the window open when the user touches outside it, so it closes only through its
        // buttons.
        this.setFinishOnTouchOutside(false);
        WindowManager.LayoutParams wl = this.getWindow().getAttributes();
        wl.gravity = Gravity.TOP;
        this.getWindow().setAttributes(wl);
        //设置提示词的弹出框的位置
        initViews();
        list = new ArrayList<String>();
        adapter = new GridViewAdapers(this);
        gridView.setAdapter(adapter);
        // An optional "msg" extra pre-fills the field, and the cursor is then placed after it.
        if(getIntent().getStringExtra("msg")!=null){
            search_et.setText(getIntent().getStringExtra("msg"));
        }
        search_et.setSelection(search_et.getText().length());
    }

    /**
     * Keeps the text before the first "$" of each double-space separated segment and adds two
     * spaces after each piece. Segments without "$" are dropped. For example, "ab$1  cd$2  ef"
     * gives "ab  cd  ". Input with no "$" at all is returned unchanged.
     */
    public static String getSauce(String tipFromJni) {
        if (tipFromJni.contains("$")) {
            String[] sppTip;
            sppTip = tipFromJni.split("  ");
            String tmpTmp = "";
            for (int i = 0; i < sppTip.length; i++) {
                int idx = sppTip[i].indexOf("$");
                if (idx != -1)
                    tmpTmp += sppTip[i].substring(0, idx).trim() + "  ";
            }


            return tmpTmp;
        } else {
            return tipFromJni;
        }
    }

    public void initViews() {
        search_et = (EditText) findViewById(R.id.input_typein_sauce);
		// TYPE_NULL attaches no soft keyboard, so text changes only through handwriting, the grid
		// and the buttons.
		search_et.setInputType(android.text.InputType.TYPE_NULL);
        ok = (Button) findViewById(R.id.yes_edit_button);
        back = (Button) findViewById(R.id.back);
        cancel = (Button) findViewById(R.id.no_edit_button);
        delete = (Button) findViewById(R.id.customsauce_delete);
        layout = (SelfAbsoluteLayout) findViewById(R.id.costomsauce_self);
        gridView = (GridView) findViewById(R.id.sauce_handwrite_gridview);
        // Registers this activity as the callback that receives recognized characters.
        layout.setRecognize(this);
        density = getResources().getDisplayMetrics().density;
        layout.setDensity(density);
        gridView.setOnItemClickListener(this);
        ok.setOnClickListener(this);
        back.setOnClickListener(this);
        cancel.setOnClickListener(this);
        delete.setOnClickListener(this);
        // Returning false leaves editor actions to the default handling.
        search_et.setOnEditorActionListener(new EditText.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                return false;
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Confirms the input by returning the trimmed text with RESULT_OK.
            case R.id.yes_edit_button:
                String a = search_et.getText().toString().trim();
                Intent intent = new Intent();
                intent.putExtra("result", a);
                setResult(Activity.RESULT_OK, intent);
                finish();
                break;
            // This button appends a space rather than cancelling, and the cursor moves to the end.
            case R.id.no_edit_button:
                String c = search_et.getText().toString()
                        + " ";
                search_et.setText(c);
                search_et.setSelection(search_et.getText().length());
                break;
            case R.id.customsauce_delete:
                // An empty field is left as it is. Otherwise the last character is removed.
                if (search_et.getText().toString().equals("")) {
                } else {
                    search_et.getText().delete(search_et.getText().length() - 1,
                            search_et.getText().length());
                }
                break;
            // Finishes without calling setResult, so the caller gets the default RESULT_CANCELED.
            case R.id.back:
                finish();
                break;
        }
    }

    protected void onPause() {
        super.onPause();
    }

    @Override
    public void recognize(char[] result) {
        if (list != null) {
            list.clear();
            for (Character c : result) {
                if(handwritecount<9){
                    // When the configured charset is "BIG5", each candidate is converted with
                    // GBtoBIG5 before it is stored.
                    if(DiSettings.db_charset.equals("BIG5")){
                        list.add(StringUtils.GBtoBIG5(c.toString().trim() , true));
                    }else{
                        list.add(c.toString().trim());
                    }
                    handwritecount++;
                }
            }
        } else {
            for (Character c : result) {
                if(handwritecount<9){
                    list.add(c.toString().trim());
                    handwritecount++;
                }
            }
        }

        adapter.notifyDataSetChanged();

        handwritecount=0;
        // Appends the top candidate right away. A later grid tap swaps this last character for the
        // chosen one.
        search_et.setText(search_et.getText().toString()
                +  list.get(0));

        search_et.setSelection(search_et.getText().length());
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        if (search_et.getText().toString().equals("")) {
            search_et.setText(list.get(position));
        } else {
            String word=search_et.getText().toString();
            // Drops the last character, which is the candidate appended by recognize(). For
            // example, with "ab" and a chosen "c", the text becomes "ac".
            search_et.setText(word.substring(0, search_et.getText().length()-1)
                    + list.get(position));
        }

        search_et.setSelection(search_et.getText().length());
        // Clears the handwriting state and the candidate list so the next stroke starts fresh.
        layout.reset_recognize();
        list.clear();
        adapter.notifyDataSetChanged();
    }


}
