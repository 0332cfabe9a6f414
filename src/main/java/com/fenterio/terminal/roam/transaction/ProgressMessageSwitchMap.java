/*
 * Package-private empty class with no members.
 */
package com.fenterio.terminal.roam.transaction;

class ProgressMessageSwitchMap {
}
