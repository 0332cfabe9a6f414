/*
 * Request for an EMV transaction on the reader. The transaction type and date are fixed at
 * construction; terminal settings and amounts are set afterwards; extra values are held in a map
 * keyed by the Roam unified API's Parameter enum. Country code and application version number come
 * from class constants, so every request reports the same two strings and neither can be set per
 * request. Nothing checks that optional fields were filled, so unset ones read back as null.
 */
package com.fenterio.terminal.roam.dto;

import com.fenterio.commerce.datatype.ECLMoney;
import com.fenterio.terminal.roam.RuaTerminalType;
import com.fenterio.terminal.roam.RuaTransactionType;
import com.roam.roamreaderunifiedapi.constants.Parameter;

import java.util.Date;
import java.util.EnumMap;

/**
 * DTO for EMV transaction request parameters.
 */
public class RuaCardReaderTransactionRequest {

    /**
     * Static and private with no setter; getTerminalCountryCode and
     * getTerminalApplicationVersionNumber return these same strings for every instance.
     */
    private static final String countryCode = "0840";
    private static final String applicationVersionNumber = "0020";

    /**
     * Final and set only by the constructor, so type and date stay fixed for the life of the
     * request; the Date reference is stored as passed.
     */
    private final RuaTransactionType transactionType;
    private final Date transactionDateTime;

    /**
     * Optional settings start null and stay null unless their setter is called.
     */
    private RuaTerminalType terminalType = null;
    private String terminalCapabilities = null;
    private String additionalTerminalCapabilities = null;
    private String terminalId = null;
    private String p2field = null;
    private ECLMoney authAmount = null;
    private ECLMoney otherAmount = null;
    private String authResponseCodeList = null;
    private String defaultDdolValue = null;
    /**
     * EnumMap keeps entries in Parameter's declaration order and holds at most one value per key.
     * It rejects null keys with NullPointerException but accepts null values.
     */
    private final EnumMap<Parameter, Object> additionalProcessingParams = new EnumMap<Parameter, Object>(
            Parameter.class);

    public RuaCardReaderTransactionRequest(RuaTransactionType transactionType, Date transactionDateTime) {
        this.transactionType = transactionType;
        this.transactionDateTime = transactionDateTime;
    }

    public void addAdditionalProcessingParam(Parameter parameter, Object value) {
        // Putting a key that is already present replaces its earlier value.
        this.additionalProcessingParams.put(parameter, value);
    }

    public EnumMap<Parameter, Object> getAdditionalProcessingParams() {
        // Returns the live map, so entries added through it become part of this request.
        return this.additionalProcessingParams;
    }

    public String getAdditionalTerminalCapabilities() {
        return this.additionalTerminalCapabilities;
    }

    public ECLMoney getAuthAmount() {
        return this.authAmount;
    }

    public String getAuthResponseCodeList() {
        return this.authResponseCodeList;
    }

    public String getDefaultDdolValue() {
        return this.defaultDdolValue;
    }

    public ECLMoney getOtherAmount() {
        return this.otherAmount;
    }

    public String getP2field() {
        return this.p2field;
    }

    public String getTerminalApplicationVersionNumber() {
        return applicationVersionNumber;
    }

    public String getTerminalCapabilities() {
        return this.terminalCapabilities;
    }

    public String getTerminalCountryCode() {
        return countryCode;
    }

    public String getTerminalId() {
        return this.terminalId;
    }

    public RuaTerminalType getTerminalType() {
        return this.terminalType;
    }

    public Date getTransactionDateTime() {
        return this.transactionDateTime;
    }

    public RuaTransactionType getTransactionType() {
        return this.transactionType;
    }

    public void setAdditionalTerminalCapabilities(String additionalTerminalCapabilities) {
        this.additionalTerminalCapabilities = additionalTerminalCapabilities;
    }

    public void setAuthAmount(ECLMoney authAmount) {
        this.authAmount = authAmount;
    }

    public void setAuthResponseCodeList(String authResponseCodeList) {
        this.authResponseCodeList = authResponseCodeList;
    }

    public void setDefaultDdolValue(String defaultDdolValue) {
        this.defaultDdolValue = defaultDdolValue;
    }

    public void setOtherAmount(ECLMoney otherAmount) {
        this.otherAmount = otherAmount;
    }

    public void setP2field(String p2field) {
        this.p2field = p2field;
    }

    public void setTerminalCapabilities(String terminalCapabilities) {
        this.terminalCapabilities = terminalCapabilities;
    }

    public void setTerminalId(String terminalId) {
        this.terminalId = terminalId;
    }

    public void setTerminalType(RuaTerminalType terminalType) {
        this.terminalType = terminalType;
    }

}
