// Stand-in for the Converge commerce SDK's ECLDefaultCommerceFactory (the SDK's own transactions, receipts and formatter, used unless an integration sets another factory).
package com.fenterio.commerce;

import com.fenterio.commerce.datatype.ECLExtraChargeType;
import com.fenterio.commerce.datatype.ECLMoney;
import com.fenterio.commerce.datatype.ECLTaxType;
import com.fenterio.commerce.datatype.ECLTransactionLevel3Info;

public class ECLDefaultCommerceFactory implements IECLCommerceFactory {
    @Override
    public ECLCurrencyTransactionInterface createCurrencyTransaction(ECLMoney subtotal, ECLTransactionType type, ECLTransactionLevel3Info level3Info) {
        // no terminal configuration here, so IVU taxes stay off for such a transaction
        return new CurrencyTransaction(subtotal, type, null, level3Info);
    }

    @Override
    public ECLStandaloneRefundTransactionInterface createStandaloneRefundTransaction(ECLMoney total) {
        return new StandaloneRefundTransaction(total);
    }

    /** A lookup by amount only; the card is not identified. */
    @Override
    public ECLExtraChargeLookupData createExtraChargeLookupData(Transaction transaction, ECLExtraChargeType type) {
        return new ECLExtraChargeLookupData(ECLExtraChargeLookupData.ExtraChargeLookupDataType.NONE, null, type, true);
    }

    @Override
    public ReceiptFormatter2 createFormatterForReceipt(ReceiptInfoProvider receiptInfo, FormatProvider formatProvider) {
        return new SingleReceiptFormatter(receiptInfo, formatProvider);
    }

    @Override
    public boolean isTaxTypeSupported(ECLTaxType type) {
        return type != null;
    }

    @Override
    public TransactionReceipt createTransactionReceipt(ECLTransactionInterface transaction, ECLTenderInterface tender, ECLTransactionOutcome outcome) {
        return new TransactionReceipt(transaction, tender, outcome);
    }

    @Override
    public HistoricalReceipt createHistoricalReceipt(ECLTransactionSearchResult searchResult) {
        return new HistoricalReceipt(searchResult);
    }
}
