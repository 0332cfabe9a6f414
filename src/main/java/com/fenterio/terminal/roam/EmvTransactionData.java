/*
 * Response for the transaction data command, dispatched to the visitor overload for this type.
 */
package com.fenterio.terminal.roam;

import com.roam.roamreaderunifiedapi.utils.EMVTagHelper;

public class EmvTransactionData extends BaseResponse {
	private EMVTagHelper.CryptogramInformationData cryptogramInfo = null;

	@Override
	public void accept(Visitor visitor) {
		visitor.visit(this);
	}
}
