// Stand-in for the EMV kernel's device handles (com.ixritec.emvprocess.SDKInstance): opens the WangPOS terminal services through the wangpos-sdk4 stand-ins.
package com.ixritec.emvprocess;

import android.content.Context;

import sdk4.wangpos.libemvbinder.EmvCore;
import wangpos.sdk4.libbasebinder.BankCard;
import wangpos.sdk4.libbasebinder.Core;
import wangpos.sdk4.libbasebinder.Key;

public class SDKInstance {
    public static EmvCore mEmvCore;
    public static BankCard mBankCard;
    public static Core mCore;
    public static Key mKey;
    static Context context;

    /** Binds the terminal services; callers run it off the main thread. */
    public static void initSDK(Context ctx) {
        context = ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx;
        mEmvCore = new EmvCore(context);
        mBankCard = new BankCard(context);
        mCore = new Core(context);
        mKey = new Key(context);
    }
}
