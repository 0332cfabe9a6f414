// Stand-in for the ROAM reader wrapper's ResultListener: kept by RuaOperation, never called.
package com.fenterio.terminal.roam.operation.listener;

public interface ResultListener {
}
