// Stand-in for the Converge commerce SDK's ECLReceiptProcessorInterface (makes receipts and sends them to a printer, e-mail, SMS or file).
package com.fenterio.commerce;

import com.fenterio.commerce.datatype.ECLLanguageInformation;

import java.io.File;
import java.util.List;

public interface ECLReceiptProcessorInterface {
    ECLReceiptInterface createReceiptForCurrentTransaction(ECLTransactionInterface transaction, ECLTenderInterface tender, ECLTransactionOutcome outcome, ECLAccountInformation accountInformation);

    ECLReceiptInterface createReceiptForCurrentTransaction(ECLTransactionInterface transaction, ECLTenderInterface tender, ECLTransactionOutcome outcome, ECLAccountInformation accountInformation, ECLLanguageInformation language);

    ECLReceiptInterface createReceiptForHistoricalTransaction(ECLTransactionSearchResult searchResult);

    List<ECLReceiptOutputType> supportedOutputsForCurrentTransaction();

    List<ECLReceiptOutputType> supportedOutputsForHistoricalTransaction();

    void printReceipt(ECLReceiptInterface receipt, ECLPrinterInterface printer, ECLReceiptProcessingListener listener);

    void emailReceipt(ECLReceiptInterface receipt, String emailAddress, ECLReceiptProcessingListener listener);

    void emailReceipt(ECLReceiptInterface receipt, String emailAddress, boolean isHtml, ECLReceiptProcessingListener listener);

    void smsReceipt(ECLReceiptInterface receipt, String phoneNumber, ECLReceiptProcessingListener listener);

    void saveReceiptToFile(ECLReceiptInterface receipt, ECLReceiptProcessingListener listener, File outputDirectory);

    void generateReceiptText(ECLReceiptInterface receipt, ECLReceiptContentListener listener);
}
