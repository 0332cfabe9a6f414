/*
 * Static helpers that create tenders and follow-up transactions for an account. Each helper asks
 * account.getTransactionProcessor() for a new object, so a null account throws
 * NullPointerException. Refund, void and pre-auth helpers pass the amount, and where needed an
 * invoice number, straight to the processor. The linked refund also receives the original masked
 * account number, and one overload additionally limits the allowed card types.
 */
package cn.braretra.client.moby;

import com.fenterio.commerce.ECLAccountInterface;
import com.fenterio.commerce.ECLCardTenderInterface;
import com.fenterio.commerce.ECLCardType;
import com.fenterio.commerce.ECLCashTenderInterface;
import com.fenterio.commerce.ECLCurrencyTransactionInterface;
import com.fenterio.commerce.ECLLinkedRefundTransactionInterface;
import com.fenterio.commerce.ECLPreAuthTransactionInterface;
import com.fenterio.commerce.ECLStandaloneRefundTransactionInterface;
import com.fenterio.commerce.ECLVoidTransactionInterface;
import com.fenterio.commerce.datatype.ECLMoney;

import java.util.EnumSet;

public class CommerceCreator {

    /**
     * Creates the tender through the one-argument overload, then restricts it to the given card
     * types before returning it.
     */
    public static ECLCardTenderInterface createCardTender(ECLAccountInterface account, EnumSet<ECLCardType> cardOptions) {
        ECLCardTenderInterface cardTender = createCardTender(account);
        cardTender.setAllowedCardTypes(cardOptions);
        return cardTender;
    }

    public static ECLCardTenderInterface createCardTender(ECLAccountInterface account) {
        return account.getTransactionProcessor().createCardTender();
    }

    public static ECLCashTenderInterface createCashTender(ECLAccountInterface account) {
        return account.getTransactionProcessor().createCashTender();
    }

    /**
     * The original masked account number is set right after creation, so the returned refund
     * already carries it.
     */
    public static ECLLinkedRefundTransactionInterface createLinkedRefundTransaction(ECLAccountInterface account, ECLMoney amount, String invoiceNumber, String originalMaskedAccountNumber) {
        ECLLinkedRefundTransactionInterface linkedRefund = account.getTransactionProcessor().createLinkedRefundTransactionWithTotal(amount, invoiceNumber);
        linkedRefund.setOriginalTransactionMaskPan(originalMaskedAccountNumber);
        return linkedRefund;
    }

    public static ECLStandaloneRefundTransactionInterface createStandaloneRefundTransaction(ECLAccountInterface account, ECLMoney amount) {
        return account.getTransactionProcessor().createStandaloneRefundTransactionWithTotal(amount);
    }

    public static ECLVoidTransactionInterface createVoidTransaction(ECLAccountInterface account, ECLMoney amount, String invoiceNumber) {
        return account.getTransactionProcessor().createVoidTransactionWithTotal(amount, invoiceNumber);
    }

    /**
     * Unlike the other helpers, the increment is built from a subtotal rather than a total, and it
     * returns the more general currency transaction type.
     */
    public static ECLCurrencyTransactionInterface createPreAuthIncrementTransaction(ECLAccountInterface account, ECLMoney amount, String invoiceNumber) {
        return account.getTransactionProcessor().createPreAuthIncrementTransactionWithSubtotal(amount, invoiceNumber);
    }

    /**
     * Complete and delete share the pre-auth transaction type and differ only in which processor
     * call builds them.
     */
    public static ECLPreAuthTransactionInterface createPreAuthCompleteTransaction(ECLAccountInterface account, ECLMoney amount, String invoiceNumber) {
        return account.getTransactionProcessor().createPreAuthCompleteTransactionWithTotal(amount, invoiceNumber);
    }

    public static ECLPreAuthTransactionInterface createPreAuthDeleteTransaction(ECLAccountInterface account, ECLMoney amount, String invoiceNumber) {
        return account.getTransactionProcessor().createPreAuthDeleteTransactionWithTotal(amount, invoiceNumber);
    }


}
