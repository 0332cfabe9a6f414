/*
 * Response for the transaction stop command, routed to its own visitor overload.
 */
package com.fenterio.terminal.roam;

public class EmvTransactionStop extends BaseResponse {
	@Override
	public void accept(Visitor visitor) {
		visitor.visit(this);
	}

}
