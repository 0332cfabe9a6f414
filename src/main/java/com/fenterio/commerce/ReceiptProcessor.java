/*
 * Validates receipt requests, routes them to a printer, email, SMS, file or text output, and
 * builds receipts for current or historical transactions. Each public output method drops a null
 * listener with a warning and posts nothing. Otherwise it posts a task to the dispatcher, which
 * wraps the listener in a dispatching listener built with queue. The task then checks, in order:
 * null arguments, whether the receipt type supports the output, the target, the receipt itself,
 * and finally the matching prv or write method. The receipt-creation methods run synchronously,
 * read the account through a weak reference, and build receipts with the extension's commerce
 * factory.
 */
package com.fenterio.commerce;

import com.fenterio.commerce.common.ECCError;
import com.fenterio.commerce.datatype.ECLLanguageInformation;
import com.fenterio.commerce.datatype.ECLLanguageUtils;
import com.fenterio.commerce.datatype.logging.CommerceLogger;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Internal class that implements the functionality of the ECLReceiptProcessorInterface.
 */
abstract class ReceiptProcessor implements ECLReceiptProcessorInterface
{
    private static final Logger logger = LoggerFactory.getLogger(ReceiptProcessor.class);
    private static final CommerceLogger commerceLogger = CommerceLogger.getLogger(logger);

    /**
     * Passed to every dispatching listener wrapper the tasks create; the work itself is posted to
     * dispatcher, not to this queue.
     */
    protected ECLDispatcher queue;
    /**
     * Held weakly, so the account can be collected while this processor lives; every read goes
     * through get() and copes with null.
     */
    protected WeakReference<Account> account;
    
    private ECLDispatcher dispatcher;
    
    protected ReceiptProcessor(ECLDispatcher queue, Account account)
    {
        this.queue = queue;
        this.account = new WeakReference<>(account);
        // Taken from the global factories once at construction, so every later request posts to
        // this same dispatcher.
        dispatcher = ECLCommerce.commerceFactories.getDispatcher();
    }

    @Override
    public void printReceipt(final ECLReceiptInterface eclri, final ECLPrinterInterface eclpi, final ECLReceiptProcessingListener listener)
    {
        // With no listener there is nowhere to report success or failure, so the request is
        // dropped before any task is posted.
        if(listener == null)
        {
            commerceLogger.warn("ECLReceiptProcessingListener null in ReceiptProcessor. Receipt not printed");
            return;
        }

        // The method returns before this task runs, so results arrive only through the listener.
        dispatcher.postRunnable(() -> {
            DispatchingReceiptProcessingListener dispatchingListener = new DispatchingReceiptProcessingListener(listener, queue);

            // The receipt and the printer are both required; a missing one is reported as NotSent,
            // possibly with a null receipt.
            if(null == eclri || null == eclpi)
            {
                dispatchingListener.receiptDidFail(eclri, ECLReceiptOutputType.PRINTER, new ECLCommerceError(ECLCommerceError.Codes.ECLTransactionReceiptNotSent));
                return;
            }

            // The supported outputs depend only on the receipt type; for example, a type outside
            // TRANSACTION and HISTORICAL gets an empty list and fails here.
            List<ECLReceiptOutputType> supported = getSupportedOutputs(eclri);

            if(!supported.contains(ECLReceiptOutputType.PRINTER))
            {
                // Not supported
                dispatchingListener.receiptDidFail(eclri, ECLReceiptOutputType.PRINTER, new ECLCommerceError(ECLCommerceError.Codes.ECLTransactionReceiptValidationUnsupportedOutputType));
                return;
            }

            // The printer is validated first, and the receipt only if the printer passes, so at
            // most one error reaches the listener.
            ECLCommerceError validationErrors = eclpi.validate();

            if(validationErrors == null)
            {
                validationErrors = eclri.validate();
            }

            if(validationErrors != null)
            {
                dispatchingListener.receiptDidFail(eclri, ECLReceiptOutputType.PRINTER, validationErrors);
            }
            else
            {
                // The cast requires the receipt to be a ReceiptBase.
                prvPrintReceipt((ReceiptBase)eclri, eclpi, dispatchingListener);
            }
        });

        // Logged when the task is posted, which can be before printing starts or finishes.
        commerceLogger.info("printReceipt exit");
    }

    @Override
    public void emailReceipt(final ECLReceiptInterface eclri, final String emailAddress, final ECLReceiptProcessingListener listener)
    {
        // Delegates with isHtml set to false.
        emailReceipt(eclri, emailAddress, false, listener);
    }

    @Override
    public void emailReceipt(final ECLReceiptInterface eclri, final String emailAddress, final boolean isHtml, final ECLReceiptProcessingListener listener)
    {
        if(listener == null)
        {
            commerceLogger.warn("ECLReceiptProcessingListener null in ReceiptProcessor. Receipt not emailed");
            return;
        }
        dispatcher.postRunnable(() -> {
            DispatchingReceiptProcessingListener dispatchingListener = new DispatchingReceiptProcessingListener(listener, queue);

            // A missing receipt is reported with a null receipt and the NotSent code.
            if(null == eclri)
            {
                dispatchingListener.receiptDidFail(null, ECLReceiptOutputType.EMAIL, new ECLCommerceError(ECLCommerceError.Codes.ECLTransactionReceiptNotSent));
                return;
            }

            List<ECLReceiptOutputType> supported = getSupportedOutputs(eclri);

            if(!supported.contains(ECLReceiptOutputType.EMAIL))
            {
                // Not supported
                dispatchingListener.receiptDidFail(eclri, ECLReceiptOutputType.EMAIL, new ECLCommerceError(ECLCommerceError.Codes.ECLTransactionReceiptValidationUnsupportedOutputType));
                return;
            }

            // The address must only be non-blank; its format is not checked here, and a null
            // result means it passed.
            ECLCommerceError validationErrors = validateEmailAddress(emailAddress);

            if(validationErrors == null)
            {
                validationErrors = eclri.validate();
            }

            if(validationErrors != null)
            {
                dispatchingListener.receiptDidFail(eclri, ECLReceiptOutputType.EMAIL, validationErrors);
            }
            else
            {
                // In this class prvEmailReceipt does nothing and never calls the listener; a
                // subclass must supply the sending and the callback.
                prvEmailReceipt((ReceiptBase)eclri, emailAddress, isHtml, dispatchingListener);
            }
        });
    }

    @Override
    public void smsReceipt(final ECLReceiptInterface eclri, final String phoneNumber, final ECLReceiptProcessingListener listener)
    {
        if(listener == null)
        {
            commerceLogger.warn("ECLReceiptProcessingListener null in ReceiptProcessor. Receipt not SMS-ed");
            return;
        }

        dispatcher.postRunnable(() -> {
            DispatchingReceiptProcessingListener dispatchingListener = new DispatchingReceiptProcessingListener(listener, queue);

            if(null == eclri)
            {
                dispatchingListener.receiptDidFail(null, ECLReceiptOutputType.SMS, new ECLCommerceError(ECLCommerceError.Codes.ECLTransactionReceiptNotSent));
                return;
            }

            List<ECLReceiptOutputType> supported = getSupportedOutputs(eclri);

            if(!supported.contains(ECLReceiptOutputType.SMS))
            {
                // Not supported
                dispatchingListener.receiptDidFail(eclri, ECLReceiptOutputType.SMS, new ECLCommerceError(ECLCommerceError.Codes.ECLTransactionReceiptValidationUnsupportedOutputType));
                return;
            }

            // The number must only be non-blank, and it is checked before the receipt is
            // validated.
            ECLCommerceError validationErrors = validatePhoneNumber(phoneNumber);

            if(validationErrors == null)
            {
                validationErrors = eclri.validate();
            }

            if(validationErrors != null)
            {
                // Validation errors
                dispatchingListener.receiptDidFail(eclri, ECLReceiptOutputType.SMS, validationErrors);
            }
            else
            {
                // As with email, the base prvSmsReceipt is empty, so the listener only hears back
                // when a subclass overrides it.
                prvSmsReceipt((ReceiptBase)eclri, phoneNumber, dispatchingListener);
            }
        });
    }

    @Override
    public void saveReceiptToFile(final ECLReceiptInterface eclri, final ECLReceiptProcessingListener listener, final File outputDirectory)
    {
        if(listener == null)
        {
            commerceLogger.warn("ECLReceiptProcessingListener null in ReceiptProcessor. Receipt not saved");
            return;
        }

        dispatcher.postRunnable(() -> {
            DispatchingReceiptProcessingListener dispatchingListener = new DispatchingReceiptProcessingListener(listener, queue);

            // Logged as well as reported, unlike the print, email and SMS paths.
            if(null == eclri)
            {
                commerceLogger.error("required parameter 'receipt' is null, receipt not saved");
                dispatchingListener.receiptDidFail(null, ECLReceiptOutputType.FILE, new ECLCommerceError(ECLCommerceError.Codes.ECLTransactionReceiptNotSent));
                return;
            }

            List<ECLReceiptOutputType> supported = getSupportedOutputs(eclri);

            if(!supported.contains(ECLReceiptOutputType.FILE))
            {
                // Not supported
                dispatchingListener.receiptDidFail(eclri, ECLReceiptOutputType.FILE, new ECLCommerceError(ECLCommerceError.Codes.ECLTransactionReceiptValidationUnsupportedOutputType));
                return;
            }

            // Unlike the other outputs there is no target to validate; a null outputDirectory is
            // allowed and handled when the file is written.
            ECLCommerceError validationErrors = eclri.validate();

            if(validationErrors != null)
            {
                dispatchingListener.receiptDidFail(eclri, ECLReceiptOutputType.FILE, validationErrors);
            }
            else
            {
                writeReceiptToFile((ReceiptBase)eclri, dispatchingListener, outputDirectory);
            }
        });
    }

    @Override
    public void generateReceiptText(final ECLReceiptInterface eclri, final ECLReceiptContentListener listener)
    {
        if(listener == null)
        {
            commerceLogger.warn("ECLReceiptProcessingListener null in ReceiptProcessor. Receipt not saved");
            return;
        }

        dispatcher.postRunnable(() -> {
            // A content listener wrapper is used because this path also delivers the generated
            // text, not just success or failure.
            DispatchingReceiptContentListener dispatchingListener = new DispatchingReceiptContentListener(listener, queue);

            if(null == eclri)
            {
                commerceLogger.error("required parameter 'receipt' is null, receipt not saved");
                // A null receipt here reports the Failure code rather than NotSent.
                dispatchingListener.receiptDidFail(null, ECLReceiptOutputType.TEXT, new ECLCommerceError(ECLCommerceError.Codes.ECLTransactionReceiptFailure));
                return;
            }

            // No supported-output check is made for TEXT, so any receipt type that validates goes
            // on to text generation.
            ECLCommerceError validationErrors = eclri.validate();

            if(validationErrors != null)
            {
                dispatchingListener.receiptDidFail(eclri, ECLReceiptOutputType.TEXT, validationErrors);
            }
            else
            {
                prvGenerateReceiptText((ReceiptBase)eclri, dispatchingListener);
            }

        });
    }

    /**
     * Returns null when valid; for example, null, "" and "   " (empty after trim) all give
     * NoEmailAddress.
     */
    ECLCommerceError validateEmailAddress(String emailAddress)
    {
        if(emailAddress == null || emailAddress.trim().isEmpty())
        {
            return new ECLCommerceError(ECLCommerceError.Codes.ECLTransactionReceiptValidationNoEmailAddress);
        }

        return null;
    }

    /**
     * Same rule as the email check: a null or whitespace-only number gives NoPhoneNumber, and
     * anything else passes.
     */
    ECLCommerceError validatePhoneNumber(String phoneNumber)
    {
        if(phoneNumber == null || phoneNumber.trim().isEmpty())
        {
            return new ECLCommerceError(ECLCommerceError.Codes.ECLTransactionReceiptValidationNoPhoneNumber);
        }
        else
        {
            return null;
        }
    }

    /**
     * The receipt's type must be non-null, because a switch on a null enum throws
     * NullPointerException.
     */
    List<ECLReceiptOutputType> getSupportedOutputs(ECLReceiptInterface eclri)
    {
        ECLReceiptInterface.ECLReceiptType type = eclri.getType();

        switch(type)
        {
            case TRANSACTION:
                return supportedOutputsForCurrentTransaction();
            case HISTORICAL:
                return supportedOutputsForHistoricalTransaction();
            default:
                // A fresh empty list makes every supported-output check fail with
                // UnsupportedOutputType for such receipts.
                return new ArrayList<>(); //intentionally empty - unsupported
        }
    }

    /**
     * The transaction, tender and outcome are required; the account information is optional. On
     * failure this logs and returns null rather than throwing.
     */
    @Override
    public ECLReceiptInterface createReceiptForCurrentTransaction(ECLTransactionInterface eclti, ECLTenderInterface eclti1, ECLTransactionOutcome eclto, ECLAccountInformation eclai)
    {
        if(null == eclti || null == eclti1 || null == eclto)
        {
            commerceLogger.error("a required input parameter was null, unable to create receipt");
            return null;
        }

        // If the account has been collected, no receipt is created even when every argument is
        // present.
        Account ocAccount = account.get();

        if(null == ocAccount)
        {
            commerceLogger.error("couldn't retrieve account");
            return null;
        }

        ECLCommerceFactoryInterface factory = ECLCommerceExtension.Instance.getCommerceFactory();

        TransactionReceipt receipt = factory.createTransactionReceipt(eclti, eclti1, eclto);

        // Explicit account information takes precedence; otherwise the account's own information
        // is used.
        receipt.setAccountInformation(eclai == null ? ocAccount.getAccountInformation() : eclai);

        return receipt;
    }

    @Override
    public ECLReceiptInterface createReceiptForCurrentTransaction(ECLTransactionInterface eclti, ECLTenderInterface eclti1, ECLTransactionOutcome eclto, ECLAccountInformation eclai, ECLLanguageInformation eclli)
    {
        // Same as the overload above, except that the language information is also required.
        if(null == eclti || null == eclti1 || null == eclto || (null == eclli))
        {
            commerceLogger.error("a required input parameter was null, unable to create receipt");
            return null;
        }

        Account ocAccount = account.get();

        if(null == ocAccount)
        {
            commerceLogger.error("couldn't retrieve account");
            return null;
        }

        ECLCommerceFactoryInterface factory = ECLCommerceExtension.Instance.getCommerceFactory();

        TransactionReceipt receipt = factory.createTransactionReceipt(eclti, eclti1, eclto);

        receipt.setAccountInformation(eclai == null ? ocAccount.getAccountInformation() : eclai);

        // An unsupported language still produces a receipt, localized for the fallback language
        // that ECLLanguageUtils picks.
        if(ECLLanguageUtils.isLanguageSupported(eclli))
        {
            receipt.setLocale(LocalizedStrings.localeFor(eclli));
        }
        else
        {
            receipt.setLocale(LocalizedStrings.localeFor(ECLLanguageUtils.getFallbackLanguage(eclli)));
        }

        return receipt;
    }

    @Override
    public ECLReceiptInterface createReceiptForHistoricalTransaction(ECLTransactionSearchResult eclTransationSearchResult)
    {
        if (eclTransationSearchResult == null)
        {
            commerceLogger.error("search result parameter was null, unable to create receipt");
            return null;
        }

        ECLCommerceFactoryInterface factory = ECLCommerceExtension.Instance.getCommerceFactory();
        HistoricalReceipt receipt = factory.createHistoricalReceipt(eclTransationSearchResult);

        // Unlike the current-transaction path, a collected account is not an error here; the
        // receipt is returned without account information.
        Account ocAccount = account.get();
        if(ocAccount != null)
        {
            receipt.setAccountInformation(ocAccount.getAccountInformation());
        }

        return receipt;
    }

    /**
     * Formats the receipt as text and passes the result to the content listener
     * @param receipt receipt containing all the information for the output
     * @param contentListener instance that will receive the {@code receipt}
     */
    protected void prvGenerateReceiptText(ReceiptBase receipt, DispatchingReceiptContentListener contentListener)
    {
        // The provider takes its alignment bytes and line width from the content listener, so the
        // formatter lays text out to that listener's settings.
        FormatProvider formatProvider = new ReceiptToTextFormatProvider(contentListener);
        ReceiptFormatter2 formatter = createFormatter(receipt, formatProvider);
        if (formatter != null)
        {
            try {
                byte[] bytes = formatter.generate();
                // The contents are delivered before success is reported, so the listener has the
                // text by the time it sees success.
                contentListener.notifyReceiptContents(receipt, new String(bytes));
                contentListener.receiptDidSucceed(receipt, ECLReceiptOutputType.TEXT);
            }
            catch (IOException ioException)
            {
                // A formatting IOException reports Failure, matching the code used for a missing
                // formatter below.
                contentListener.receiptDidFail(receipt, ECLReceiptOutputType.TEXT, new ECLCommerceError(ECLCommerceError.Codes.ECLTransactionReceiptFailure));
            }
        }
        else
        {
            commerceLogger.warn("Failed to create formatter");
            contentListener.receiptDidFail(receipt, ECLReceiptOutputType.TEXT, new ECLCommerceError(ECLCommerceError.Codes.ECLTransactionReceiptFailure));
        }
    }

    /**
     * Writes the formatted receipt to "TransactionReceipt<id>.txt", so transaction identifier 123
     * gives TransactionReceipt123.txt and an existing file of that name is overwritten. Only
     * ReceiptInfoProvider receipts are written; any other is reported as NotSent.
     */
    protected void writeReceiptToFile(ReceiptBase receipt, ECLReceiptProcessingListener listener, File outputDirectory)
    {
        // Stays null if opening the file fails; the finally block uses that to report NotSent.
        FileOutputStream receiptWriter = null;
        ECLCommerceError outputError = null;

        if(receipt instanceof ReceiptInfoProvider)
        {
            try
            {
                // The name comes only from the transaction identifier, so saving the same
                // transaction twice overwrites the first file.
                String filename = "TransactionReceipt" + ((ReceiptInfoProvider) receipt).getTransactionIdentifier() + ".txt";

                if(outputDirectory == null)
                {
                    // With no directory, the name is resolved against the process working
                    // directory.
                    receiptWriter = new FileOutputStream(filename);
                }
                else
                {
                    File file = new File(outputDirectory, filename);
                    // Opening the stream creates or truncates the file before formatting, so a
                    // failure after this point can leave an empty or partial file.
                    receiptWriter = new FileOutputStream(file);
                    commerceLogger.info("SaveTo " + file.getAbsolutePath());
                }

                // Uses the file-specific provider, not the one built for the text path.
                ReceiptFormatter2 formatter = createFormatter(receipt, new ReceiptToFileFormatProvider());
                if (formatter != null)
                {
                    receiptWriter.write(formatter.generate());
                }
                else
                {
                    commerceLogger.warn("Failed to create formatter");
                    outputError = new ECLCommerceError(ECLCommerceError.Codes.ECLTransactionReceiptNotSent);
                }
            }
            catch(IOException e)
            {
                commerceLogger.warn("An IOException occurred while writing receipt to file: ");
                commerceLogger.warn(e.getLocalizedMessage());
                // Also catches a failure to open the file, after which receiptWriter is still
                // null.
                outputError = new ECLCommerceError(ECLCommerceError.Codes.ECLTransactionReceiptNotSent);
            }
            finally
            {
                try
                {
                    // The close result can replace an earlier error, but every error path here
                    // sets NotSent, so the code reported is the same.
                    if(receiptWriter != null)
                    {
                        receiptWriter.close();
                    }
                    else
                    {
                        commerceLogger.warn("Receipt writer was null");
                        outputError = new ECLCommerceError(ECLCommerceError.Codes.ECLTransactionReceiptNotSent);
                    }
                }
                catch(IOException e)
                {
                    commerceLogger.warn("An IOException occurred while writing receipt to file: ");
                    commerceLogger.warn(e.getLocalizedMessage());
                    outputError = new ECLCommerceError(ECLCommerceError.Codes.ECLTransactionReceiptNotSent);
                }
            }

            // Exactly one callback is made, after the stream has been closed.
            if(outputError == null)
            {
                listener.receiptDidSucceed(receipt, ECLReceiptOutputType.FILE);
            }
            else
            {
                listener.receiptDidFail(receipt, ECLReceiptOutputType.FILE, outputError);
            }
        }
        else
        {
            // A receipt that is not a ReceiptInfoProvider cannot be formatted, so it fails without
            // creating any file.
            listener.receiptDidFail(receipt, ECLReceiptOutputType.FILE, new ECLCommerceError(ECLCommerceError.Codes.ECLTransactionReceiptNotSent));
        }
    }

    protected void prvPrintReceipt(ReceiptBase receipt, ECLPrinterInterface eclpi, ECLReceiptProcessingListener listener)
    {
        // The printer must be a PrinterBase; it is passed to createFormatter as the format
        // provider, so its own formatting bytes shape the output.
        PrinterBase ocprinter = (PrinterBase)eclpi;
        commerceLogger.info("prvPrintReceipt");
        ECCError returnValue = null;

        try
        {
            ReceiptFormatter2 formatter = createFormatter(receipt, ocprinter);

            if (formatter == null)
            {
                commerceLogger.error("failed to create formatter");
                returnValue = new ECLCommerceError(ECLCommerceError.Codes.ECLTransactionReceiptNotSent);
            }
            else
            {
                byte[] receiptData = formatter.generate();
                // The printer reports success by returning null; any non-null error is passed to
                // the listener as is.
                returnValue = ocprinter.sendPrintBytes(receiptData);
            }
        }
        catch (Throwable t)
        {
            // Throwable is caught, so even runtime errors, including a failed cast, end in a
            // failure callback rather than leaving the listener waiting.
            commerceLogger.error("prvPrintReceipt", t);
            returnValue = new ECLCommerceError(ECLCommerceError.Codes.ECLTransactionReceiptNotSent);
        }

        // A null returnValue means neither the formatter nor the printer reported an error.
        if (returnValue == null)
        {
            listener.receiptDidSucceed(receipt, ECLReceiptOutputType.PRINTER);
        }
        else
        {
            listener.receiptDidFail(receipt, ECLReceiptOutputType.PRINTER, returnValue);
        }
    }

    /**
     * Returns null for receipts that are not a ReceiptInfoProvider, and passes on whatever the
     * factory returns, so every caller checks for null.
     */
    private ReceiptFormatter2 createFormatter (ReceiptBase receipt, FormatProvider formatProvider)
    {
        ReceiptFormatter2 formatter = null;

        if(receipt instanceof ReceiptInfoProvider)
        {
            ReceiptInfoProvider receiptInfo = (ReceiptInfoProvider) receipt;
            // The factory picks the formatter for this receipt; the provider decides the bytes for
            // alignment, fonts and images.
            formatter = ECLCommerceExtension.Instance.getCommerceFactory().createFormatterForReceipt(receiptInfo, formatProvider);
        }
        else
        {
            commerceLogger.error("getFormatterForReceipt - NULL");
        }

        return formatter;
    }

    /**
     * Empty hook: without an override, an email request that validates never calls its listener.
     */
    protected void prvEmailReceipt(ReceiptBase receipt, String emailAddressString, boolean isHtml, ECLReceiptProcessingListener listener)
    {
        // Do nothing before being overridden
    }

    /**
     * Empty hook: without an override, an SMS request that validates never calls its listener.
     */
    protected void prvSmsReceipt(ReceiptBase receipt, String phoneNumberString, ECLReceiptProcessingListener listener)
    {
        // Do nothing before being overridden
    }

}
