/*
 * Collects a dish's special-request text in a dialog-styled activity, split over three fields: NOs
 * in search_et, Special request in search_et2 and Less in search_et3. onCreate parses the
 * "content" intent extra into those fields, and the done or modify button joins them back into one
 * string returned as the "result" extra. Text comes from the soft keyboard (or KeyBoardDialogUtils
 * in supermarket mode), from quick-tag buttons, or from handwriting. For handwriting,
 * SelfAbsoluteLayout calls recognize with candidate characters, which fill the GridView, and the
 * top candidate is appended to the focused field; tapping a grid cell swaps that last character.
 * inputMode with alterModel drives the keyboard/handwrite tabs, while isClick tracks whether the
 * hw button has opened the handwriting panel.
 */
package cn.braretra.client.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputType;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import cn.braretra.client.service.DiApplication;
import cn.braretra.client.service.DiSettings;
import cn.braretra.client.waitab10anvs.R;
import cn.braretra.keyboard.KeyBoardDialogUtils;
import cn.braretra.util.StringUtils;

import com.iflytek.cloud.SpeechUtility;
import com.iflytek.speech.util.AudioUtils;
import com.symerex.hw.GridViewAdapers;
import com.symerex.hw.SelfAbsoluteLayout;

import java.util.ArrayList;
import java.util.List;

/*
   A dishes special request input activity, support handwrite and keyboard
 */

public class HandWriteVerticalActivity extends Activity implements View.OnClickListener, SelfAbsoluteLayout.Recognize, AdapterView.OnItemClickListener{
    private Button back;
    private Button delete;
    private Button handwrite;
    private Button keyboard;
    private Button cancel;
    private Button ok;
    private  String content="";
    private InputMethodManager imm;
    private EditText search_et;
    private EditText search_et2;
    private EditText search_et3;
    private TextView title;
    private TextView tvTitle;
    private TextView tvTitle2;
    private Button hw;
    private Button modify;
    private SelfAbsoluteLayout layout;
    private GridView gridView;
    /**
     * Read from the "mode" extra; it hides the title when 1 and picks the result code when the
     * dialog is saved.
     */
    private int mode;

    private int inputMode; //input mode , such as key board , hand write mode
    private int buttonText; //final button text displayer

    private TextView tvTogo;
    private Button btnTogo;

    private String titleString;
    /**
     * Set from the "language" extra; when true, alterModel hides both the handwrite and keyboard
     * tabs.
     */
    private boolean yuy=false;
    /**
     * Candidate characters from the latest recognize call; onItemClick indexes into it by grid
     * position, so it must stay in step with the adapter data.
     */
    private List<String> list = new ArrayList<String>();
    /**
     * Counts candidates added during one recognize call to cap them at nine; it is reset to zero
     * after each call.
     */
    private int handwritecount = 0;
    private GridViewAdapers adapter;

    /**
     * True while the hw button has switched to the handwriting panel, false while the soft
     * keyboard is in use.
     */
    private boolean isClick = false;
    private float density;
    private KeyBoardDialogUtils keyBoardDialogUtils;    //keybord util

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.handwrite_dialog_typein_sauce);
        SpeechUtility.createUtility(this, "appid=YOUR_APP_ID");
        AudioUtils.getInstance().init(this, 6);
        keyBoardDialogUtils = new KeyBoardDialogUtils(HandWriteVerticalActivity.this);
        setFinishOnTouchOutside(false);
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.gravity = Gravity.CENTER;
        getWindow().setAttributes(params);
        titleString = getIntent().getStringExtra("title");
        yuy = getIntent().getBooleanExtra("language", false);
        mode = getIntent().getIntExtra("mode", 0);
        inputMode=getIntent().getIntExtra("inputMode",0);
        buttonText=getIntent().getIntExtra("buttonText",0);
        initViews();
        // Any one of these three conditions hides the to-go, less and special rows and shows the
        // waiter buttons instead; an app language other than "en" is enough on its own.
        if (DiSettings.menu_pic_none || DiSettings.s_main_lang_show || !DiApplication.getPrefAppLang().equals("en")) {
            findViewById(R.id.togo_ll).setVisibility(View.GONE);
            findViewById(R.id.rl_less).setVisibility(View.GONE);
            findViewById(R.id.rl_special).setVisibility(View.GONE);
            findViewById(R.id.ll_waiter_btn).setVisibility(View.VISIBLE);
        }
        tvTogo = (TextView) findViewById(R.id.tv_goto);
        btnTogo = (Button) findViewById(R.id.btn_togo);

        // init edit text
        content=getIntent().getStringExtra("content");
        String noStr = "";
        String specialStr = "";
        String lessStr = "";
        // A missing or empty extra becomes "" so the contains checks below run on a non-null
        // string.
        if (StringUtils.isEmpty(content)) {
            content = "";
        }
        // The offset 4 skips the four characters of the Chinese prefix, and the slice ends before
        // "; Less: ", before "Special request: ", or at the end of the string.
        if (content.contains("不要: ")){
            noStr= content.substring(content.indexOf("不要: ")+4, content.contains("Less: ") ? content.indexOf("; Less: ") : content.contains("Special request: ") ? content.indexOf("Special request: ") : content.length());
        }
        // Example: "NOs: Onion; Less: Salt; Special request: Hot; " gives noStr "Onion; ", because
        // the slice starts 5 characters after "NOs: " and stops at "Less:".
        if (content.contains("NOs: ")){
            if (content.contains("Less: "))
                noStr= content.substring(content.indexOf("NOs: ")+5, content.contains("Less: ") ? content.indexOf("Less:") : content.length());
            else if (content.contains("Special request: "))
                noStr= content.substring(content.indexOf("NOs: ")+5, content.contains("Special request: ") ? content.indexOf("Special request: ") : content.length());
            else
                noStr= content.substring(content.indexOf("NOs: ")+5);
        }
        // With the same example, lessStr is "Salt; ": 6 skips "Less: " and the slice stops at
        // "Special request:".
        if (content.contains("Less: ")){
            if (content.contains("Special request: "))
                lessStr= content.substring(content.indexOf("Less: ")+6, content.indexOf("Special request:"));
            else
                lessStr= content.substring(content.indexOf("Less: ")+6);
        }
        // Adding 17 skips the 16 characters of "Special request:" and the space after it, so the
        // example gives "Hot; ".
        if (content.contains("Special request: ")){
            specialStr= content.substring(content.indexOf("Special request:")+17);
        }
        search_et.setText(noStr);
        search_et2.setText(specialStr);
        search_et3.setText(lessStr);

       // A "msg" extra, when present, replaces whatever NOs text was parsed from content.
       if (getIntent().getStringExtra("msg") != null){
           search_et.setText(getIntent().getStringExtra("msg"));
        }

        search_et.setSelection(search_et.getText().length());

        //click to go
        findViewById(R.id.btn_togo).setOnClickListener(v -> {
            search_et2.setText(search_et2.getText().toString() + "To Go; ");
            search_et2.setSelection(search_et2.length());
        });

        findViewById(R.id.btn_mild).setOnClickListener(v -> {
            search_et2.setText(search_et2.getText().toString() + "Mild; ");
            search_et2.setSelection(search_et2.length());
        });

        findViewById(R.id.btn_hot).setOnClickListener(v -> {
            search_et2.setText(search_et2.getText().toString() + "Hot; ");
            search_et2.setSelection(search_et2.length());
        });

        // The less-oil and less-salt tags go to the Less field (search_et3); the to-go, mild and
        // hot tags go to the Special request field.
        findViewById(R.id.btn_less_oil).setOnClickListener(v -> {
            search_et3.setText(search_et3.getText().toString() + "Oil; ");
            search_et3.setSelection(search_et3.length());
        });

        findViewById(R.id.btn_less_salt).setOnClickListener(v -> {
            search_et3.setText(search_et3.getText().toString() + "Salt; ");
            search_et3.setSelection(search_et3.length());
        });

        // The adapter starts with no data; recognize fills it later through setData.
        adapter = new GridViewAdapers(this);
        gridView.setOnItemClickListener(this);
        gridView.setAdapter(adapter);

    }

    /**
     * Splits on double spaces, keeps only pieces containing "$", and cuts each at its first "$".
     * Example: "Soy $1  Vinegar $2  Salt" gives "Soy  Vinegar  ". Input without "$" is returned
     * unchanged, and a null argument throws a NullPointerException.
     */
    public static String getSauce(String sauce){
        if(sauce.contains("$")){
            String[] strings=sauce.split("  ");
            String ss="";
            for(int i=0;i<strings.length;i++){
                if(strings[i].indexOf("$")!=-1)
                    ss=ss+strings[i].substring(0,strings[i].indexOf("$")).trim()+"  ";
            }
            return ss;
        }
        return sauce;
    }

    //init controls
    public void initViews(){
        title=(TextView)findViewById(androidx.media.R.id.title);
        // The title shows only when mode is not 1 and a "title" extra was given.
        if(mode!=1&&titleString!=null){
            title.setVisibility(View.VISIBLE);
            title.setText(titleString);
        }else{
            title.setVisibility(View.GONE);
        }
        keyboard= (Button) findViewById(R.id.keyboard);
        handwrite= (Button) findViewById(R.id.handwrite);
        keyboard.setOnClickListener(this);
        handwrite.setOnClickListener(this);
        search_et= (EditText) findViewById(R.id.input_typein_sauce);
        search_et2= (EditText) findViewById(R.id.input_typein_sauce2);
        search_et3= (EditText) findViewById(R.id.input_typein_sauce3);
        tvTitle = (TextView) findViewById(R.id.tvTitle);
        tvTitle2 = (TextView) findViewById(R.id.tvTitle2);
        layout = (SelfAbsoluteLayout) findViewById(R.id.costomsauce_self);
        hw=(Button)findViewById(R.id.hw_edit_button);
        hw.setVisibility(View.VISIBLE);
        hw.setOnClickListener(this);
        modify=(Button)findViewById(R.id.modify_button);
        modify.setOnClickListener(this);
        layout.setRecognize(this);
        density = getResources().getDisplayMetrics().density;
        layout.setDensity(density);
        gridView = (GridView) findViewById(R.id.sauce_handwrite_gridview);
        ok=(Button)findViewById(R.id.yes_edit_button);
        if(buttonText==1){//if set buttonText=1 then display the button text as the "Search"
            ok.setText(getResources().getString(R.string.search2));
        }else{//display "done"
            ok.setText(getResources().getString(R.string.done));
        }
        back=(Button)findViewById(R.id.back);
        cancel=(Button)findViewById(R.id.no_edit_button);
        delete=(Button)findViewById(R.id.customsauce_delete);
        ok.setOnClickListener(this);
        back.setOnClickListener(this);
        cancel.setOnClickListener(this);
        delete.setOnClickListener(this);

        /*
        editor actions are not consumed
         */
        search_et.setOnEditorActionListener((v, actionId, event) -> false);
        search_et2.setOnEditorActionListener((v, actionId, event) -> false);
        search_et3.setOnEditorActionListener((v, actionId, event) -> false);

        // For keyboard mode, focus goes to the NOs field and the keyboard request is posted 400 ms
        // later, so it runs after onCreate has returned.
        if(inputMode==0){//inputMode=0, display key board, or display hand write window
            search_et.requestFocus();
            search_et.setFocusable(true);
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    openInputKeybor(search_et);
                };
            }, 400);
        }
        // This must run after all the buttons above are bound, because alterModel restyles
        // keyboard and handwrite and toggles delete and cancel.
        alterModel(inputMode);
    }
    /**
     * Cuts the text at the first ASCII "(" and then at the first full-width "（". Example: "Rice
     * (large)" becomes "Rice ".
     */
    public String dealWithString(String str){
        try{
            if(str.contains("(")){
                str=str.substring(0,str.indexOf("("));
            }
            if(str.contains("（")){
                str=str.substring(0,str.indexOf("（"));
            }
        }catch(Exception e){

        }
        return str;

    }
    @Override
    public void onClick(View v) {
        // Dispatches on view id: back, tab switching, delete, save, space and the handwriting
        // toggle.
        switch (v.getId()) {
            case R.id.back:
                closeInputKeybor(search_et);
                finish();
                break;
            case R.id.handwrite:
                inputMode=1;
                alterModel(inputMode);
                break;
            case R.id.keyboard:
                inputMode=0;
                alterModel(inputMode);
                break;
            case R.id.customsauce_delete:
                // Removes one character from the end of the NOs field only; an empty field is left
                // as it is.
                if(!search_et.getText().toString().equals("")){
                    search_et.getText().delete(search_et.getText().length()-1, search_et.getText().length());
                }
                break;
            case R.id.yes_edit_button:
            case R.id.modify_button:
                String noStr = search_et.getText().toString();
                String specialStr = search_et2.getText().toString();
                String lessStr = search_et3.getText().toString();
                // Only non-empty fields gain a prefix, and a field that already starts with its
                // prefix is left unchanged. NOs and Special request use the text of tvTitle and
                // tvTitle2, while Less uses the literal "Less: ".
                if (!noStr.startsWith("不要: ") && !noStr.startsWith("NOs: ") && !noStr.isEmpty()) {
                    noStr = tvTitle.getText() + noStr;
                }
                if (!specialStr.startsWith("Special request: ") && !specialStr.isEmpty())
                    specialStr = tvTitle2.getText() + specialStr;
                if (!lessStr.startsWith("Less: ") && !lessStr.isEmpty())
                    lessStr = "Less: " + lessStr;
                Intent intent = new Intent();
                // The fields are joined in the order NOs, Less, Special request. When the text so
                // far already ends with "; " the next part is appended directly; otherwise "; " is
                // inserted, except before the first part. Example: NOs "X Onion", Less "Salt"
                // gives "X Onion; Less: Salt".
                String content = noStr;
                if (content.endsWith("; "))
                    content += lessStr;
                else
                    content += lessStr.isEmpty()? "" : (content.isEmpty()? "" : "; ") + lessStr;
                if (content.endsWith("; "))
                    content += specialStr;
                else
                    content += specialStr.isEmpty()? "" : (content.isEmpty()? "" : "; ") + specialStr;
                intent.putExtra("result",content);
                intent.putExtra("mode", mode);
                if (v.getId() == R.id.modify_button) {
                    intent.putExtra("goEditSauce", true);
                }
                // Mode 1 returns RESULT_OK; any other mode returns result code 8. Both carry
                // the "result" and "mode" extras, and the modify button also adds "goEditSauce".
                if(mode==1){
                    setResult(RESULT_OK, intent);
                }else{
                    setResult(8,intent);
                }
                closeInputKeybor();
                finish();
                break;
            case R.id.no_edit_button:
                // Appends one space to the NOs field and moves the cursor after it.
                String s=search_et.getText().toString()+" ";
                search_et.setText(s);
                search_et.setSelection(search_et.getText().length());
                break;
            case R.id.hw_edit_button:

            String bt = hw.getText().toString();
            // The first tap (isClick false) takes the else branch: it hides the keyboard, shows
            // the handwriting pad and candidate grid, and sets all three fields to TYPE_NULL. The
            // next tap reverses this. The label swaps between paired strings in three languages,
            // and a label outside those pairs is left unchanged.
            if (isClick) {
                openInputKeybor();
                if (bt.equals("abc")){
                    hw.setText("HW");
                }
                if (bt.equals("鍵盤")){
                    hw.setText("手寫");
                }
                if (bt.equals("键盘")){
                    hw.setText("手写");
                }
                isClick = false;
                layout.setVisibility(View.GONE);
                gridView.setVisibility(View.GONE);
                // The three row containers are made focusable only while the handwriting panel is
                // showing.
                findViewById(R.id.rl_nos).setFocusable(false);
                findViewById(R.id.rl_nos).setFocusableInTouchMode(false);
                findViewById(R.id.rl_less).setFocusable(false);
                findViewById(R.id.rl_less).setFocusableInTouchMode(false);
                findViewById(R.id.rl_special).setFocusable(false);
                findViewById(R.id.rl_special).setFocusableInTouchMode(false);
                // TYPE_CLASS_TEXT re-enables normal text entry through the soft keyboard.
                search_et.setInputType(InputType.TYPE_CLASS_TEXT);
                search_et2.setInputType(InputType.TYPE_CLASS_TEXT);
                search_et3.setInputType(InputType.TYPE_CLASS_TEXT);
            } else {
                closeInputKeybor();
                if (bt.equals("HW")){
                    hw.setText("abc");
                }
                if (bt.equals("手寫")){
                    hw.setText("鍵盤");
                }
                if (bt.equals("手写")){
                    hw.setText("键盘");
                }
                isClick = true;
                layout.setVisibility(View.VISIBLE);
                gridView.setVisibility(View.VISIBLE);
                findViewById(R.id.rl_nos).setFocusable(true);
                findViewById(R.id.rl_nos).setFocusableInTouchMode(true);
                findViewById(R.id.rl_less).setFocusable(true);
                findViewById(R.id.rl_less).setFocusableInTouchMode(true);
                findViewById(R.id.rl_special).setFocusable(true);
                findViewById(R.id.rl_special).setFocusableInTouchMode(true);
                // TYPE_NULL keeps the soft keyboard from opening, so text comes
                // only from handwriting candidates.
                search_et.setInputType(InputType.TYPE_NULL);
                search_et2.setInputType(InputType.TYPE_NULL);
                search_et3.setInputType(InputType.TYPE_NULL);
            }
            break;
            default:
                break;
        }

    }
    /*
    open keyboard
     */
    public void openInputKeybor(final View editText) {
        // In supermarket mode no system keyboard is requested. Instead a touch listener on
        // search_et, whatever view was passed in, opens the keyboard dialog on each ACTION_DOWN.
        // It returns false so the EditText still receives the touch.
        if (DiSettings.super_market_mode) {
            search_et.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        keyBoardDialogUtils.show(search_et);
                    }
                    return false;
                }
            });
        } else {
            imm = (InputMethodManager) this
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            // SHOW_FORCED asks the system keyboard to stay open until it is hidden explicitly.
            imm.showSoftInput(editText, InputMethodManager.SHOW_FORCED);
        }
    }
    //close keyboard
    public void closeInputKeybor(View editText) {
        imm = (InputMethodManager) this
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        // A null view is ignored, so nothing is hidden in that case.
        if (editText != null) {
            imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
        }
    }


    @Override
    protected void onPause() {
        super.onPause();
    }
    /**
     * Mode 0 highlights the keyboard tab, hides the delete and space buttons, and makes the NOs
     * field a multi-line text input with the keyboard opened. Any other value highlights the
     * handwrite tab, shows those buttons, and sets TYPE_NULL so touching the field brings up no
     * keyboard.
     */
    public void alterModel(int model){//model=0 keyboard mode or hand write mode
        if(model==0){//keyboard mode
            keyboard.setTextSize(25);
            keyboard.setTextColor(Color.BLACK);
            keyboard.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            handwrite.setTextSize(22);
            handwrite.setTextColor(0xffa9a9a9);
            handwrite.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            delete.setVisibility(View.GONE);
            cancel.setVisibility(View.GONE);
            search_et.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE);
            search_et.setSingleLine(false); // 设置多行
            search_et.setSelection(search_et.getText().length());//move cursor to end
            search_et.setBackgroundResource(R.drawable.edit_background);//set background
            openInputKeybor(search_et);
        }else{//model=1 hand write mode
            handwrite.setTextSize(25);
            handwrite.setTextColor(Color.BLACK);
            handwrite.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            keyboard.setTextSize(22);
            keyboard.setTextColor(0xffa9a9a9);
            keyboard.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            delete.setVisibility(View.VISIBLE);
            cancel.setVisibility(View.VISIBLE);
            search_et.setInputType(InputType.TYPE_NULL);
            search_et.setSingleLine(false); // 设置多行
            search_et.setSelection(search_et.getText().length());//move cursor to end
            search_et.setBackgroundResource(R.drawable.edit_background2);//set background
            closeInputKeybor(search_et);//close keyboard
        }
        if(yuy){
            handwrite.setVisibility(View.GONE);
            keyboard.setVisibility(View.GONE);
        }
    }

    @Override
        // update the handwrite candidates
    public void recognize(char[] result) {
        // The candidate list is replaced with at most nine characters, each converted to a trimmed
        // string, and the grid is refreshed with them.
        if (list != null) {
            list.clear();

            for (Character ch : result) {
                if (handwritecount >= 9) { // at most 9 suggestions
                    break;
                }
                list.add(ch.toString().trim());
                handwritecount++;
            }
        } else {
            for (Character ch : result) {
                if (handwritecount >= 9) {
                    break;
                }
                list.add(ch.toString().trim());
                handwritecount++;
            }
        }
        adapter.setData(list);
        adapter.notifyDataSetChanged();
        // Resetting the counter here lets the next recognize call start again from zero.
        handwritecount = 0;
        // input the suggestion in the EditText
        if (search_et.hasFocus()) {
            search_et.setText((search_et.getText()) + list.get(0));
            search_et.setSelection(search_et.getText().length());
        }

        if (search_et2.hasFocus()) {
            search_et2.setText((search_et2.getText()) + list.get(0));
            search_et2.setSelection(search_et2.getText().length());
        }
        if (search_et3.hasFocus()) {
            search_et3.setText((search_et3.getText()) + list.get(0));
            search_et3.setSelection(search_et3.getText().length());
        }
    }

    /**
     * Requests the keyboard for search_et and then toggles soft input with SHOW_FORCED, used when
     * the hw button switches back from handwriting.
     */
    public void openInputKeybor() {
        imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(search_et, InputMethodManager.SHOW_FORCED);
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
    }

    public void closeInputKeybor() {

        // Hides the keyboard using the decor view's window token, so it works without knowing
        // which field has focus. peekDecorView returns null before the window exists, and then
        // nothing is hidden.
        View view = getWindow().peekDecorView();
        // The InputMethodManager is fetched only if no earlier open or close call has stored one.
        if (imm == null) {
            imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        }
        if (view != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    @Override
    // 点击候选区域
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (search_et.hasFocus()) {
            String str = (search_et.getText().toString().length() > 0 ? search_et.getText().toString()
                    .substring(0, search_et.getText().length() - 1) : "");
            search_et.setText(str + list.get(position));
            search_et.setSelection(search_et.getText().length());
        }

        if (search_et2.hasFocus()) {
            String str = (search_et2.getText().toString().length() > 0 ? search_et2.getText()
                    .toString().substring(0, search_et2.getText().length() - 1) : "");
            search_et2.setText(str + list.get(position));
            search_et2.setSelection(search_et2.getText().length());
        }
        if (search_et3.hasFocus()) {
            String str = (search_et3.getText().toString().length() > 0 ? search_et3.getText()
                    .toString().substring(0, search_et3.getText().length() - 1) : "");

            search_et3.setText(str + list.get(position));
            search_et3.setSelection(search_et3.getText().length());
        }
    }

}
