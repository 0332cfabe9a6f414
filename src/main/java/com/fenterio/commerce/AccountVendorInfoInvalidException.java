/*
 * Signals that the account's vendor info fields are invalid, with a fixed message.
 */
package com.fenterio.commerce;

@SuppressWarnings("serial")
class AccountVendorInfoInvalidException extends CommerceException {

  AccountVendorInfoInvalidException() {
    super("Account vendor info fields are invalid");
  }

}
