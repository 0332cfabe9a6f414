/*
 * Wraps one reader progress callback, its message and optional extra text, as a response. It
 * therefore travels through the same visitor dispatch as command results.
 */
package com.fenterio.terminal.roam;

import com.roam.roamreaderunifiedapi.constants.ProgressMessage;

public class ProgressEvent extends BaseResponse {
	private final ProgressMessage progressMessage;
	private final String additionalInfo;
	
	public ProgressEvent(final ProgressMessage progressMessage, final String additionalInfo) {
		this.progressMessage = progressMessage;
		this.additionalInfo = additionalInfo;
	}

	@Override
	public void accept(Visitor visitor) {
		visitor.visit(this);
	}
	
	public String getAdditionalInfo() {
		return additionalInfo;
	}
	
	public ProgressMessage getProgressMessage() {
		return progressMessage;
	}
}
