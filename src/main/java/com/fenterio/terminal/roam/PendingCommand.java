/*
 * Unit of work queued on CommandDispatcher and run on its worker thread through execute.
 */
package com.fenterio.terminal.roam;

public interface PendingCommand {
    void execute();
}
