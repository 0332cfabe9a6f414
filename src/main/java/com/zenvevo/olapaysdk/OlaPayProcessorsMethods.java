/*
 * Defines the contract each payment processor implementation fulfils for OlaPay's forwarding
 * calls. Every operation takes the raw cpcResponse string, and all but genKey also take the
 * Android context from the active config. Operations named with Swipe return nothing, while the
 * rest return a typed response model. Authorize, sale and return each also have an overload taking
 * an EMVStatusListener for status callbacks during an EMV transaction. The interface extends
 * Serializable, so any implementation must satisfy Java serialization for it.
 */
package com.zenvevo.olapaysdk;

import android.content.Context;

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

import java.io.Serializable;

public interface OlaPayProcessorsMethods extends Serializable {

    /**
     * The amexSplit flag comes straight from OlaPay's caller, unchanged.
     */
    AuthorizeResponse authorize(String cpcResponse, Context context, Boolean amexSplit);

    AuthorizeResponse authorize(String cpcResponse, Context context, Boolean amexSplit, EMVStatusListener emvStatusListener);

    void authorizeSwipe(String cpcResponse, Context context);

    CaptureResponse capture(String cpcResponse, Context context);

    VoidResponse void_(String cpcResponse, Context context);

    SaleResponse sale(String cpcResponse, Context context, Boolean amexSplit);

    SaleResponse sale(String cpcResponse, Context context, Boolean amexSplit, EMVStatusListener emvStatusListener);

    void saleSwipe(String cpcResponse, Context context);

    DebitResponse debit(String cpcResponse, Context context, Boolean amexSplit);

    TipAdjustResponse tip(String cpcResponse, Context context);

    ReturnResponse return_(String cpcResponse, Context context, Boolean amexSplit);

    ReturnResponse return_(String cpcResponse, Context context, Boolean amexSplit, EMVStatusListener emvStatusListener);

    void returnSwipe(String cpcResponse, Context context);

    PrintResponse print(String cpcResponse, Context context);

    PrintResponse printString(String cpcResponse, Context context);

    StatusResponse status(String cpcResponse, Context context);

    SearchResponse search(String cpcResponse, Context context);

    ReportResponse report(String cpcResponse, Context context);

    /**
     * The only operation called without a context, so implementations cannot rely on one here.
     */
    KeyResponse genKey(String cpcResponse);

    BatchCloseResponse closeBatch(String cpcResponse, Context context);

    /**
     * The only operation with no cpcResponse argument; OlaPay calls it with just the config's
     * context.
     */
    void cancelTransaction(Context context);

}
