/*
 * Response for submitting an AID list, routed to its own visitor overload.
 */
package com.fenterio.terminal.roam;

public class SubmitAidsList extends BaseResponse {
	@Override
	public void accept(Visitor visitor) {
		visitor.visit(this);
	}
}
