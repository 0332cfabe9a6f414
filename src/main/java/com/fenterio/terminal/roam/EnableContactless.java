/*
 * Response for the enable contactless command, routed to its own visitor overload.
 */
package com.fenterio.terminal.roam;

public class EnableContactless extends BaseResponse {
	@Override
	public void accept(Visitor visitor) {
		visitor.visit(this);
	}
}
