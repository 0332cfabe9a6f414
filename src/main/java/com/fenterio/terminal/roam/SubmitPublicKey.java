/*
 * Response for submitting a public key, routed to its own visitor overload.
 */
package com.fenterio.terminal.roam;

public class SubmitPublicKey extends BaseResponse {
	@Override
	public void accept(Visitor visitor) {
		visitor.visit(this);
	}
}
