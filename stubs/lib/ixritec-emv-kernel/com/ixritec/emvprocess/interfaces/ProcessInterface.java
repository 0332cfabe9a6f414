// Stand-in for the EMV kernel's callback interface (com.ixritec.emvprocess.interfaces.ProcessInterface), as the OlaPay EMV managers implement it.
package com.ixritec.emvprocess.interfaces;

import com.ixritec.emvprocess.bean.CVMItem;
import com.ixritec.emvprocess.bean.OnlineResult;
import com.ixritec.emvprocess.bean.PINSetting;
import com.ixritec.emvprocess.bean.PinPadConfig;
import com.ixritec.emvprocess.bean.TransAmount;

import java.util.ArrayList;
import java.util.concurrent.CountDownLatch;

public interface ProcessInterface {
    OnlineResult processOnline();

    PINSetting ConfigTransTPK();

    PinPadConfig getPINPADButton();

    TransAmount setTransAmount();

    int offLinePinOnFailure(int code, CountDownLatch latch);

    int processMutilAID(String[] aids);

    ArrayList<CVMItem> customCVM();

    void dismissPINPAD();

    void displayOfflinePinVerifyResult();

    void displayPINPAD();

    void displayPan(String pan);

    void onAmexOutCome(byte[] data);

    void onUIDisplay(int code);

    void pinPadResult(int result, int isUpload, int pinLen, byte[] pinBlock);

    void processAdvice(byte[] data);

    void refreshPINPADLayout(int pinType, int offlinePinTry, int remainingTime, String numberOrder);

    void updatePINPAD(int count);
}
