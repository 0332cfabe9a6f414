/*
 * Empty class with no fields or methods.
 */
package com.fenterio.terminal.roam.transaction;

public class PlaceholderState {
}
