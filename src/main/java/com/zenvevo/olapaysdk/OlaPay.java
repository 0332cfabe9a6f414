/*
 * Exposes one process-wide payment facade that forwards every card, print, report and batch call
 * to a processor implementation chosen from the device profile. init must run first: it stores the
 * config whose context every forwarded call receives, and it can start the HttpsServer service.
 * Every public operation first checks the initialized flag, then asks provideSDKProcessor for the
 * TSYS or NAB instance. Each of those is created lazily once and then reused. The nested builder
 * produces the config that init consumes.
 */
package com.zenvevo.olapaysdk;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.util.Log;

import com.zenvevo.olapaysdk.device.ProfileResponse;
import com.zenvevo.olapaysdk.device.Settings;
import com.zenvevo.olapaysdk.model.AuthorizeResponse;
import com.zenvevo.olapaysdk.model.BatchCloseResponse;
import com.zenvevo.olapaysdk.model.CaptureResponse;
import com.zenvevo.olapaysdk.model.DebitResponse;
import com.zenvevo.olapaysdk.model.KeyResponse;
import com.zenvevo.olapaysdk.model.PrintResponse;
import com.zenvevo.olapaysdk.model.ReportResponse;
import com.zenvevo.olapaysdk.model.ReturnResponse;
import com.zenvevo.olapaysdk.model.SaleResponse;
import com.zenvevo.olapaysdk.model.SearchResponse;
import com.zenvevo.olapaysdk.model.StatusResponse;
import com.zenvevo.olapaysdk.model.TipAdjustResponse;
import com.zenvevo.olapaysdk.model.VoidResponse;
import com.zenvevo.olapaysdk.processor.EMVStatusListener;
import com.zenvevo.olapaysdk.processor.nab.NAB;
import com.zenvevo.olapaysdk.processor.tsys.TSYS;

public final class OlaPay implements OlaPaySDKMethods {

    /**
     * Volatile, so the unlocked first read in getInstance cannot see a partly built object.
     */
    private volatile static OlaPay instance;
    private volatile NAB nab;
    private volatile TSYS tsys;
    private volatile boolean isInitialize;

    public OlaPayConfig config;

    private OlaPay() {
        isInitialize = false;
    }

    public static OlaPay getInstance() {
        // Copying the volatile field into a local means the common, already-created path reads it
        // only once.
        OlaPay localInstance = instance;
        if (localInstance == null) {
            // The second check under the lock stops two threads that both saw null from creating
            // two instances.
            synchronized (OlaPay.class) {
                localInstance = instance;
                if (localInstance == null) {
                    instance = localInstance = new OlaPay();
                }
            }
        }

        return localInstance;
    }

    public synchronized boolean isInitialized() {
        return isInitialize;
    }

    /**
     * You should call this before using the sdk
     * */
    public void init(OlaPayConfig olaPayConfig) {
        // Failing here keeps config non-null, which every forwarding method relies on when it
        // reads config.context.
        if(olaPayConfig == null) {
            throw new RuntimeException("config should be not null, please use OlaPayConfigBuilder");
        }

        // Config is assigned before the volatile flag is set, so a thread that sees isInitialize
        // true also sees this config. Calling init again replaces the config and, if the server
        // flag is set, issues startService again.
        config = olaPayConfig;
        isInitialize = true;

        // The service is started with the caller's context, so that context must be able to start
        // services.
        if (config.isHttpServerEnabled) {
            Intent intent = new Intent(config.context, HttpsServer.class);
            config.context.startService(intent);
        }
        Log.d("OlaPayConfig", "OlaPayConfigBuilder initialized");
    }

    @Override
    public AuthorizeResponse authorize(String cpcResponse, Boolean amexSplit) {
        isInitOrThrow();
        return provideSDKProcessor().authorize(cpcResponse, config.context, amexSplit);
    }

    @Override
    public AuthorizeResponse authorize(String cpcResponse, Boolean amexSplit, EMVStatusListener listener) {
        isInitOrThrow();
        return provideSDKProcessor().authorize(cpcResponse, config.context, amexSplit, listener);
    }

    @Override
    public void authorizeSwipe(String cpcResponse) {
        isInitOrThrow();
        provideSDKProcessor().authorizeSwipe(cpcResponse, config.context);
    }

    @Override
    public CaptureResponse capture(String cpcResponse) {
        isInitOrThrow();
        return provideSDKProcessor().capture(cpcResponse, config.context);
    }

    @Override
    public VoidResponse void_(String cpcResponse) {
        isInitOrThrow();
        return provideSDKProcessor().void_(cpcResponse, config.context);
    }

    @Override
    public SaleResponse sale(String cpcResponse, Boolean amexSplit) {
        isInitOrThrow();
        return provideSDKProcessor().sale(cpcResponse, config.context, amexSplit);
    }

    @Override
    public SaleResponse sale(String cpcResponse, Boolean amexSplit, EMVStatusListener listener) {
        isInitOrThrow();
        return provideSDKProcessor().sale(cpcResponse, config.context, amexSplit, listener);
    }

    @Override
    public void saleSwipe(String cpcResponse) {
        isInitOrThrow();
        provideSDKProcessor().saleSwipe(cpcResponse, config.context);
    }

    @Override
    public DebitResponse debit(String cpcResponse, Boolean amexSplit) {
        isInitOrThrow();
        return provideSDKProcessor().debit(cpcResponse, config.context, amexSplit);
    }

    @Override
    public TipAdjustResponse tip(String cpcResponse) {
        isInitOrThrow();
        return provideSDKProcessor().tip(cpcResponse, config.context);
    }

    @Override
    public ReturnResponse return_(String cpcResponse, Boolean amexSplit) {
        isInitOrThrow();
        return provideSDKProcessor().return_(cpcResponse, config.context, amexSplit);
    }

    @Override
    public ReturnResponse return_(String cpcResponse, Boolean amexSplit, EMVStatusListener listener) {
        isInitOrThrow();
        return provideSDKProcessor().return_(cpcResponse, config.context, amexSplit, listener);
    }

    @Override
    public void returnSwipe(String cpcResponse) {
        isInitOrThrow();
        provideSDKProcessor().returnSwipe(cpcResponse, config.context);
    }

    @Override
    public PrintResponse print(String cpcResponse) {
        isInitOrThrow();
        return provideSDKProcessor().print(cpcResponse, config.context);
    }

    @Override
    public PrintResponse printString(String cpcResponse) {
        isInitOrThrow();
        return provideSDKProcessor().printString(cpcResponse, config.context);
    }

    @Override
    public StatusResponse status(String cpcResponse) {
        isInitOrThrow();
        return provideSDKProcessor().status(cpcResponse, config.context);
    }

    @Override
    public SearchResponse search(String cpcResponse) {
        isInitOrThrow();
        return provideSDKProcessor().search(cpcResponse, config.context);
    }

    @Override
    public ReportResponse report(String cpcResponse) {
        isInitOrThrow();
        return provideSDKProcessor().report(cpcResponse, config.context);
    }

    /**
     * Unlike the other operations, genKey passes no context to the processor.
     */
    @Override
    public KeyResponse genKey(String cpcResponse) {
        isInitOrThrow();
        return provideSDKProcessor().genKey(cpcResponse);
    }

    @Override
    public BatchCloseResponse closeBatch(String cpcResponse) {
        isInitOrThrow();
        return provideSDKProcessor().closeBatch(cpcResponse, config.context);
    }

    @Override
    public void cancelTransaction() {
        isInitOrThrow();
        provideSDKProcessor().cancelTransaction(config.context);
    }

    /**
     * Every public operation calls this first, so using the SDK before init fails with a
     * RuntimeException instead of a null config.
     */
    private void isInitOrThrow() {
        if(!isInitialized()) {
            throw new RuntimeException("Should call init(?) first.");
        }
    }

    /**
     * Picks the processor named in the device profile; null when it is neither TSYS nor NAB.
     * */
    private OlaPayProcessorsMethods provideSDKProcessor() {
        // The profile is fetched on every call, so which processor serves a given call follows
        // what the profile reports at that moment. An instance created earlier for the other
        // processor stays cached.
        ProfileResponse profileResponse = Settings.getProfileInstance(config.context);
        OlaPayProcessorsMethods providedSDK = null;

        if (profileResponse.device.processor.equals("TSYS")) {
            if (tsys == null) {
                // This uses the same class lock as getInstance, and it is checked twice, so
                // concurrent first calls build at most one TSYS and one NAB per facade.
                synchronized (OlaPay.class) {
                    if (tsys == null) {
                        tsys = new TSYS(this);
                    }
                }
            }
            providedSDK = tsys;
        } else if (profileResponse.device.processor.equals("NAB")) {
            if (nab == null) {
                synchronized (OlaPay.class) {
                    if (nab == null) {
                        nab = new NAB(this);
                    }
                }
            }
            providedSDK = nab;
        }
        return providedSDK;
    }

    public final static class OlaPayConfigBuilder {

        private OlaPayConfig olaPayConfig;

        private OlaPayConfigBuilder() {
            olaPayConfig = new OlaPayConfig();
        }

        /**
         * The only way to get a builder; a null context is rejected, because init and every
         * forwarded call use it.
         */
        public static OlaPayConfigBuilder newBuilder(Context context) {

            if(context == null) {
                throw new RuntimeException("context should be not null");
            }

            OlaPayConfigBuilder olaPayConfigBuilder = new OlaPayConfigBuilder();
            olaPayConfigBuilder.olaPayConfig.context = context;
            Log.d("OlaPayConfigBuilder", "OlaPayConfigBuilder initialized");

            return olaPayConfigBuilder;
        }

        /**
         * If this is never called the flag stays false, so init starts no HTTP server.
         */
        public OlaPayConfigBuilder isHttpServerEnabled(boolean isHttpServerEnabled) {
            olaPayConfig.isHttpServerEnabled = isHttpServerEnabled;
            return this;
        }

        public OlaPayConfigBuilder isReleaseUrls(boolean isReleaseUrls) {
            olaPayConfig.isReleaseUrls = isReleaseUrls;
            return this;
        }

        /**
         * The builder returns its own config object rather than a copy, so setters called after
         * build still change the returned config.
         */
        public OlaPayConfig build() {
            Log.d("OlaPayConfigBuilder", "OlaPayConfigBuilder built");
            return olaPayConfig;
        }
    }

    public final static class OlaPayConfig {
        public Context context;
        public boolean isHttpServerEnabled;
        public boolean isReleaseUrls;
    }

    /**
     * Each call returns a new filter for the SDK's error-catch broadcast action, which a receiver
     * can be registered with.
     */
    public static IntentFilter getErrorCatchIntentFilter() {
        return new IntentFilter("tspay_sdk_error_catch_filter");
    }
}
