/*
 * Builds a request to email the receipt of an existing transaction. The ssl_ fields hold the
 * address and the flags that are sent, and by default only the customer gets a copy.
 */
package com.fenterio.commerce;

class EmailReceiptRequest extends AbstractConvergeRequest {
    public String ssl_update_email;
    public String ssl_email;
    public String ssl_txn_id;
    public String ssl_do_customer_email;
    public String ssl_do_merchant_email;

    public EmailReceiptRequest(ECLTerminalConfiguration terminalConfig, MerchantCredentials credentials, String emailAddress, String txnId) {
        super(terminalConfig, credentials, TransactionType.EMAILRECEIPT);
        // Surrounding whitespace is trimmed, so a null address throws NullPointerException here.
        this.ssl_email = emailAddress.trim();
        this.ssl_txn_id = txnId;

        // defaults
        this.ssl_do_customer_email = "T";
        this.ssl_do_merchant_email = "F";
    }

    public void alsoSendToMerchantEmailAddress() {
        this.ssl_do_merchant_email = "T";
    }

    /**
     * This flag uses Y/N, while the two recipient flags use T/F.
     */
    public void updateCustomerEmailAddressStoredInTransaction(boolean update) {
        if (update) {
            this.ssl_update_email = "Y";
        } else {
            this.ssl_update_email = "N";
        }
    }
}
