package com.fenterio.terminal.roam.dto;

import com.fenterio.commerce.datatype.ECLMoney;
import com.roam.roamreaderunifiedapi.constants.Parameter;

import java.util.EnumMap;
import java.util.Locale;

/**
 * Send command emv transaction data request.
 *
 */
public class RuaSendCommandEmvTransactionDataRequest {
  private final EnumMap<Parameter, Object> parameters = new EnumMap<>(Parameter.class);
  private final String transactionData;

  /**
   * Constructor.
   *
   * @param transactionData Transaction data
   * @param baseAmount      Base amount
   * @param gratuityAmount  Gratuity amount
   */
  public RuaSendCommandEmvTransactionDataRequest(String transactionData, ECLMoney baseAmount,
      ECLMoney gratuityAmount) {

    this.transactionData = transactionData;

    // The base amount must not be null. Amounts are minor units zero-padded to twelve digits, so
    // 1250 becomes "000000001250".
    String transactionAmount = String.format(Locale.US, "%012d", baseAmount.getAmount());
    addParameterValue(Parameter.AmountAuthorizedNumeric, transactionAmount);
    addParameterValue(Parameter.TransactionCurrencyCode, "0840"); // USD

    addParameterValue(Parameter.TerminalCountryCode,
        "0840");                // USA

    // A null gratuity is sent as twelve zeros rather than left out.
    long gratuityAmountInMinor = 0;
    if (gratuityAmount != null) {
      gratuityAmountInMinor = gratuityAmount.getAmount();
    }
    String tipAmount = String.format(Locale.US, "%012d", gratuityAmountInMinor);
    addParameterValue(Parameter.AmountOtherNumeric, tipAmount);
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
    // Returns the live map. The constructor's entries can be overwritten through
    // addParameterValue.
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

}
