// Stand-in for the ROAM reader wrapper's AbstractVisitor: a Visitor that ignores every response; subclasses override the ones they handle.
package com.fenterio.terminal.roam;

public abstract class AbstractVisitor implements Visitor {
    @Override
    public void visit(SubmitAidsList submitAidsList) {
    }

    @Override
    public void visit(SubmitContactlessAidsList submitContactlessAidsList) {
    }

    @Override
    public void visit(SubmitPublicKey submitPublicKey) {
    }

    @Override
    public void visit(EmvTransactionData emvTransactionData) {
    }

    @Override
    public void visit(EmvTransactionStop emvTransactionStop) {
    }

    @Override
    public void visit(EnableContactless enableContactless) {
    }

    @Override
    public void visit(RawCommand rawCommand) {
    }

    @Override
    public void visit(ProgressEvent progressEvent) {
    }

    @Override
    public void visit(ConfigureAmountDolData configureAmountDolData) {
    }

    @Override
    public void visit(ConfigureContactlessOnlineDolData configureContactlessOnlineDolData) {
    }

    @Override
    public void visit(ConfigureContactlessResponseDolData configureContactlessResponseDolData) {
    }

    @Override
    public void visit(ConfigureContactlessTransaction configureContactlessTransaction) {
    }

    @Override
    public void visit(ConfigureOnlineDolData configureOnlineDolData) {
    }

    @Override
    public void visit(ConfigureResponseDolData configureResponseDolData) {
    }

    @Override
    public void visit(ConfigureUserInterfaceOptions configureUserInterfaceOptions) {
    }

    @Override
    public void visit(ParameterResponse parameterResponse) {
    }

    @Override
    public void visit(DisableContactless disableContactless) {
    }

    @Override
    public void visit(AuxiliaryResponse auxiliaryResponse) {
    }

    @Override
    public void visit(ClearAidsList clearAidsList) {
    }

    @Override
    public void visit(ClearPublicKeys clearPublicKeys) {
    }

    @Override
    public void visit(EmvCompleteTransaction emvCompleteTransaction) {
    }

    @Override
    public void visit(EmvFinalApplicationSelection emvFinalApplicationSelection) {
    }

    @Override
    public void visit(EmvStartTransaction emvStartTransaction) {
    }

}
