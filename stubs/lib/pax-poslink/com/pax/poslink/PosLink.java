// Stand-in for PAX POSLink (com.pax.poslink.PosLink), standing in for the card terminal as well: it answers each request sent to a terminal
// address (DestIP for TCP/SSL/HTTP/HTTPS), approving a non-zero amount as given and declining a zero amount or an adjust naming no sale,
// and keeps the approved transactions of this run for reports. A sale reads the card held to the terminal, the system property
// pax.terminal.card (its number or track 2); with none the terminal times out waiting for it.
package com.pax.poslink;

import java.util.ArrayList;
import java.util.List;

public class PosLink {
    private static final List<PaymentRequest> approved = new ArrayList<>();
    private static final List<PaymentResponse> approvedAnswers = new ArrayList<>();
    private static int lastRefNum;
    private static final List<String> NETWORK_TYPES = java.util.Arrays.asList("TCP", "SSL", "HTTP", "HTTPS");
    static final String CARD_PROPERTY = "pax.terminal.card";

    public PaymentRequest PaymentRequest;
    public PaymentResponse PaymentResponse;
    public ReportRequest ReportRequest;
    public ReportResponse ReportResponse;
    public String appDataFolder;

    private CommSetting commSetting;

    public void SetCommSetting(CommSetting setting) {
        commSetting = setting;
    }

    /** The stand-in terminal answers at once, so no request is ever left under way to cancel. */
    public void CancelTrans() {
    }

    /** The terminal's status code while a request is under way; -1 while it reports nothing. */
    public int GetReportedStatus() {
        return -1;
    }

    public ProcessTransResult ProcessTrans() {
        CommSetting cs = commSetting != null ? commSetting : POSLinkAndroid.defaultSetting;
        if (cs == null || cs.getType() == null || cs.getType().isEmpty()) {
            return new ProcessTransResult(ProcessTransResult.ProcessTransResultCode.ERROR, "NO COMM SETTING");
        }
        if (NETWORK_TYPES.contains(cs.getType()) && cs.getDestIP().trim().isEmpty()) {
            return new ProcessTransResult(ProcessTransResult.ProcessTransResultCode.ERROR, "CONNECT ERROR: NO TERMINAL ADDRESS");
        }
        if (PaymentRequest != null) {
            return pay(PaymentRequest);
        }
        if (ReportRequest != null) {
            return report(ReportRequest);
        }
        return new ProcessTransResult(ProcessTransResult.ProcessTransResultCode.ERROR, "NO REQUEST");
    }

    private ProcessTransResult pay(PaymentRequest req) {
        if (req.TenderType < 0 || req.TransType < 0) {
            return new ProcessTransResult(ProcessTransResult.ProcessTransResultCode.ERROR, "UNSUPPORTED TRANSACTION");
        }
        PaymentResponse rsp = new PaymentResponse();
        rsp.RequestedAmount = req.Amount;
        long cents;
        try {
            cents = Long.parseLong(req.Amount.trim());
        } catch (NumberFormatException e) {
            cents = 0;
        }
        boolean adjust = "ADJUST".equals(com.pax.poslink.PaymentRequest.TRANS_TYPES.get(req.TransType));
        if (cents <= 0) {
            rsp.ResultCode = "000100";
            rsp.ResultTxt = "DECLINE";
            rsp.Message = "DECLINED: ZERO AMOUNT";
        } else if (!adjust && card() == null) {
            return new ProcessTransResult(ProcessTransResult.ProcessTransResultCode.TimeOut, "TIMEOUT: NO CARD PRESENTED");
        } else if (adjust && req.OrigRefNum.trim().isEmpty()) {
            rsp.ResultCode = "000100";
            rsp.ResultTxt = "DECLINE";
            rsp.Message = "DECLINED: NO ORIGINAL TRANSACTION";
        } else {
            synchronized (approved) {
                rsp.RefNum = adjust ? req.OrigRefNum : String.valueOf(++lastRefNum);
                rsp.AuthCode = String.format("%06d", (rsp.RefNum + "/" + req.ECRRefNum + "/" + cents).hashCode() & 0xFFFFF);
                rsp.ResultCode = "000000";
                rsp.ResultTxt = "OK";
                rsp.Message = "APPROVED";
                rsp.ApprovedAmount = String.valueOf(cents);
                rsp.ExtData = "<PLEntryMode>0</PLEntryMode>";
                if (!adjust) {
                    String card = card();
                    rsp.CardType = cardType(card);
                    rsp.BogusAccountNum = card.substring(Math.max(0, card.length() - 4));
                }
                approved.add(req);
                approvedAnswers.add(rsp);
            }
        }
        PaymentResponse = rsp;
        return new ProcessTransResult(ProcessTransResult.ProcessTransResultCode.OK, rsp.ResultTxt);
    }

    /** The account number of the card held to the terminal, null when there is none. */
    private static String card() {
        String track2 = System.getProperty(CARD_PROPERTY, "");
        String number = track2.split("=")[0].replaceAll("[^0-9]", "");
        return number.isEmpty() ? null : number;
    }

    /** The card brand the terminal reads from the number's first digits. */
    private static String cardType(String number) {
        int two = Integer.parseInt((number + "00").substring(0, 2));
        int four = Integer.parseInt((number + "0000").substring(0, 4));
        if (number.startsWith("4")) return "VISA";
        if ((two >= 51 && two <= 55) || (four >= 2221 && four <= 2720)) return "MASTERCARD";
        if (two == 34 || two == 37) return "AMEX";
        if (number.startsWith("6011") || two == 65) return "DISCOVER";
        return "OTHER";
    }

    private ProcessTransResult report(ReportRequest req) {
        if (req.TransType < 0) {
            return new ProcessTransResult(ProcessTransResult.ProcessTransResultCode.ERROR, "UNSUPPORTED REPORT");
        }
        ReportResponse rsp = new ReportResponse();
        synchronized (approved) {
            for (int i = approvedAnswers.size() - 1; i >= 0; i--) {
                PaymentResponse a = approvedAnswers.get(i);
                if ((req.RefNum.isEmpty() || req.RefNum.equals(a.RefNum))
                        && (req.AuthCode.isEmpty() || req.AuthCode.equals(a.AuthCode))
                        && (req.ECRRefNum.isEmpty() || req.ECRRefNum.equals(approved.get(i).ECRRefNum))) {
                    rsp.ApprovedAmount = a.ApprovedAmount;
                    rsp.AuthCode = a.AuthCode;
                    rsp.BogusAccountNum = a.BogusAccountNum;
                    rsp.CardType = a.CardType;
                    rsp.ExtData = a.ExtData;
                    break;
                }
            }
        }
        ReportResponse = rsp;
        return new ProcessTransResult(ProcessTransResult.ProcessTransResultCode.OK, "OK");
    }
}
