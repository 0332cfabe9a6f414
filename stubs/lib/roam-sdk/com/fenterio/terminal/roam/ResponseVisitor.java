// Stand-in for the ROAM reader wrapper's ResponseVisitor: the older response visitor; every current Visitor response is ignored by default.
package com.fenterio.terminal.roam;

public interface ResponseVisitor extends Visitor {
    @Override
    default void visit(SubmitAidsList submitAidsList) {
    }

    @Override
    default void visit(SubmitContactlessAidsList submitContactlessAidsList) {
    }

    @Override
    default void visit(SubmitPublicKey submitPublicKey) {
    }

    @Override
    default void visit(EmvTransactionData emvTransactionData) {
    }

    @Override
    default void visit(EmvTransactionStop emvTransactionStop) {
    }

    @Override
    default void visit(EnableContactless enableContactless) {
    }

    @Override
    default void visit(RawCommand rawCommand) {
    }

    @Override
    default void visit(ProgressEvent progressEvent) {
    }

    @Override
    default void visit(ConfigureAmountDolData configureAmountDolData) {
    }

    @Override
    default void visit(ConfigureContactlessOnlineDolData configureContactlessOnlineDolData) {
    }

    @Override
    default void visit(ConfigureContactlessResponseDolData configureContactlessResponseDolData) {
    }

    @Override
    default void visit(ConfigureContactlessTransaction configureContactlessTransaction) {
    }

    @Override
    default void visit(ConfigureOnlineDolData configureOnlineDolData) {
    }

    @Override
    default void visit(ConfigureResponseDolData configureResponseDolData) {
    }

    @Override
    default void visit(ConfigureUserInterfaceOptions configureUserInterfaceOptions) {
    }

    @Override
    default void visit(ParameterResponse parameterResponse) {
    }

    @Override
    default void visit(DisableContactless disableContactless) {
    }

    @Override
    default void visit(AuxiliaryResponse auxiliaryResponse) {
    }

    @Override
    default void visit(ClearAidsList clearAidsList) {
    }

    @Override
    default void visit(ClearPublicKeys clearPublicKeys) {
    }

    @Override
    default void visit(EmvCompleteTransaction emvCompleteTransaction) {
    }

    @Override
    default void visit(EmvFinalApplicationSelection emvFinalApplicationSelection) {
    }

    @Override
    default void visit(EmvStartTransaction emvStartTransaction) {
    }

    void visit(AidsListResponse aidsList);

    void visit(ContactlessAidsListResponse contactlessAidsList);

    void visit(PublicKeyResponse publicKey);

    void visit(TransactionDataResponse transactionData);

    void visit(TransactionStopResponse transactionStop);

    void visit(EnableContactlessResponse enableContactless);

    void visit(RawCommandResponse rawCommand);

    void visit(DeviceInfoResponse response);

    void visit(DeviceStatusResponse response);

    void visit(BatteryLevelResponse response);

    void visit(FirmwareVersionResponse response);

    void visit(CardPresenceResponse response);

    void visit(DisplayMessageResponse response);

    void visit(KeypadEntryResponse response);

    void visit(TransactionResultResponse response);

    void visit(TimeoutResponse response);

    void visit(ErrorResponse response);

    void visit(ConfigurationResponse response);

    void visit(PinEntryResponse response);

    void visit(SignatureResponse response);

    void visit(ResetResponse response);

}
