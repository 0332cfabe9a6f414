/*
 * Base AsyncTask that keeps the account, transaction and tender for one processing step.
 * doInBackground passes the first listener argument to doWork on the worker thread. Subclasses
 * choose which processor call to make in doWork, and results come back through that listener
 * rather than the task's result.
 */
package cn.braretra.client.moby;

import android.os.AsyncTask;

import com.fenterio.commerce.ECLAccountInterface;
import com.fenterio.commerce.ECLTenderInterface;
import com.fenterio.commerce.ECLTransactionInterface;
import com.fenterio.commerce.ECLTransactionProcessingListener;

abstract class TransactionProcessingTask extends AsyncTask<ECLTransactionProcessingListener, Void, Void> {
    /**
     * Package-private final fields set once in the constructor and read by subclasses in doWork.
     */
    final ECLAccountInterface account;
    final ECLTransactionInterface transaction;
    final ECLTenderInterface tender;

    TransactionProcessingTask(ECLAccountInterface account, ECLTransactionInterface transaction,
                              ECLTenderInterface tender) {
        this.account = account;
        this.transaction = transaction;
        this.tender = tender;
    }
    
    @Override
    protected Void doInBackground(ECLTransactionProcessingListener... args) {
        // Only the first argument is used, so execute must be given at least one listener or this
        // indexing throws.
        return doWork(args[0]);
    }
    
    protected abstract Void doWork(ECLTransactionProcessingListener args);
}
