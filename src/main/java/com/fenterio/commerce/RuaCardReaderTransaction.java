/*
 * Extends CardReaderTransaction with per-transaction RUA state: the device serial number, the RUA
 * transaction number, the outcome, the wrapper's DefaultTransactionFlow and a state-machine
 * listener. Each field starts null and is only changed through its plain setter, with no
 * validation.
 */
package com.fenterio.commerce;

import com.fenterio.terminal.roam.transaction.DefaultTransactionFlow;

class RuaCardReaderTransaction extends CardReaderTransaction
{
	private String deviceSerialNumber;
	private String ruaTransactionNumber;
	private ECLCardTransactionOutcome outcome;
	private DefaultTransactionFlow transactionFlow;
	private StateMachineTransactionStateListener listener;


	/*package*/ RuaCardReaderTransaction(ECLCardReaderTransactionDetails cardReaderTransactionDetails)
	{
		// All transaction details go to the base class, and the RUA-specific fields remain null
		// until their setters run.
		super(cardReaderTransactionDetails);
	}

	public void setOutcome(ECLCardTransactionOutcome transactionOutcome)
	{
		this.outcome = transactionOutcome;
	}

	public ECLCardTransactionOutcome getOutcome()
	{
		return this.outcome;
	}

	public void setListener(StateMachineTransactionStateListener listener)
	{
		this.listener = listener;
	}

	public StateMachineTransactionStateListener getListener()
	{
		return listener;
	}

	public String getDeviceSerialNumber() {return deviceSerialNumber;}

	public void setDeviceSerialNumber(String deviceSerialNumber)
	{
		this.deviceSerialNumber = deviceSerialNumber;
	}

	public String getRuaTransactionNumber() {return ruaTransactionNumber;}

	public void setRuaTransactionNumber(String transactionNumber)
	{
		this.ruaTransactionNumber = transactionNumber;
	}

	public DefaultTransactionFlow getTransactionFlow() {return transactionFlow;}

	public void setTransactionFlow(DefaultTransactionFlow transactionFlow)
	{
		this.transactionFlow = transactionFlow;
	}
}
