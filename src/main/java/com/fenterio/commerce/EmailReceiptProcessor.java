/*
 * Emails receipts on a background thread and reports every failure through the caller's listener.
 * For each receipt it reads the credentials and terminal configuration from the current account.
 * It then builds an EmailReceiptRequest keyed by the receipt's transaction identifier and can flag
 * the address to be stored with that transaction. Sending is handed to an
 * EmailReceiptTransportReceiver that uses the injected transport.
 */
package com.fenterio.commerce;

import com.fenterio.commerce.common.ECCError;
import com.fenterio.commerce.datatype.logging.CommerceLogger;

import java.util.Arrays;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

class EmailReceiptProcessor extends ReceiptProcessor
{
    private static final Logger logger = LoggerFactory.getLogger(EmailReceiptProcessor.class);
    private static final CommerceLogger commerceLogger = CommerceLogger.getLogger(logger);
    
    private ProxyAwareTransport emailSender;
    
    public EmailReceiptProcessor(ECLDispatcher dispatcher, Account account, ProxyAwareTransport emailSender)
    {
        super(dispatcher, account);
        this.emailSender = emailSender;
    }

    @Override
    public List<ECLReceiptOutputType> supportedOutputsForCurrentTransaction()
    {
        // The same three outputs, printer, email and file, are listed for both current and
        // historical transactions.
        return Arrays.asList(ECLReceiptOutputType.PRINTER, ECLReceiptOutputType.EMAIL, ECLReceiptOutputType.FILE);
    }

    @Override
    public List<ECLReceiptOutputType> supportedOutputsForHistoricalTransaction()
    {
        return Arrays.asList(ECLReceiptOutputType.PRINTER, ECLReceiptOutputType.EMAIL, ECLReceiptOutputType.FILE);
    }
    
    private MerchantCredentials getCredentials() {
        
        // The cast requires the account to hold a ConvergeAccount; an empty account yields null,
        // which prvEmailReceipt reports as invalid credentials.
        ConvergeAccount convergeAccount = (ConvergeAccount)this.account.get();
        if(convergeAccount==null)
            return null;
        
        return convergeAccount.buildCredentials();
        
    }
    
    private ECLTerminalConfiguration getTerminalConfiguration() {
        
        ConvergeAccount convergeAccount = (ConvergeAccount)this.account.get();
        // Returns null for an empty account, which prvEmailReceipt reports as an invalid terminal
        // configuration.
        return convergeAccount!=null?convergeAccount.getTerminalConfiguration():null;
        
    }

    @Override
    protected void prvEmailReceipt(final ReceiptBase receipt, final String emailAddress, final boolean storeCustomerEmail, final ECLReceiptProcessingListener listener)
    {
        commerceLogger.trace("send receipt via email: {}", receipt);
        
        // A new thread is started on every call, so this method returns at once and listener
        // callbacks arrive on that thread, not on the caller's.
        Thread thread = new Thread(() -> {
            // Only receipts that provide a transaction identifier can be emailed; any other
            // receipt fails with an unsupported-output error.
            if(receipt instanceof ReceiptInfoProvider)
            {
                
                MerchantCredentials credentials = getCredentials();
                // Credentials are checked before the configuration, so if both are missing only
                // the credentials error is reported.
                if(credentials==null) {

                    ECCError error = new ECLCommerceError(ECLCommerceError.Codes.ECLTransactionInvalidCredentials);
                    listener.receiptDidFail(receipt, ECLReceiptOutputType.EMAIL, error);
                    return;

                }
                
                ECLTerminalConfiguration configuration = getTerminalConfiguration();
                if(configuration == null) {

                    ECCError error = new ECLCommerceError(ECLCommerceError.Codes.ECLTransactionInvalidTerminalConfiguration);
                    listener.receiptDidFail(receipt, ECLReceiptOutputType.EMAIL, error);
                    return;
                }
                
                EmailReceiptRequest emailRequest = new EmailReceiptRequest(configuration, credentials, emailAddress, ((ReceiptInfoProvider)receipt).getTransactionIdentifier());
                
                // Storing the address with the transaction is requested only when
                // storeCustomerEmail is true; otherwise the request's default applies.
                if(storeCustomerEmail)
                    emailRequest.updateCustomerEmailAddressStoredInTransaction(true);

                new EmailReceiptTransportReceiver(emailRequest, listener).send(emailSender, receipt);
            }
            else
            {
                ECCError error = new ECLCommerceError(ECLCommerceError.Codes.ECLTransactionReceiptValidationUnsupportedOutputType);
                listener.receiptDidFail(receipt, ECLReceiptOutputType.EMAIL, error);
            }
        });
        
        thread.start();
    }
}
