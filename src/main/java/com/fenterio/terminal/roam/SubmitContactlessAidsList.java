/*
 * Response for submitting a contactless AID list, routed to its own visitor overload.
 */
package com.fenterio.terminal.roam;

public class SubmitContactlessAidsList extends BaseResponse {
	@Override
	public void accept(Visitor visitor) {
		visitor.visit(this);
	}
}
