// Stand-in for the Converge commerce SDK's StateMachineStateListener (answers of a card reader state to the state machine).
package com.fenterio.commerce;

import com.fenterio.commerce.common.ECCError;

/**
 * Answers of a CardReaderState to one request of the state machine.
 */
abstract class StateMachineStateListener {
    public abstract void started();

    public abstract void completed();

    public abstract void failed(ECCError error);

    public abstract void inProgress();

    public abstract void alreadyThere();

    public abstract void progress(ECLTransactionProgress progress);
}
