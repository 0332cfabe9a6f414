// Stand-in for the Converge commerce SDK's ECLTransactionProcessorInterface (creates transactions and tenders and runs them).
package com.fenterio.commerce;

import com.fenterio.commerce.common.ECCError;
import com.fenterio.commerce.datatype.ECLMoney;
import com.fenterio.commerce.datatype.ECLTransactionLevel3Info;

import java.util.EnumSet;

public interface ECLTransactionProcessorInterface {
    EnumSet<ECLTenderType> getSupportedTenders();

    EnumSet<ECLTenderType> getSupportedTendersForTransaction(ECLTransactionType type);

    EnumSet<ECLTransactionType> getSupportedTransactions();

    EnumSet<ECLCardType> getSupportedCardTypesForCardTransaction(ECLTransactionType type);

    EnumSet<ECLCardEntryType> getSupportedCardEntryTypesForCardTransaction(ECLTransactionType type);

    ECLCashTenderInterface createCashTender();

    ECLCardTenderInterface createCardTender();

    ECLCurrencyTransactionInterface createSaleTransactionWithSubtotal(ECLMoney subtotal);

    ECLCurrencyTransactionInterface createLevel3SaleTransactionWithSubtotal(ECLMoney subtotal, ECLTransactionLevel3Info level3Info);

    ECLCurrencyTransactionInterface createPreAuthTransactionWithSubtotal(ECLMoney subtotal);

    ECLCurrencyTransactionInterface createLevel3PreAuthTransactionWithSubtotal(ECLMoney subtotal, ECLTransactionLevel3Info level3Info);

    ECLCurrencyTransactionInterface createPreAuthIncrementTransactionWithSubtotal(ECLMoney subtotal, String originalTransactionIdentifier);

    ECLPreAuthTransactionInterface createPreAuthCompleteTransactionWithTotal(ECLMoney total, String originalTransactionIdentifier);

    ECLPreAuthTransactionInterface createPreAuthDeleteTransactionWithTotal(ECLMoney total, String originalTransactionIdentifier);

    ECLLinkedRefundTransactionInterface createLinkedRefundTransactionWithTotal(ECLMoney total, String originalTransactionIdentifier);

    ECLStandaloneRefundTransactionInterface createStandaloneRefundTransactionWithTotal(ECLMoney total);

    ECLVoidTransactionInterface createVoidTransactionWithTotal(ECLMoney total, String originalTransactionIdentifier);

    ECLOctMoneyTransferTransactionInterface createOctMoneyTransferTransactionWithTotal(ECLMoney total, String originalTransactionIdentifier) throws ECLCommerceException;

    ECLTipAdjustTransactionInterface createTipAdjustTransaction(String originalTransactionIdentifier, ECLMoney amount, boolean amountCardVerified) throws ECLCommerceException;

    ECLBalanceInquiryTransactionInterface createBalanceInquiryTransaction();

    ECLOctFundingTransactionInterface createOctFundingTransaction() throws ECLCommerceException;

    void processTransaction(ECLTransactionInterface transaction, ECLTenderInterface tender, ECLTransactionProcessingListener listener);

    void continueProcessingTransaction(ECLTransactionInterface transaction, ECLTenderInterface tender, ECLTransactionProcessingListener listener);

    /** Null when the cancel was started, else why it cannot be. */
    ECCError cancelTransaction(ECLTransactionInterface transaction, ECLTenderInterface tender, ECLTransactionProcessingListener listener);

    /** Asks the host for the surcharge or service fee on an amount. */
    ECCError calculateExtraCharge(ECLMoney amount, ECLExtraChargeCalculationNotification notification);
}
