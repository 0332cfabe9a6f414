/*
 * Account setup request sent as a TERMINAL_SETUP transaction, whose reply becomes the
 * ConvergeAccountInformationResponse that AccountInformationReceiver reads.
 */
package com.fenterio.commerce;

class AccountInformationRequest extends AbstractConvergeRequest {

	public AccountInformationRequest(ECLTerminalConfiguration configuration, MerchantCredentials configurationCredentials) {
		super(configuration, configurationCredentials, TransactionType.TERMINAL_SETUP);
	}

	@Override
	protected ConvergeResponse createResponse() {
		return new ConvergeAccountInformationResponse();
	}

}
