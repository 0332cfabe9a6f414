// Stand-in for the EMV kernel bean com.ixritec.emvprocess.bean.PinPadConfig: the buttons of the app's PIN pad view.
package com.ixritec.emvprocess.bean;

import android.widget.Button;

public class PinPadConfig {
    public Button btn0, btn1, btn2, btn3, btn4, btn5, btn6, btn7, btn8, btn9;
    public Button btncancel, btnconfirm, btnclean;
}
