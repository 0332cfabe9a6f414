// Stand-in for the Converge commerce SDK's IECLCommerceFactory (the objects an integration may replace: transactions, receipts, formatters, extra charge lookups).
package com.fenterio.commerce;

import com.fenterio.commerce.datatype.ECLExtraChargeType;
import com.fenterio.commerce.datatype.ECLMoney;
import com.fenterio.commerce.datatype.ECLTaxType;
import com.fenterio.commerce.datatype.ECLTransactionLevel3Info;

public interface IECLCommerceFactory extends ECLCommerceFactoryInterface {
    ECLCurrencyTransactionInterface createCurrencyTransaction(ECLMoney subtotal, ECLTransactionType type, ECLTransactionLevel3Info level3Info);

    ECLStandaloneRefundTransactionInterface createStandaloneRefundTransaction(ECLMoney total);

    ECLExtraChargeLookupData createExtraChargeLookupData(Transaction transaction, ECLExtraChargeType type);

    ReceiptFormatter2 createFormatterForReceipt(ReceiptInfoProvider receiptInfo, FormatProvider formatProvider);

    boolean isTaxTypeSupported(ECLTaxType type);
}
