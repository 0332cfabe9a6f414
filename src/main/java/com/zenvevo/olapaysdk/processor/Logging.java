/*
 * Static helpers that persist Transaction and Batch rows, each database-touching method building
 * its own DBHelper from the given Context. Transactions are written either from a freshly built
 * entity carrying every field, or by loading a row by id and changing a few fields before saving
 * it back. The row returned by getLastRow is treated as the current batch: createNewBatch adds one
 * with status 1, zero amount and zero count, the count and amount helpers adjust it, and
 * closeCurrentAndCreateNewBatch sets its status to 0 before adding the next. SQLExceptions are
 * logged and not rethrown, so callers see 0, null or an unchanged row instead.
 */
package com.zenvevo.olapaysdk.processor;

import android.content.Context;
import android.util.Log;

import com.zenvevo.olapaysdk.database.Batch;
import com.zenvevo.olapaysdk.database.DBHelper;
import com.zenvevo.olapaysdk.database.Transaction;
import com.zenvevo.olapaysdk.utils.OlaLog;
import com.zenvevo.olapaysdk.utils.Utils;

import java.sql.SQLException;
import java.util.List;

public class Logging {

    /**
     * Log tag is the fully qualified class name, unlike the short tags used by getTransactionByID
     * and Processor.
     */
    private final static String TAG = Logging.class.getName();

    /**
     * Saves a new transaction to the database.
     *
     * @param command
     * @param amount
     * @param auth_code
     * @param processor
     * @param response
     * @param response_message
     * @param status
     * @param trans_id
     * @param trans_date
     * @param trans_type
     * @param orderId
     * @param tip
     * @param subtotal
     * @param tax
     * @param qty
     * @param context
     *
     * @return  int - The total nr of transactions from db
     */
    public static int transaction(
            String command,
            String amount,
            String auth_code,
            String card_payment_type,
            String processor,
            String response,
            String response_message,
            String status,
            String trans_id,
            String trans_date,
            String trans_type,
            String orderId,
            String tip,
            String subtotal,
            String tax,
            int qty,
            Context context){

        // Unlike updateTransaction, no id is set on the entity before createOrUpdate, and the
        // value returned is the size of the whole Transaction table read after the write, not an
        // id of the saved row.
        DBHelper db = new DBHelper(context);

        Transaction transaction = new Transaction();

        transaction.setCommand(command);
        transaction.setAmount(amount);
        transaction.setAuth_code(auth_code);
        transaction.setCard_payment_type(card_payment_type);
        transaction.setProcessor(processor);
        transaction.setResponse(response);
        transaction.setResponse_message(response_message);
        transaction.setStatus(status);
        transaction.setTrans_id(trans_id);
        transaction.setTrans_date(trans_date);
        transaction.setTrans_type(trans_type);


        transaction.setOrderID(orderId);
        transaction.setTip(tip);
        transaction.setSubtotal(subtotal);
        transaction.setTax(tax);
        transaction.setQty(qty);

        // A failed save is only logged, so the method still goes on to count rows and returns that
        // count.
        try { db.createOrUpdate(transaction); } catch (SQLException e) {
            Log.e(TAG, "error create or update transaction object in db", e);
        }

        int totalNrOfTransactionsFromDb = 0;

        // All rows are loaded just to count them; a read failure leaves the result at 0, which the
        // caller cannot tell from an empty table.
        try { totalNrOfTransactionsFromDb = db.getAll(Transaction.class).size(); } catch (SQLException e) {
            Log.e(TAG, "error get all transaction object from db", e);
        }

        return totalNrOfTransactionsFromDb;
    }

    /**
     * Rebuilds the entity from the arguments alone and saves it under the id parsed from
     * transactionId; no field is read from the stored row, so every field must be passed again,
     * not just the changed ones.
     */
    public static void updateTransaction (String transactionId,
                                          String command,
                                          String amount,
                                          String auth_code,
                                          String card_payment_type,
                                          String processor,
                                          String response,
                                          String response_message,
                                          String status,
                                          String trans_id,
                                          String trans_date,
                                          String trans_type,
                                          String orderId,
                                          String tip,
                                          String subtotal,
                                          String tax,
                                          int qty,
                                          Context context){

        DBHelper db = new DBHelper(context);

        Transaction transaction = new Transaction();

        // A non-numeric transactionId makes Integer.parseInt throw NumberFormatException, which
        // the SQLException handler below does not catch.
        transaction.setId(Integer.parseInt(transactionId));
        transaction.setCommand(command);
        transaction.setAmount(amount);
        transaction.setAuth_code(auth_code);
        transaction.setCard_payment_type(card_payment_type);
        transaction.setProcessor(processor);
        transaction.setResponse(response);
        transaction.setResponse_message(response_message);
        transaction.setStatus(status);
        transaction.setTrans_id(trans_id);
        transaction.setTrans_date(trans_date);
        transaction.setTrans_type(trans_type);
        transaction.setOrderID(orderId);
        transaction.setTip(tip);
        transaction.setSubtotal(subtotal);
        transaction.setTax(tax);
        transaction.setQty(qty);

        try {
            db.createOrUpdate(transaction);
        } catch (SQLException e) {
            OlaLog.e(TAG, "Error saving transaction in db. Ref: " + transactionId + ", amount: " + amount + ", trans ID: "+trans_id, e);
        }
    }

    /**
     * Read-modify-write of one row: only status changes, and every other field is saved back as it
     * was loaded.
     */
    public static void updateTransactionStatus(int transactionDBId, String transactionStatus, Context context){

        try {

            DBHelper db = new DBHelper(context);

            Transaction currentTransaction = db.getById(Transaction.class, transactionDBId);

            currentTransaction.setStatus(transactionStatus);
            db.createOrUpdate(currentTransaction);

        } catch (SQLException e) {
            OlaLog.e(TAG, "Error updating transaction status. Ref: " + transactionDBId +
                    "status: " + transactionStatus, e);
        }
    }

    /**
     * Loads the row by id, stores the new status, tip and total amount, and recomputes the
     * subtotal as amount minus tip.
     */
    public static void saveTipAmountInTransaction(int transactionDBId, String transactionStatus,
                                                  String amount, String tipNew, Context context){
        try {

            DBHelper db = new DBHelper(context);

            Transaction currentTransaction = db.getById(Transaction.class, transactionDBId);

            currentTransaction.setStatus(transactionStatus);
            currentTransaction.setTip(tipNew);
            // For amount "12.50" and tipNew "2.00" the float difference 10.5 is rounded to two
            // places by Utils.round, then formatted by Utils.amountFormatter; non-numeric strings
            // make Float.parseFloat throw NumberFormatException, which is not caught here.
            currentTransaction.setSubtotal(Utils.amountFormatter.format(
                    Utils.round(Float.parseFloat(amount) - Float.parseFloat(tipNew), 2)
            ));
            currentTransaction.setAmount(amount);

            db.createOrUpdate(currentTransaction);

        } catch (SQLException e) {
            OlaLog.e(TAG, "Error adding tip amount to trans. Ref: " + transactionDBId +
                    ", tip: " + tipNew, e);
        }
    }

    /**
     * Creates a new, active Batch in database with amount 0 and no transactions.
     *
     * @param merchantId
     * @param context
     */
    public static void createNewBatch (String merchantId, Context context){

        DBHelper db = new DBHelper(context);

        Batch newBatch = new Batch();

        newBatch.setBatch_date(Utils.getCurrentDateForBatch());
        newBatch.setAmount("0");
        newBatch.setTrans_count(0);
        newBatch.setMerchant_id(merchantId);
        // Status 1 marks the batch as open; closeCurrentAndCreateNewBatch sets the previous latest
        // batch to 0 before calling this.
        newBatch.setStatus(1);

        try {
            db.createOrUpdate(newBatch);
        } catch (SQLException e) {
            OlaLog.e(TAG, "Error creating batch in db", e);
        }
    }

    /**
     * Get current batch id.
     *
     * @param context
     *
     * @return  Returns current batch id even if the batch is in an inactive status!
     */
    public static int getCurrentBatchID(Context context){

        // 0 is returned both when no batch row exists and when the query fails.
        int currentBatchId = 0;

        DBHelper db = new DBHelper(context);

        try {
            Batch latestBatch = db.getLastRow(Batch.class);

            if(latestBatch != null)
                currentBatchId = latestBatch.getId();
        } catch (SQLException e) {
            OlaLog.e(TAG, "Error getting batch ID from db!", e);
        }

        return currentBatchId;
    }

    /**
     * Read-modify-write on the latest batch's trans_count that returns the newly stored value: a
     * count of 7 becomes 8 with increment true, or 6 with false.
     */
    public static int getTransNbrAndUpdateBatch(Context context, boolean increment){

        DBHelper db = new DBHelper(context);

        try {
            // With no batch row, nothing is updated and 0 is returned.
            // Decrementing is not clamped, so the count can go below zero. A return of 0 also
            // covers SQL failure.
            Batch latestBatch = db.getLastRow(Batch.class);

            if(latestBatch == null)
                return 0;

            if(increment)
                latestBatch.setTrans_count(latestBatch.getTrans_count() + 1);
            else
                latestBatch.setTrans_count(latestBatch.getTrans_count() - 1);

            db.createOrUpdate(latestBatch);

            return latestBatch.getTrans_count();

        } catch (SQLException e) {
            OlaLog.e(TAG, "Error updating transNbr in batch table!", e);
        }

        return 0;
    }

    /**
     * Shorthand that always increments.
     */
    public static int getTransNbrAndUpdateBatch(Context context){
        return getTransNbrAndUpdateBatch(context, true);
    }

    /**
     * Sets the amount of the latest batch and, unless trCount is -1, its transaction count.
     */
    public static void updateBatch (Context context, String newAmount, int trCount){

        DBHelper db = new DBHelper(context);

        try {
            Batch latestBatch = db.getLastRow(Batch.class);

            if(latestBatch == null)
                return;

            latestBatch.setAmount(newAmount);
            // -1 is the sentinel for keeping the stored count, so updateBatch(context, "25.00",
            // -1) changes only the amount.
            if(trCount != -1)
                latestBatch.setTrans_count(trCount);

            db.createOrUpdate(latestBatch);

        } catch (SQLException e) {
            OlaLog.e(TAG, "Error updating batch row for amount: " + newAmount + ", trNum: " + trCount, e);
        }
    }

    /**
     * With no batch row yet, only the new batch is created.
     */
    public static void closeCurrentAndCreateNewBatch (Context context, String merchantId){

        DBHelper db = new DBHelper(context);

        try {
            Batch latestBatch = db.getLastRow(Batch.class);

            if(latestBatch != null) {
                latestBatch.setStatus(0);
                db.createOrUpdate(latestBatch);
            }

            // Runs only if the status write above did not throw; createNewBatch opens its own
            // DBHelper and logs its own failures.
            createNewBatch(merchantId, context);
        } catch (SQLException e) {
            OlaLog.e(TAG, "Error closing current batch and creating new!", e);
        }
    }

    /**
     * Scans every row from last to first, so when several rows share trans_id the one nearest the
     * end of getAll's list is returned; rows whose trans_type is "TipAdjustment" are skipped even
     * if the id matches. trxID must be non-null, since equals is called on it.
     */
    public static Transaction getTransactionByID (Context context, String trxID){

        DBHelper db = new DBHelper(context);

        try {
            List<Transaction> allTransactions = db.getAll(Transaction.class);

            for (int i = allTransactions.size() -1; i >= 0; i--){
                if(trxID.equals(allTransactions.get(i).trans_id) &&
                        !allTransactions.get(i).trans_type.equals("TipAdjustment")) {
                    return allTransactions.get(i);
                }
            }
        } catch (SQLException e) {
            OlaLog.e("Util", "Error finding transaction by ID: " + trxID, e);
        }

        // Reached both when nothing matches and after a query failure, so a null result does not
        // tell the two apart.
        OlaLog.i("Util", "Can't find transaction in database with ID: " + trxID);
        return null;
    }
}
