/*
 * Immutable authorization result built in one constructor call. It keeps the reader serial number,
 * POS transaction number, approval code, response code and a date string. Whether the transaction
 * was authorized is derived from the response code on each call.
 */
package com.fenterio.terminal.roam.dto;

/**
 * DTO for Roam transaction retrieval.
 */
public class RuaAuthorizationResponse {

    private final int indexCode;
    private final String deviceSerialNumber;
    private final String posTransactionNumber;

    private final String approvalCode;
    private final String responseCode;
    private final String todayDate;

    /**
     * Arguments map by position: the first is stored as todayDate, then come responseCode,
     * approvalCode, the reader serial number and the POS transaction number. indexCode is fixed at
     * 0.
     */
    public RuaAuthorizationResponse(String firstApprovalCode, // todayDate
            String responseCode, // responseCode
            String approvalCode,
            String serialNumberOfReader, String posTransactionNumber) {
        this.indexCode = 0;
        this.todayDate = firstApprovalCode;
        this.responseCode = responseCode;
        this.approvalCode = approvalCode;
        this.deviceSerialNumber = serialNumberOfReader;
        this.posTransactionNumber = posTransactionNumber;
    }

    public String getApprovalCode() {
        return this.approvalCode;
    }

    public String getDeviceSerialNumber() {
        return this.deviceSerialNumber;
    }

    public String getPosTransactionNumber() {
        return this.posTransactionNumber;
    }

    public String getResponseCode() {
        return this.responseCode;
    }

    public String getTodayDate() {
        return this.todayDate;
    }

    public boolean isTransactionAuthorized() {
        // Null-safe, and only the first letter decides the result, case-insensitively: "a12"
        // upper-cases to "A12" and gives true, "D1" gives false, and null or "" gives false.
        return (null != this.responseCode) && this.responseCode.toUpperCase().startsWith("A");
    }

    public int getIndexCode() {
        return this.indexCode;
    }

}
