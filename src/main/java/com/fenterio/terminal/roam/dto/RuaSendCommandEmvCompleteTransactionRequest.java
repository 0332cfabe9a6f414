package com.fenterio.terminal.roam.dto;

import com.roam.roamreaderunifiedapi.constants.Command;
import com.roam.roamreaderunifiedapi.constants.Parameter;
import com.roam.roamreaderunifiedapi.utils.HexUtils;

import java.util.EnumMap;

/**
 * Send command emv complete transaction request.
 *
 */
public class RuaSendCommandEmvCompleteTransactionRequest {
  /**
   * One value per parameter. Each setter overwrites any earlier value for the same key, including
   * the entries the constructor puts in.
   */
  private final EnumMap<Parameter, Object> parameters = new EnumMap<>(Parameter.class);

  public RuaSendCommandEmvCompleteTransactionRequest() {
    // The command entry is set first so every request names its command even if no setter runs.
    // addParameterValue can still replace it.
    parameters.put(Parameter.Command, Command.EMVCompleteTransaction);

    // Auth Response Code List, ASCII codes in hex
    String responseCodeList = "59315A3159325A3259335A333030303530313034";
    parameters.put(Parameter.AuthorizationResponseCodeList, responseCodeList);
  }

  /**
   * Adds parameter value.
   *
   * @param parameter Parameter
   * @param value Value
   */
  public void addParameterValue(Parameter parameter, String value) {
    parameters.put(parameter, value);
  }

  /**
   * Gets all parameters.
   *
   * @return All parameters
   */
  public EnumMap<Parameter, Object> getAllParameters() {
    // Returns the live map, so callers see later updates and can change the entries.
    return parameters;
  }

  /**
   * Gets parameter value.
   *
   * @param parameter Parameter
   *
   * @return Parameter value
   */
  public Object getParameterValue(Parameter parameter) {
    return parameters.get(parameter);
  }

  /**
   * Sets auth code.
   *
   * @param authCode Auth code
   */
  public void setAuthCode(String authCode) {
    parameters.put(Parameter.AuthorizationCode,
        authCode);
  }

  /**
   * Sets auth response code.
   *
   * @param authResponseCode Auth response code
   * @param didVerifyCardholder Did verify cardholder
   * @param didCaptureSignature Did capture signature
   */
  public void setAuthResponseCode(String authResponseCode, boolean didVerifyCardholder,
      boolean didCaptureSignature) {
    // A null code leaves both ResultofOnlineProcess and AuthorizationResponseCode unset.
    if (authResponseCode != null) {
      String resultOfOnlineProcess;
      // Only "Z3", in any letter case, yields "02". Every other code, including unrecognised ones,
      // yields "01".
      if (authResponseCode.equalsIgnoreCase("Z3")) {
        resultOfOnlineProcess = "02";
      } else {
        resultOfOnlineProcess = "01";
      }

      parameters.put(Parameter.ResultofOnlineProcess, resultOfOnlineProcess);

      // A "01" response with both flags set is sent to the reader as "05".
      String emvAuthCode = authResponseCode;
      if (authResponseCode.equalsIgnoreCase("01") && didVerifyCardholder && didCaptureSignature) {
        emvAuthCode = "05";
      }

      // The reader gets the code as the hex text of its ASCII characters, not as the raw string.
      String hexString = HexUtils.convertASCII2HexaDecimal(emvAuthCode);
      parameters.put(Parameter.AuthorizationResponseCode, hexString);
    }
  }

  /**
   * Sets issuer auth data.
   *
   * @param authenticationData Authentication data
   */
  public void setIssuerAuthData(String authenticationData) {
    parameters.put(Parameter.IssuerAuthenticationData, authenticationData);
  }

  /**
   * Sets issuer script 1.
   *
   * @param issuerScript Issuer script
   */
  public void setIssuerScript1(String issuerScript) {
    parameters.put(Parameter.IssuerScript1, issuerScript);
  }

  /**
   * Sets issuer script 2.
   *
   * @param issuerScript Issuer script
   */
  public void setIssuerScript2(String issuerScript) {
    parameters.put(Parameter.IssuerScript2, issuerScript);
  }

}
