/*
 * Double-dispatch interface with one overload per response type. Each type's accept calls
 * visit(this), and Java picks the overload from the static type of this.
 */
package com.fenterio.terminal.roam;

/**
 * Adding a response type means adding an overload here, which every implementing class must then
 * provide.
 */
public interface Visitor {
	void visit(SubmitAidsList submitAidsList);

	void visit(SubmitContactlessAidsList submitContactlessAidsList);

	void visit(SubmitPublicKey submitPublicKey);

	void visit(EmvTransactionData emvTransactionData);

	void visit(EmvTransactionStop emvTransactionStop);

	void visit(EnableContactless enableContactless);
	
	void visit(RawCommand rawCommand);

	/**
	 * ProgressEvent arrives through this same interface, so implementations see progress updates
	 * interleaved with command responses.
	 */
	void visit(ProgressEvent progressEvent);

	void visit(ConfigureAmountDolData configureAmountDolData);

	void visit(ConfigureContactlessOnlineDolData configureContactlessOnlineDolData);
	
	void visit(ConfigureContactlessResponseDolData configureContactlessResponseDolData);

	void visit(ConfigureContactlessTransaction configureContactlessTransaction);
	
	void visit(ConfigureOnlineDolData configureOnlineDolData);
	
	void visit(ConfigureResponseDolData configureResponseDolData);
	
	void visit(ConfigureUserInterfaceOptions configureUserInterfaceOptions);
	
	void visit(ParameterResponse parameterResponse);

	void visit(DisableContactless disableContactless);

	void visit(AuxiliaryResponse auxiliaryResponse);

	void visit(ClearAidsList clearAidsList);

	void visit(ClearPublicKeys clearPublicKeys);

	void visit(EmvCompleteTransaction emvCompleteTransaction);

	void visit(EmvFinalApplicationSelection emvFinalApplicationSelection);

	void visit(EmvStartTransaction emvStartTransaction);
}
