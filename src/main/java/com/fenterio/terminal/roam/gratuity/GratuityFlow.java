/*
 * Drives one gratuity entry through a chain of states. start queues a command on a
 * CommandDispatcher registered with the event handler. When that command runs in the not-started
 * state, it records the request, reports that entry started and enters quick-value selection. The
 * state callbacks call gotoNextState, which branches on the current state. A preset option
 * computes its amount and percentage and finishes. CUSTOM moves to custom entry, whose success
 * stores the amount and finishes. finish and cancelFlow unregister the dispatcher and null it.
 * Listener notifications are skipped while no listener is set.
 */
package com.fenterio.terminal.roam.gratuity;

import com.fenterio.commerce.datatype.ECLMoney;
import com.fenterio.terminal.roam.AidsListResponse;
import com.fenterio.terminal.roam.BaseResponse;
import com.fenterio.terminal.roam.BatteryLevelResponse;
import com.fenterio.terminal.roam.CardPresenceResponse;
import com.fenterio.terminal.roam.PendingCommand;
import com.fenterio.terminal.roam.CommandDispatcher;
import com.fenterio.terminal.roam.ConfigurationResponse;
import com.fenterio.terminal.roam.ContactlessAidsListResponse;
import com.fenterio.terminal.roam.DeviceInfoResponse;
import com.fenterio.terminal.roam.DeviceStatusResponse;
import com.fenterio.terminal.roam.DisplayMessageResponse;
import com.fenterio.terminal.roam.EnableContactlessResponse;
import com.fenterio.terminal.roam.ErrorResponse;
import com.fenterio.terminal.roam.EventCallbackHandler;
import com.fenterio.terminal.roam.FirmwareVersionResponse;
import com.fenterio.terminal.roam.KeypadEntryResponse;
import com.fenterio.terminal.roam.ParameterResponse;
import com.fenterio.terminal.roam.PinEntryResponse;
import com.fenterio.terminal.roam.ProgressEvent;
import com.fenterio.terminal.roam.PublicKeyResponse;
import com.fenterio.terminal.roam.RawCommandResponse;
import com.fenterio.terminal.roam.ResetResponse;
import com.fenterio.terminal.roam.ResponseVisitor;
import com.fenterio.terminal.roam.RuaWrapperStatus;
import com.fenterio.terminal.roam.SignatureResponse;
import com.fenterio.terminal.roam.TimeoutResponse;
import com.fenterio.terminal.roam.TransactionDataResponse;
import com.fenterio.terminal.roam.TransactionResultResponse;
import com.fenterio.terminal.roam.TransactionStopResponse;
import com.fenterio.terminal.roam.dto.RuaGratuityEntryResponse;
import com.fenterio.terminal.roam.error.RuaWrapperError;
import com.fenterio.terminal.roam.gratuity.listener.GratuityEntryHandler;
import com.fenterio.terminal.roam.util.GratuityUtil;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * State machine controller handling the gratuity flow on the device.  Supports custom entry and quick value selection.
 */
public class GratuityFlow {

    /**
     * Package-visible so both callback classes log through the same logger.
     */
    final static Logger log = LoggerFactory.getLogger(GratuityFlow.class);

    /**
     * Non-null only while a flow is registered with the event handler; finish and cancelFlow set
     * it back to null, and start creates a new one when it is null.
     */
    private CommandDispatcher processor = null;

    /**
     * start begins a flow only while this reports isNotStarted. No method here sets it back to a
     * NotStartedGratuityState, so a second start on the same instance reaches
     * listener.onNotStarted instead.
     */
    private GratuityState currentState = new NotStartedGratuityState();

    /**
     * May stay null; every notification checks it first.
     */
    GratuityEntryHandler listener = null;

    private GratuityRequest request = null;

    /**
     * Filled by setRequest with the request's own quick values, or with GratuityUtil presets when
     * the request has none. Indexes 0, 1 and 2 are read for OPTION_1 to OPTION_3, so the list
     * needs at least three entries when a preset option is chosen.
     */
    private final List<GratuityQuickValue> quickValues = new ArrayList<GratuityQuickValue>();

    /**
     * Package-visible because QuickValueSelectionCallback writes it directly before advancing the
     * flow; processSelection and notifyEntryResponse read it.
     */
    RuaGratuityQuickValueSelection selection = null;
    /**
     * Set together with selectedPercentage in setSelectedAmounts. Only the amount goes into the
     * entry response.
     */
    private ECLMoney selectedAmount = null;
    private BigDecimal selectedPercentage = null;
    private final EventCallbackHandler eventHandler;

    public GratuityFlow(EventCallbackHandler eventHandler) {
        this.eventHandler = eventHandler;
    }

    public void setRequest(GratuityRequest request) {
        this.request = request;
        // Example: a request whose quick value list is empty gets the presets, while a request
        // with its own values gets exactly those values appended.
        if (request.getQuickValues() == null || request.getQuickValues().isEmpty()) {
            quickValues.addAll(GratuityUtil.getPresets());
        } else {
            quickValues.addAll(request.getQuickValues());
        }
    }

    /**
     * Starts a gratuity flow for the given request, or notifies the listener
     * that it could not be started when a flow is already in progress.
     */
    public void start(final GratuityRequest request) {
        // A fresh dispatcher is registered with the event handler only when none is active. The
        // not-started check runs inside the queued command, not at call time.
        if (this.processor == null) {
            // The dispatcher is given a visitor whose visit methods all do nothing, so device
            // responses reaching this dispatcher have no effect on the flow.
            this.processor = new CommandDispatcher(new NoOpEventHandler());
            this.eventHandler.addHandler(this.processor);
        }

        // The not-started check runs when the dispatcher executes the command, so it sees the
        // state at that moment rather than at the moment start was called.
        sendCommand(() -> {
            if (currentState.isNotStarted()) {
                setRequest(request);
                notifyStatus(RuaWrapperStatus.GRATUITY_ENTRY_STARTED);
                startQuickValueSelection();
            } else if (listener != null) {
                listener.onNotStarted();
            }
        });
    }

    /**
     * Cancels an in progress gratuity flow transaction.
     *
     */
    private void cancelFlow() {
        // The dispatcher is unregistered and cleared before the state changes and the error is
        // reported, so a listener that reacts to the error can call start again and get a new
        // dispatcher.
        eventHandler.removeHandler(this.processor);
        this.processor = null;
        setCurrentState(new CancelledGratuityState());
        notifyError(RuaWrapperError.GratuityFlowError.DeclinedGratuityOnDevice);
    }

    /**
     * Starts quick value selection by updating state and calling enter
     */
    private void startQuickValueSelection() {

        // The callback keeps a reference to this flow, so the selection state's events come back
        // here through gotoNextState, notifyStatus and notifyError.
        QuickValueSelectionCallback qvselectionCallback = new QuickValueSelectionCallback(this);

        QuickValueSelectionState selectionState = new QuickValueSelectionState();
        // The state is set before it is configured and entered, so that an advance triggered from
        // enter already finds QUICK_VALUE_SELECTION and routes to processSelection.
        setCurrentState(selectionState);
        selectionState.setCallback(qvselectionCallback);
        selectionState.setAmount(this.request.getAmount());
        selectionState.setQuickValues(this.request.getQuickValues());
        // The enabled flag comes from the request, where it defaults to false, and replaces the
        // state's own default of true.
        selectionState.setQuickValuesEnabled(this.request.isEnabled());

        selectionState.enter();
    }

    /**
     * Starts custom value entry by changing current state and calling enter
     */
    private void startCustomEntry() {

        CustomValueEntryCallback customValueEntryCallback = new CustomValueEntryCallback(this);

        CustomValueEntryState customEntryState = new CustomValueEntryState();
        customEntryState.setCallback(customValueEntryCallback);
        // With VALUE_CUSTOM_ENTRY as the current state, the next gotoNextState calls finish.
        this.setCurrentState(customEntryState);
        customEntryState.setAmount(this.request.getAmount());

        customEntryState.enter();
    }


    public void setListener(GratuityEntryHandler listener) {

        this.listener = listener;
    }

    void notifyStatus(RuaWrapperStatus status) {
        if (listener != null) {
            listener.onStatusUpdate(status);
        }
    }
    void notifyError(RuaWrapperError error) {
        if(listener != null) {
            listener.onError(error);
        }
    }

    /**
     * The field is read once into a local, so the null check and addCommand use the same reference
     * even if finish or cancelFlow clears the field in between.
     */
    private void sendCommand(PendingCommand c) {
        CommandDispatcher dispatcher = this.processor;
        if(dispatcher != null) {
            dispatcher.addCommand(c);
        } else {
            log.error("no processor for command");
        }
    }

    /**
     * Every visit method is empty.
     */
    private static class NoOpEventHandler implements ResponseVisitor {
        @Override
        public void visit(AidsListResponse aidsList) {

        }

        @Override
        public void visit(ContactlessAidsListResponse contactlessAidsList) {

        }

        @Override
        public void visit(PublicKeyResponse publicKey) {

        }

        @Override
        public void visit(TransactionDataResponse transactionData) {

        }

        @Override
        public void visit(TransactionStopResponse transactionStop) {

        }

        @Override
        public void visit(EnableContactlessResponse enableContactless) {

        }

        @Override
        public void visit(ProgressEvent progressEvent) {
        }

        @Override
        public void visit(RawCommandResponse rawCommand) {

        }

        @Override
        public void visit(DeviceInfoResponse response) {

        }

        @Override
        public void visit(DeviceStatusResponse response) {

        }

        @Override
        public void visit(BatteryLevelResponse response) {

        }

        @Override
        public void visit(FirmwareVersionResponse response) {

        }

        @Override
        public void visit(CardPresenceResponse response) {

        }

        @Override
        public void visit(DisplayMessageResponse response) {

        }

        @Override
        public void visit(KeypadEntryResponse response) {

        }

        @Override
        public void visit(ParameterResponse response) {

        }

        @Override
        public void visit(TransactionResultResponse response) {

        }

        @Override
        public void visit(TimeoutResponse response) {

        }

        @Override
        public void visit(ErrorResponse response) {

        }

        @Override
        public void visit(ConfigurationResponse response) {

        }

        @Override
        public void visit(PinEntryResponse response) {

        }

        @Override
        public void visit(SignatureResponse response) {

        }

        @Override
        public void visit(ResetResponse response) {

        }
    }

    private void setSelection(RuaGratuityQuickValueSelection selection) {
        this.selection = selection;
    }

    private RuaGratuityQuickValueSelection getSelection() {
        return selection;
    }

    /**
     * Maps the current state to its next step: quick value selection goes to processSelection,
     * custom entry goes to finish, and cancellation confirmation goes to cancelFlow. The
     * not-started, finalized and cancelled states fall into the default branch and leave the flow
     * unchanged.
     */
    final void gotoNextState() {
        log.debug("[INGENICO] - GratuityFlow :: gotoNextState :: currentState == {}", currentState.getFlowState());

        switch (currentState.getFlowState()) {
            case QUICK_VALUE_SELECTION:

                this.processSelection();
                break;
            case VALUE_CUSTOM_ENTRY:
                finish();
                break;
            case CANCELLATION_CONFIRMATION:
                cancelFlow();
                break;
            case VERIFY_VALUE:

                gotoNextState();
                break;
            default:
                break;
        }
    }

    /**
     * Resume from the currentState for gratuity flow.
     */
    private void resume() {

        // Delegates directly to gotoNextState, as advanceFlow does.
        gotoNextState();
    }

    private void advanceFlow() {
        gotoNextState();
    }

    /**
     * Teardown happens before the listener is notified. The response carries the stored selection
     * and amount, for example CUSTOM with the customer's entered amount, or OPTION_2 with the
     * amount derived from the second quick value.
     */
    private void finish() {
        eventHandler.removeHandler(this.processor);
        this.processor = null;
        setCurrentState(new FinalizedGratuityState());
        notifyEntryResponse();
    }

    private void processSelection() {

        // UNKNOWN matches no case, so the flow stays in quick value selection without finishing.
        // OPTION_n reads quick value n-1; for example, OPTION_3 reads index 2 for both the amount
        // and the percentage.
        switch (getSelection()) {
            case OPTION_1:
            case OPTION_2:
            case OPTION_3:

                this.setSelectedAmounts(
                        getQuickValueAmount(getSelection()),
                        getQuickValuePercentage(getSelection()));
                finish();
                break;
            case CUSTOM:
                startCustomEntry();
                break;
        }
    }

    private void notifyEntryResponse(
    ) {
        // The selected percentage is computed but not included here; only the selection and the
        // amount are passed on.
        final RuaGratuityEntryResponse response = new RuaGratuityEntryResponse(selection, this.selectedAmount);
        if(listener != null) {
            listener.onEntryResponse(response);
        }
    }

    private BigDecimal getQuickValuePercentage(
            RuaGratuityQuickValueSelection gratuityQuickValueSelection) {
        // Any selection other than the three options yields null.
        switch (gratuityQuickValueSelection) {
            case OPTION_1:
                return quickValuePercentageAt(0);
            case OPTION_2:
                return quickValuePercentageAt(1);
            case OPTION_3:
                return quickValuePercentageAt(2);
            default:
                return null;
        }
    }

    private BigDecimal quickValuePercentageAt(int index) {
        // Passes the quick value at the index, together with the request's base amount, to
        // GratuityUtil, which may be given either a percentage or a monetary quick value.
        return GratuityUtil.getPercentage(quickValues.get(index), request.getAmount());
    }

    private ECLMoney getQuickValueAmount(RuaGratuityQuickValueSelection gratuityQuickValueSelection) {
        switch (gratuityQuickValueSelection) {
            case OPTION_1:
                return quickValueAmountAt(0);
            case OPTION_2:
                return quickValueAmountAt(1);
            case OPTION_3:
                return quickValueAmountAt(2);
            default:
                return null;
        }
    }

    private ECLMoney quickValueAmountAt(int index) {
        return GratuityUtil.toMoneyAmount(quickValues.get(index), request.getAmount());
    }

    private void setSelectedAmounts(final ECLMoney amount, final BigDecimal percentage) {
        this.selectedAmount = amount;
        this.selectedPercentage = percentage;
    }

    /**
     * Called by CustomValueEntryCallback just before it advances. A null amount leaves the earlier
     * selected amount and percentage in place. Otherwise the percentage is derived from the
     * request amount and the custom amount.
     */
    void setCustomAmount(final ECLMoney customAmount) {
        if (customAmount != null) {
            final BigDecimal customPercentage = GratuityUtil.percentOf(request.getAmount(), customAmount);
            setSelectedAmounts(customAmount, customPercentage);
        }
    }

    private void setCurrentState(GratuityState state) {
        // Both checks only log; the assignment below still happens, even with a null state.
        if(this.currentState == null) {
            log.error("unexpected null for currentGratuityState");
        }
        if(state == null) {
            log.error("setting currentGratuityState to null");
        }
        log.debug("set currentGratuityState to {} from {}", state, this.currentState);
        this.currentState = state;
    }

    private void dispatchResponse(BaseResponse response) {
        // Forwards the response to whichever state is current; every state shown here only logs it
        // as unhandled.
        this.currentState.handleResponse(response);
    }

}
