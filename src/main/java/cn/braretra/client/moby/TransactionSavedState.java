/*
 * Holds one process-wide set of transaction session data in public mutable fields: account,
 * current and last successful transaction and tender, listener, outcome, line items and cached
 * Bundle. The constructor seeds the recent-outcomes list with a placeholder at index 0.
 * addSuccessfulTransactionOutcome inserts new outcomes after that placeholder and caps the list at
 * six entries.
 */
package cn.braretra.client.moby;

import android.os.Bundle;

import com.fenterio.commerce.ECLAccountInformation;
import com.fenterio.commerce.ECLAccountInterface;
import com.fenterio.commerce.ECLCardTransactionOutcome;
import com.fenterio.commerce.ECLTenderInterface;
import com.fenterio.commerce.ECLTransactionInterface;
import com.fenterio.commerce.ECLTransactionOutcome;
import com.fenterio.commerce.ECLTransactionProcessingListener;
import com.fenterio.commerce.ECLTransactionType;
import com.fenterio.commerce.datatype.ECLTransactionLevel3Info;
import com.fenterio.commerce.datatype.ECLTransactionLineItem;

import java.util.ArrayList;
import java.util.List;

public class TransactionSavedState {
	/**
	 * Built eagerly when the class loads; the private constructor keeps it the only instance.
	 */
	public static final TransactionSavedState INSTANCE = new TransactionSavedState();
	public ECLAccountInterface account;
	public ECLTransactionInterface currentTransaction;
	public ECLTransactionInterface lastSuccessfulTransaction;
	public ECLTenderInterface currentTender;
	public ECLTenderInterface lastSuccessfulTender;
    public ECLTransactionProcessingListener transactionListener;
	public ECLTransactionLevel3Info level3Info;
	public ECLTransactionOutcome lastOutcome;
	public ECLAccountInformation accountInfo;
	public Bundle cachedInstanceState;
	/**
	 * The reference is final, but items may still be added and removed.
	 */
	public final List<ECLTransactionLineItem> lineItems = new ArrayList<ECLTransactionLineItem>();
	public List<ECLCardTransactionOutcome> recentSuccessfulTransactionOutcomes = new ArrayList<ECLCardTransactionOutcome>();
	
	private TransactionSavedState() {
		// Placeholder outcome with UNKNOWN type and empty strings, kept at index 0 ahead of the
		// real outcomes.
		ECLCardTransactionOutcome dummy = new ECLCardTransactionOutcome.Builder()
		.transactionType(ECLTransactionType.UNKNOWN)
				.identifier("")
				.originalAuthorizationResponseData("")
				.ps2000Data("")
				.build();
		recentSuccessfulTransactionOutcomes.add(dummy);
	}

	/**
	 * Each item becomes "commodityCode,unitOfMeasure[description]" plus a newline; no line items
	 * gives an empty string.
	 */
	public String getLineItemList() {
		StringBuilder returnValue = new StringBuilder();
		for (ECLTransactionLineItem lineItem : this.lineItems) {
			returnValue.append(lineItem.getCommodityCode()).append(",");
			returnValue.append(lineItem.getUnitOfMeasure()).append("[");
			returnValue.append(lineItem.getDescription()).append("]\n");
		}
		return returnValue.toString();
	}

	public void addSuccessfulTransactionOutcome(ECLCardTransactionOutcome outcome) {
		// Inserting at 1 keeps the placeholder first and the newest outcome next; this needs at
		// least one element already in the list.
		recentSuccessfulTransactionOutcomes.add(1, outcome);
		int size = recentSuccessfulTransactionOutcomes.size();
		// After inserting into a list of six, size is 7, so index 6 (the oldest) is removed,
		// leaving the placeholder plus five recent outcomes.
		if(size > 6)
			INSTANCE.recentSuccessfulTransactionOutcomes.remove(size - 1);
	}
}
