/*
 * Hardware test screen. On creation it powers up the LED and printer GPIO lines, shows each
 * outcome as a toast, and then switches to the LED side. Buttons either print a test line, send a
 * random number to the LED, or turn single GPIO lines on or off and log the return code to stderr.
 * The ledShow flag records which side was last selected. activateLed and activatePrinter only
 * switch GPIO and rebuild the matching SerialPortTools on C when that side is not already
 * selected.
 */
package cn.braretra.client.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import cn.braretra.client.waitab10anvs.R;
import cn.braretra.util.C;
import cn.braretra.util.GpioControl;
import cn.braretra.util.LedTools;
import cn.braretra.util.PrintToolsSixty;
import cn.braretra.util.SerialPortTools;

import java.util.Random;

public class JieBaoTestViewActivity extends Activity implements View.OnClickListener {

    /**
     * Starts false, so the activateLed call made during onCreate always takes effect.
     * activatePrinter does nothing until activateLed has set this flag.
     */
    boolean ledShow = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.jiebao_test_view);
        bind();
        initPort();
    }

    void bind() {
        findViewById(R.id.dayin).setOnClickListener(this);
        findViewById(R.id.kexian).setOnClickListener(this);
        findViewById(R.id.kxsd).setOnClickListener(this);
        findViewById(R.id.kxxd).setOnClickListener(this);
        findViewById(R.id.dyjsd).setOnClickListener(this);
        findViewById(R.id.dyjxd).setOnClickListener(this);
        findViewById(R.id.qxsd).setOnClickListener(this);
        findViewById(R.id.qxxd).setOnClickListener(this);
        findViewById(R.id.back).setOnClickListener(this);
    }

    void initPort() {

        activateAll();
    }

    /**
     * Powers both lines first and only then selects the LED, so ledShow is true once startup ends.
     * Any negative return code is reported as a failure and anything else as a success.
     */
    void activateAll(){
        toastLong("客显上电 " + (GpioControl.activateLed() < 0 ? "失败 X" : "成功 √"));
        toastLong("打印机上电 " + (GpioControl.activatePrinter() < 0 ? "失败 X" : "成功 √"));
        activateLed();
    }

    /**
     * Each call queues one short toast, so the startup messages appear one after another.
     */
    void toastLong(String str) {
        Toast.makeText(this, str, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                onBackPressed();
                break;
            case R.id.dayin:
                dayin();
                break;
            case R.id.kexian:
               kexian();
                break;
            case R.id.kxsd:
                // These single-line switches report their return value only to stderr and never
                // show it on screen.
                int value1 = GpioControl.activate("LED_CTL", true);
                System.err.println("【客显上---电返回: " + value1);
                break;
            case R.id.kxxd:
                int value2 = GpioControl.activate("LED_CTL", false);
                System.err.println("【客显下********电返回: " + value2);
                break;
            case R.id.dyjsd:
                int value3 = GpioControl.activate("PRINTER_CTL", true);
                System.err.println("【打印机上---电返回: " + value3);
                break;
            case R.id.dyjxd:
                int value4 = GpioControl.activate("PRINTER_CTL", false);
                System.err.println("【打印机下********电返回: " + value4);
                break;
            case R.id.qxsd:
                // Uses the three-argument overload with an empty third argument. On and off pass
                // different line names rather than the same name with a different boolean.
                int value5 = GpioControl.activate("01QX_CTL", true,"");
                System.err.println("【钱箱 上---电返回: " + value5);
                break;
            case R.id.qxxd:
                int value6 = GpioControl.activate("00QX_CTL", false,"");
                System.err.println("【钱箱 下********电返回: " + value6);
                break;
            default:
                break;
        }
    }



    /**
     * Selects the printer side before printing. When it is already selected, activatePrinter skips
     * the GPIO switch and keeps the existing kitchen SerialPortTools.
     */
    void dayin(){
        activatePrinter();
        PrintToolsSixty.printtest("打印机测试-------");
    }

    /**
     * Selects the LED side and then sends a double in [0, 1) as text, for example "0.4213…", so
     * each press shows a different value.
     */
    void kexian(){
        activateLed();
        LedTools.printNums(""+new Random().nextDouble());
    }

    /**
     * On the first call after printer mode it runs convertLed and then builds a new
     * SerialPortTools from C.ledPort and C.ledBaudrate. Repeated calls do nothing.
     */
    public void activateLed() {
        if (!ledShow) {
            ledShow = true;
            toastLong("切换客显 " + (GpioControl.convertLed() < 0 ? "失败 X" : "成功 √"));
            C.ledSerialPortTools = new SerialPortTools(C.ledPort, C.ledBaudrate);
        }
    }

    public void activatePrinter() {
        if (ledShow) {
            ledShow = false;
            toastLong("切换打印机 " + (GpioControl.convertPrinter() < 0 ? "失败 X" : "成功 √"));
            C.kitchenSerialPortTools = new SerialPortTools(C.kitchenPort, C.kitchenBaudrate);
        }
    }
}
