// Stand-in for the OlaPay SDK's public API (com.zenvevo.olapaysdk.OlaPaySDKMethods), the interface the OlaPay facade implements: every call takes the request as JSON.
package com.zenvevo.olapaysdk;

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

public interface OlaPaySDKMethods {
    AuthorizeResponse authorize(String cpcResponse, Boolean amexSplit);

    AuthorizeResponse authorize(String cpcResponse, Boolean amexSplit, EMVStatusListener listener);

    void authorizeSwipe(String cpcResponse);

    CaptureResponse capture(String cpcResponse);

    VoidResponse void_(String cpcResponse);

    SaleResponse sale(String cpcResponse, Boolean amexSplit);

    SaleResponse sale(String cpcResponse, Boolean amexSplit, EMVStatusListener listener);

    void saleSwipe(String cpcResponse);

    DebitResponse debit(String cpcResponse, Boolean amexSplit);

    TipAdjustResponse tip(String cpcResponse);

    ReturnResponse return_(String cpcResponse, Boolean amexSplit);

    ReturnResponse return_(String cpcResponse, Boolean amexSplit, EMVStatusListener listener);

    void returnSwipe(String cpcResponse);

    PrintResponse print(String cpcResponse);

    PrintResponse printString(String cpcResponse);

    StatusResponse status(String cpcResponse);

    SearchResponse search(String cpcResponse);

    ReportResponse report(String cpcResponse);

    KeyResponse genKey(String cpcResponse);

    BatchCloseResponse closeBatch(String cpcResponse);

    void cancelTransaction();
}
