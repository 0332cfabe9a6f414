/*
 * Signals that the account credentials were rejected, with a fixed message.
 */
package com.fenterio.commerce;

@SuppressWarnings("serial")
class AccountCredentialsInvalidException extends CommerceException {
  
  AccountCredentialsInvalidException() {
    super("Account credentials are invalid");
  }

}
