/*
 * Runs queued commands and responses one at a time on a single background thread fed by two FIFO
 * queues. Producers call addCommand or addResponse, which enqueue under the dispatcher lock and
 * then signal the Worker. The Worker wakes, drains both queues through processQueue with responses
 * first, and goes back to waiting once both are empty. stop clears the queues and makes the loop
 * exit; start, which the constructor also runs, creates a Worker thread only when none exists, and
 * onWorkerStopped starts a fresh one if start ran while the old thread was finishing.
 */
package com.fenterio.terminal.roam;

import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class CommandDispatcher {
    private final Logger log = LoggerFactory.getLogger(CommandDispatcher.class);
    private final Visitor owner;
    /**
     * Both queues are changed only while holding the dispatcher's monitor.
     */
    private final List<PendingCommand> commands;
    private final List<BaseResponse> responses;
    /**
     * This is null between a worker's exit and the next start, and start creates a thread only
     * while it is null.
     */
    private Worker worker;
    private boolean stopped;

    public CommandDispatcher(Visitor owner) {
        this.owner = owner;
        this.commands = new ArrayList<>();
        this.responses = new ArrayList<>();
        this.start();
    }

    private synchronized PendingCommand nextCommand() {
        PendingCommand command = null;
        if (this.commands.size() > 0) {
            this.log.debug("retrieving command");
            command = this.commands.remove(0);
        }

        return command;
    }

    private synchronized BaseResponse nextResponse() {
        BaseResponse response = null;
        if (this.responses.size() > 0) {
            this.log.debug("retrieving response");
            response = this.responses.remove(0);
        }

        return response;
    }

    /**
     * The worker reference is dropped; if no longer stopped a new thread is started at once,
     * otherwise a later start() creates one.
     */
    private synchronized void onWorkerStopped() {
        // This runs on the exiting worker thread; the else branch covers start() having cleared
        // stopped after the loop already ended, which would otherwise leave new items with no
        // thread to run them.
        this.log.debug("stopped");
        if (this.stopped) {
            this.worker = null;
        } else {
            this.worker = null;
            this.start();
            this.notifyWorker();
        }

    }

    // responses take precedence over queued commands
    private void processQueue() {
        while(!this.stopped) {
            PendingCommand command = null;
            BaseResponse rawResponse = null;
            // Taking both under one lock means a command is taken only when the response queue was
            // empty at that same moment.
            synchronized(this) {
                this.log.debug("retrieving...");
                rawResponse = this.nextResponse();
                command = rawResponse == null ? this.nextCommand() : null;
            }

            if (rawResponse != null) {
                this.log.info("handling response: {}", rawResponse.getResponseType().toString());
                // The response is dispatched to the owner outside the lock, so producers can keep
                // enqueuing while it is handled.
                rawResponse.accept(this.owner);
                this.log.debug("handling done");
            } else {
                if (command == null) {
                    this.log.debug("nothing left to process");
                    // Returning lets run() wait for the next signal instead of spinning on empty
                    // queues.
                    break;
                }

                this.log.info("Processing command: {}", command.toString());
                command.execute();
            }
        }

        this.log.debug("done processing");
    }

    private void notifyWorker() {
        Worker current = this.worker;
        if (current != null) {
            current.signal();
        }
    }

    public synchronized void stop() {
        this.log.debug("stop");
        // The flag is set before signalling so the woken worker falls out of both loops; queued
        // items are discarded, not processed.
        this.stopped = true;
        this.commands.clear();
        this.responses.clear();
        this.notifyWorker();
    }

    public synchronized void start() {
        this.log.debug("start");
        this.stopped = false;
        if (this.worker == null) {
            this.worker = new Worker();
            (new Thread(this.worker)).start();
        }

    }

    public void addCommand(PendingCommand command) {
        synchronized(this) {
            this.log.debug("adding command");
            this.commands.add(command);
        }

        this.notifyWorker();
    }

    public void addResponse(BaseResponse response) {
        synchronized(this) {
            this.log.debug("adding response");
            this.responses.add(response);
        }

        this.notifyWorker();
    }

    private class Worker implements Runnable {
        /**
         * idle starts true so the first run() waits; signal sets it false so a signal arriving
         * before wait() is not lost, and run() sets it back to true after waking.
         */
        private boolean idle;

        private Worker() {
            this.idle = true;
        }

        public void signal() {
            CommandDispatcher.this.log.debug("ready to process");
            synchronized(this) {
                this.idle = false;
                this.notify();
            }

            CommandDispatcher.this.log.debug("ready to process OK");
        }

        @Override
        public void run() {
            while(!CommandDispatcher.this.stopped) {
                try {
                    CommandDispatcher.this.log.debug("waiting");
                    synchronized(this) {
                        if (this.idle) {
                            this.wait();
                        }

                        this.idle = true;
                    }

                    CommandDispatcher.this.processQueue();
                } catch (InterruptedException interrupted) {
                    // An interrupt ends the thread the way stop() does, but it leaves the queues
                    // intact.
                    CommandDispatcher.this.stopped = true;
                } catch (RuntimeException failure) {
                    CommandDispatcher.this.log.error("processing failed", failure);
                    // The worker signals itself so the next pass processes the remaining items
                    // without waiting for a producer; the item that threw was already removed and
                    // is not retried.
                    this.signal();
                }
            }

            CommandDispatcher.this.onWorkerStopped();
            CommandDispatcher.this.log.debug("stopped");
        }
    }
}
