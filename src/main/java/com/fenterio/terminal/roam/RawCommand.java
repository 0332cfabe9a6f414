/*
 * Response for a raw command, routed to its own visitor overload.
 */
package com.fenterio.terminal.roam;

public class RawCommand extends BaseResponse {
	
	@Override
	public void accept(Visitor visitor) {
		visitor.visit(this);
	}

}
