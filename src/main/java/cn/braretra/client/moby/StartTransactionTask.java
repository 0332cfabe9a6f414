/*
 * Runs the account's transaction processor for the given transaction and tender on the AsyncTask
 * background thread. The listener passed to execute receives the processing callbacks.
 */
package cn.braretra.client.moby;

import com.fenterio.commerce.ECLAccountInterface;
import com.fenterio.commerce.ECLTenderInterface;
import com.fenterio.commerce.ECLTransactionInterface;
import com.fenterio.commerce.ECLTransactionProcessingListener;

public class StartTransactionTask extends TransactionProcessingTask {

    public StartTransactionTask(ECLAccountInterface account, ECLTransactionInterface transaction,
                                ECLTenderInterface tender) {
        super(account, transaction, tender);
    }


    @Override
    protected Void doWork(ECLTransactionProcessingListener params) {
        // Only starts processing; results arrive through the listener, so the task itself returns
        // null.
        account.getTransactionProcessor().processTransaction(transaction, tender, params);
        return null;

    }
}
