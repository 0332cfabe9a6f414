package com.fenterio.terminal.roam.transaction.listener;

import com.fenterio.commerce.datatype.ECLEmvApplication;
import com.fenterio.terminal.roam.BaseResponse;
import com.fenterio.terminal.roam.dto.RuaCardData;
import com.fenterio.terminal.roam.error.RuaWrapperError;
import com.fenterio.terminal.roam.util.RuaTlvData;
import com.roam.roamreaderunifiedapi.constants.Parameter;
import com.roam.roamreaderunifiedapi.constants.ResponseType;

import java.util.List;
import java.util.Map;

/**
 * Provides status events that are generated during the card reading phase of a
 * transaction. This listener also handles the result of a card reading event.
 */
public interface CardReadListener extends TransactionStatusListener {

	/**
	 * Notifies the listener that the card reading has failed.
	 *
	 * @param error
	 *		The error indicating the reason for the failure. 
	 */
	public void onCardReadFailure(RuaWrapperError error);

	/**
	 * Notifies the listener that a general card reader event has occurred.
	 *
	 * @param event
	 *				Object holding the general card reader event from the 
	 *				terminal.
	 */
	public void onCardEvent(BaseResponse event);

	/**
	 * Provides the result of the card reading phase of a transaction.
	 */
	public void notifyCardRead(ResponseType readResponse, RuaCardData cardData, RuaTlvData tagsWrapper, Map<Parameter, Object> tagsMap);

	/**
	 * Notifies the listener that EMV application selection is required.
	 *
	 * @param responseAid
	 *				The list of applications available for selection.
	 */
	public void onEmvApplicationSelectionRequired(List<ECLEmvApplication> responseAid);

}
