/*
 * Shows a screen for redeeming a code against the current order and for drawing QR codes. On open
 * it renders a QR code of "abc," followed by the order id passed in the currOrderId extra. The
 * create button redraws the code from typed text. The submit button sends the typed code, the
 * order id and the RestID setting to the server as a stored-procedure call. A successful reply
 * hands the redeemed value back to the caller with result code 2334 and closes the screen; a
 * failed request or unreadable reply shows a toast.
 */
package cn.braretra.client.waitab10anvs;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.braretra.client.dao.HttpUtils;
import cn.braretra.client.service.DiSettings;
import cn.braretra.util.StringUtils;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.util.Hashtable;

import org.json.JSONException;
import org.json.JSONObject;

//兑换码
public class ConcessionsActivity extends Activity implements View.OnClickListener {

    private EditText et_msg, et_code;
    private Button btn_create, btn_submit;
    private ImageView iv_ewm, iv_down, iv_show;
    private TextView tv_st;
    private LinearLayout ll_st;
    /**
     * Order id from the launching intent; used in the initial QR code and in the redeem call.
     */
    private String currOrderId = "";

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_concessions);
        currOrderId = getIntent().getStringExtra("currOrderId");

        this.setTitle("WaiTAB10");

        initViews();
    }

    private void initViews() {
        et_msg = findViewById(R.id.et_msg);
        btn_create = findViewById(R.id.btn_create);
        btn_submit = findViewById(R.id.btn_submit);
        iv_ewm = findViewById(R.id.iv_ewm);
        iv_down = findViewById(R.id.iv_down);
        iv_show = findViewById(R.id.iv_show);
        et_code = findViewById(R.id.et_code);
        tv_st = findViewById(R.id.tv_st);
        ll_st = findViewById(R.id.ll_st);
        // The yuy extra picks which of tv_st and ll_st is shown; INVISIBLE keeps the hidden view's
        // layout space, so the layout does not shift.
        boolean b = getIntent().getBooleanExtra("yuy", false);
        if (!b) {
            tv_st.setVisibility(View.VISIBLE);
            ll_st.setVisibility(View.INVISIBLE);
        } else {
            ll_st.setVisibility(View.VISIBLE);
            tv_st.setVisibility(View.INVISIBLE);
        }

        btn_create.setOnClickListener(this);
        iv_show.setOnClickListener(this);
        btn_submit.setOnClickListener(this);

        // For order id 1001 the initial QR code encodes "abc,1001".
        String orders = "abc," + currOrderId;
        Bitmap bitmap = createQRImage(orders);
        iv_ewm.setImageBitmap(bitmap);
    }

    public void onClick(View view) {
        // Runs on every click, so the soft keyboard is out of the way before any error or result
        // appears.
        hidekeyboard(view);
        switch (view.getId()) {
            case R.id.btn_create:
                // Empty text shows an inline error and leaves the current QR image unchanged.
                if (et_msg.getText().toString().equals("")) {
                    et_msg.setError("请输入内容");
                    return;
                }
                Bitmap bitmap = createQRImage(et_msg.getText().toString());
                if (bitmap != null) {
                    iv_ewm.setImageBitmap(bitmap);
                }

                break;
            case R.id.btn_submit:
                String code = et_code.getText().toString();
                // An empty code sends nothing and gives no feedback.
                if (code.equals("")) {
                    return;
                }
                // 各值作为参数传入, 与 requestGetSQLBind 一样由 StringUtils.quoteStr 加引号转义
                String rest = DiSettings.getInfo("RestID");
                String sql = "CALL useRedeemCode(" + StringUtils.quoteStr(currOrderId) + "," + StringUtils.quoteStr(rest) + "," + StringUtils.quoteStr(code) + ")";
                String post = HttpUtils.queryBySqlString(sql);
                HttpUtils.submitPostData("http://api.example:8890/HelloServer/TestFun", post, new HttpUtils.HttpCallbackListener() {
                    @Override
                    public void onFinish(String response) {

                        Log.i("test", response);
                        // The reply's JSON runs from the first '{' up to the reply minus its last
                        // three characters. Example: a 20-character reply with '{' at index 4
                        // gives the characters from index 4 up to, not including, 17. The guard
                        // rejects a reply with no '{' or with '{' among its last two characters,
                        // where substring would throw.
                        int i = response.indexOf("{");
                        if (i < 0 || i > response.length() - 3) {
                            showRequestFailed();
                            return;
                        }
                        String data = response.substring(i, response.length() - 3);
                        JSONObject jsonObject;
                        try {
                            jsonObject = new JSONObject(data);
                            // _result arrives as a string; 1 means the code was redeemed and 2
                            // means there are not enough points, as the toast text says.
                            int code = Integer.parseInt(jsonObject.getString("_result"));
                            switch (code) {
                                case 1:
                                    Intent intent = new Intent();
                                    intent.putExtra("value", Double.parseDouble(jsonObject.getString("_value")));
                                    setResult(2334, intent);
                                    // finish() right after setResult delivers this intent to the
                                    // activity that started this one for a result.
                                    finish();
                                    break;
                                case 2:
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            Toast.makeText(ConcessionsActivity.this, "积分不足", Toast.LENGTH_SHORT).show();
                                        }
                                    });
                                    break;
                                case 3:
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                        }
                                    });
                                    break;
                                case 4:
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                        }
                                    });
                                    break;
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            showRequestFailed();
                        }
                    }

                    @Override
                    public void onError(Exception e) {
                        Log.i("test", e.toString());
                        showRequestFailed();
                    }
                });
                break;
            case R.id.iv_show:
                // Only reveals iv_down; nothing here hides it again, so later taps change nothing.
                if (iv_down.getVisibility() != View.VISIBLE) {
                    iv_down.setVisibility(View.VISIBLE);

                }
                break;
        }
    }

    //利用Bitmap将二维码显示出来
    public Bitmap createQRImage(String url) {
        // Null or empty input returns null without encoding; a WriterException also ends in null,
        // so callers must check the result.
        if (url == null || "".equals(url) || url.length() < 1) {
            return null;
        }
        Bitmap bitmap = null;
        try {
            Hashtable<EncodeHintType, String> hst = new Hashtable<EncodeHintType, String>();
            // UTF-8, so non-ASCII text such as Chinese input encodes correctly.
            hst.put(EncodeHintType.CHARACTER_SET, "utf-8");
            //生成二维矩阵,编码时指定大小,不要生成了图片以后再进行缩放,这样会模糊导致识别失败
            BitMatrix matrix = new QRCodeWriter().encode(url, BarcodeFormat.QR_CODE, 150, 150, hst);

            //二维矩阵转为一维像素数组,也就是一直横着排了
            int[] pixels = new int[150 * 150];
            // Row-major layout: pixel (x, y) goes to index y * 150 + x, so x = 3, y = 2 gives 303.
            // Set modules become opaque black and the rest opaque white.
            for (int y = 0; y < 150; y++) {
                for (int x = 0; x < 150; x++) {
                    if (matrix.get(x, y)) {
                        pixels[y * 150 + x] = 0xff000000;
                    } else {
                        pixels[y * 150 + x] = 0xffffffff;
                    }
                }
            }

            // RGB_565 has no alpha channel, which the opaque black and white pixels do not need.
            bitmap = Bitmap.createBitmap(150, 150, Bitmap.Config.RGB_565);
            bitmap.setPixels(pixels, 0, 150, 0, 0, 150, 150);
        } catch (WriterException e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    private void showRequestFailed() {
        // Posted with runOnUiThread so it can be called from the HTTP callbacks whatever thread
        // they run on.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(ConcessionsActivity.this, "兑换失败", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * 收起键盘
     */
    public void hidekeyboard(View view) {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);

    }
}
