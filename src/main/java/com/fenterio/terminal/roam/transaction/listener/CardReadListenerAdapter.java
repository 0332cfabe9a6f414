/*
 * Implements every CardReadListener callback with an empty body, including onStatusUpdate and
 * onReady from TransactionStatusListener. A subclass can then override only the callbacks it needs
 * and ignore the rest.
 */
package com.fenterio.terminal.roam.transaction.listener;

import com.fenterio.commerce.datatype.ECLEmvApplication;
import com.fenterio.terminal.roam.BaseResponse;
import com.fenterio.terminal.roam.RuaWrapperStatus;
import com.fenterio.terminal.roam.dto.RuaCardData;
import com.fenterio.terminal.roam.error.RuaWrapperError;
import com.fenterio.terminal.roam.util.RuaTlvData;
import com.roam.roamreaderunifiedapi.constants.Parameter;
import com.roam.roamreaderunifiedapi.constants.ResponseType;

import java.util.List;
import java.util.Map;

public class CardReadListenerAdapter implements CardReadListener  {

	@Override
	public void onStatusUpdate(RuaWrapperStatus status) {
	}

	@Override
	public void onCardReadFailure(RuaWrapperError error) {
	}

	@Override
	public void onCardEvent(BaseResponse event) {
	}

	/**
	 * Drops the card read result; a subclass that needs the card data, TLV wrapper or tag map must
	 * override this.
	 */
	@Override
	public void notifyCardRead(ResponseType readResponse, RuaCardData cardData, RuaTlvData tagsWrapper,
			Map<Parameter, Object> tagsMap) {
	}

	@Override
	public void onEmvApplicationSelectionRequired(List<ECLEmvApplication> responseAid) {
	}

	@Override
	public void onReady() {	
	}


}
