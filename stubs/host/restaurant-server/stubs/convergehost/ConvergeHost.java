// Stand-in for the Converge gateway the card SDK posts to (accountxml.do, processxml.do): answers the account set-up, card sales, voids, refunds and transaction queries from the request, and keeps a journal of what it answered.
package stubs.convergehost;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

import java.io.ByteArrayInputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

import stubs.tsysgateway.TsysGateway;

/**
 * Reached as TsysGateway is, as the JVM's https proxy, under the gateway's host name. A request is the form field
 * xmldata=&lt;txn&gt;...&lt;/txn&gt;; the answer is a txn document of ssl_* fields. A request without merchant id,
 * user id and PIN is refused (error 6, the SDK's CredentialsInvalid). A card sale is approved when its amount is
 * positive and within what the card has left of its 1000.00 limit, and declined otherwise. A void or refund passes
 * for an open sale this host approved for the merchant (a refund up to what is left of it), and fails otherwise. A
 * transaction query lists the merchant's transactions the criteria match.
 */
public class ConvergeHost extends TsysGateway {
    private static final long CARD_LIMIT_CENTS = 100000;
    /** The base key of the card readers (made up; the reader stand-in holds the same). */
    private static final String BASE_KEY = "0123456789ABCDEFFEDCBA9876543210";

    /** Every transaction answered, as answered, with its merchant and card number. */
    private final List<Map<String, String>> journal = new ArrayList<>();
    private final Map<String, Long> spentByCard = new HashMap<>();
    private int nextId = 5000;

    public ConvergeHost() {
        super("api.gateway.example");
    }

    @Override
    protected String contentType() {
        return "text/xml";
    }

    @Override
    protected synchronized String answer(String request) {
        Map<String, String> in = fields(request);
        Map<String, String> out = new LinkedHashMap<>();
        String type = in.getOrDefault("ssl_transaction_type", "").toLowerCase();
        if (in.getOrDefault("ssl_merchant_id", "").isEmpty() || in.getOrDefault("ssl_user_id", "").isEmpty()
                || in.getOrDefault("ssl_pin", "").isEmpty()) {
            out.put("errorCode", "6");
            out.put("errorName", "Credentials Invalid");
            out.put("errorMessage", "The merchant ID, user ID or PIN is missing");
        } else if (type.equals("terminalsetup")) {
            out.put("vm_friendly_name", "Merchant " + in.get("ssl_merchant_id"));
            out.put("vm_currency", "USD");
            out.put("vm_region", "USA");
            out.put("POSLanguage", "en_US");
            out.put("vm_market_segment", "SERVICE");
            out.put("InvoiceNumber", "Y");
        } else if (type.endsWith("sale")) {
            sale(in, out);
        } else if (type.equals("ccvoid") || type.endsWith("return")) {
            reverse(type.equals("ccvoid"), in, out);
        } else if (type.equals("txnquery")) {
            StringBuilder list = new StringBuilder();
            search(in, list);
            return list.toString();
        } else {
            out.put("errorCode", "106"); // InvalidType
            out.put("errorName", "Invalid Transaction Type");
            out.put("errorMessage", type + " is not served by this host");
        }
        Map<String, String> shown = new LinkedHashMap<>(out);
        shown.remove("merchant");
        shown.remove("pan");
        return append(new StringBuilder("<txn>"), shown).append("</txn>").toString();
    }

    private void sale(Map<String, String> in, Map<String, String> out) {
        String pan = pan(in);
        long amount = cents(in.get("ssl_amount"));
        long spent = spentByCard.getOrDefault(pan, 0L);
        boolean approved = amount > 0 && spent + amount <= CARD_LIMIT_CENTS;
        String id = record(in, out, "SALE", pan, amount);
        out.put("ssl_invoice_number", in.getOrDefault("ssl_invoice_number", ""));
        out.put("ssl_exp_date", in.getOrDefault("ssl_exp_date", ""));
        out.put("ssl_entry_mode", in.containsKey("ssl_enc_track_data") ? "S" : "K");
        out.put("ssl_result", approved ? "0" : "1");
        out.put("ssl_result_message", approved ? "APPROVAL" : "DECLINED");
        out.put("ssl_issuer_response", approved ? "00" : "51");
        if (approved) {
            out.put("ssl_approval_code", "CV" + id);
            spentByCard.put(pan, spent + amount);
        }
    }

    /** Voids a sale this host approved (not voided, nothing refunded), or refunds up to what is left of it. */
    private void reverse(boolean isVoid, Map<String, String> in, Map<String, String> out) {
        String id = in.getOrDefault("ssl_txn_id", "");
        Map<String, String> sale = null;
        for (Map<String, String> t : journal) {
            if (t.get("ssl_txn_id").equals(id) && t.get("merchant").equals(in.get("ssl_merchant_id")) && t.get("ssl_transaction_type").equals("SALE")
                    && t.get("ssl_result").equals("0") && t.get("ssl_trans_status").equals("OPN")) {
                sale = t;
            }
        }
        long left = sale == null ? 0 : cents(sale.get("ssl_amount")) - cents(sale.getOrDefault("ssl_refunded_amount", "0"));
        long amount = isVoid ? left : cents(in.get("ssl_amount"));
        if (sale == null || amount <= 0 || amount > left || isVoid && sale.containsKey("ssl_refunded_amount")) {
            out.put("errorCode", "103"); // InvalidTransactionID
            out.put("errorName", "Invalid Transaction ID");
            out.put("errorMessage", "No approved sale " + id + " to " + (isVoid ? "void" : "refund") + " by that amount");
            return;
        }
        spentByCard.merge(sale.get("pan"), -amount, Long::sum);
        if (isVoid) {
            sale.put("ssl_trans_status", "VOD");
        } else {
            sale.put("ssl_refunded_amount", money(cents(sale.getOrDefault("ssl_refunded_amount", "0")) + amount));
        }
        record(in, out, isVoid ? "VOID" : "RETURN", sale.get("pan"), amount);
        out.put("ssl_result", "0");
        out.put("ssl_result_message", "APPROVAL");
        out.put("ssl_approval_code", sale.get("ssl_approval_code"));
    }

    /** The matching transactions of the merchant: by id, by card number or its last four digits, else all. */
    private void search(Map<String, String> in, StringBuilder xml) {
        xml.append("<txnlist>");
        for (Map<String, String> t : journal) {
            String card = t.get("ssl_card_number");
            if (t.get("merchant").equals(in.get("ssl_merchant_id")) && in.getOrDefault("ssl_txn_id", t.get("ssl_txn_id")).equals(t.get("ssl_txn_id"))
                    && card.endsWith(in.getOrDefault("ssl_card_suffix", "")) && (!in.containsKey("ssl_card_number") || t.get("pan").equals(in.get("ssl_card_number")))) {
                Map<String, String> shown = new LinkedHashMap<>(t);
                shown.remove("merchant");
                shown.remove("pan");
                append(xml.append("<txn>"), shown).append("</txn>");
            }
        }
        xml.append("</txnlist>");
    }

    /** Starts the answer of a new transaction and keeps it in the journal, open until settled or voided. */
    private String record(Map<String, String> in, Map<String, String> out, String type, String pan, long amount) {
        String id = String.valueOf(nextId++);
        out.put("ssl_txn_id", id);
        out.put("ssl_transaction_type", type);
        out.put("ssl_trans_status", "OPN");
        out.put("ssl_amount", money(amount));
        out.put("ssl_card_number", mask(pan));
        out.put("ssl_card_scheme", pan.startsWith("4") ? "VISA" : pan.startsWith("5") ? "MASTERCARD" : pan.startsWith("3") ? "AMERICAN EXPRESS" : "DISCOVER");
        out.put("ssl_card_short_description", pan.startsWith("4") ? "VISA" : pan.startsWith("5") ? "MC" : pan.startsWith("3") ? "AMEX" : "DISC");
        out.put("ssl_card_type", "CREDITCARD");
        out.put("ssl_txn_time", new java.text.SimpleDateFormat("MM/dd/yyyy hh:mm:ss a", java.util.Locale.US).format(new java.util.Date()));
        out.put("merchant", in.get("ssl_merchant_id"));
        out.put("pan", pan);
        journal.add(out);
        return id;
    }

    private static StringBuilder append(StringBuilder xml, Map<String, String> fields) {
        for (Map.Entry<String, String> e : fields.entrySet()) {
            xml.append('<').append(e.getKey()).append('>').append(e.getValue().replace("&", "&amp;").replace("<", "&lt;"))
                    .append("</").append(e.getKey()).append('>');
        }
        return xml;
    }

    private static String money(long cents) {
        return String.format("%d.%02d", cents / 100, cents % 100);
    }

    /** The leaf elements of the request's txn document; the body is xmldata= and the URL-encoded document. */
    private static Map<String, String> fields(String body) {
        Map<String, String> fields = new HashMap<>();
        String xml = URLDecoder.decode(body.startsWith("xmldata=") ? body.substring(8) : body, StandardCharsets.UTF_8);
        try {
            Element txn = DocumentBuilderFactory.newInstance().newDocumentBuilder()
                    .parse(new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8))).getDocumentElement();
            for (Node n = txn.getFirstChild(); n != null; n = n.getNextSibling()) {
                if (n instanceof Element) {
                    fields.put(n.getNodeName(), n.getTextContent().trim());
                }
            }
        } catch (Exception e) {
            fields.put("ssl_transaction_type", "unreadable request: " + e.getMessage());
        }
        return fields;
    }

    /** The card number the sale names: keyed, or from the card's track 2 (up to '='), which the reader encrypted. */
    private static String pan(Map<String, String> in) {
        String pan = in.getOrDefault("ssl_card_number", "");
        if (pan.isEmpty()) {
            String track = decrypt(in.getOrDefault("ssl_enc_track_data", ""), in.getOrDefault("ssl_ksn", ""));
            int start = track.indexOf(';');
            int end = track.indexOf('=');
            pan = end < 0 ? "" : track.substring(start + 1, end);
        }
        return pan.replaceAll("[^0-9]", "");
    }

    /**
     * The card reader's tracks: TDES (CBC, zero IV) under the first 24 bytes of SHA-256 over the readers' base key
     * and the read's KSN, as the reader stand-in encrypts them; "" when they do not decrypt.
     */
    private static String decrypt(String tracks, String ksn) {
        try {
            byte[] key = java.util.Arrays.copyOf(java.security.MessageDigest.getInstance("SHA-256").digest(hex(BASE_KEY + ksn)), 24);
            javax.crypto.Cipher tdes = javax.crypto.Cipher.getInstance("DESede/CBC/NoPadding");
            tdes.init(javax.crypto.Cipher.DECRYPT_MODE, new javax.crypto.spec.SecretKeySpec(key, "DESede"), new javax.crypto.spec.IvParameterSpec(new byte[8]));
            return new String(tdes.doFinal(hex(tracks)), StandardCharsets.US_ASCII).replace("\0", "");
        } catch (Exception e) {
            return "";
        }
    }

    private static byte[] hex(String text) {
        byte[] b = new byte[text.length() / 2];
        for (int i = 0; i < b.length; i++) b[i] = (byte) Integer.parseInt(text.substring(2 * i, 2 * i + 2), 16);
        return b;
    }

    private static String mask(String pan) {
        return pan.length() > 10 ? pan.substring(0, 6) + "*".repeat(pan.length() - 10) + pan.substring(pan.length() - 4) : pan;
    }

    private static long cents(String amount) {
        try {
            return new java.math.BigDecimal(amount.trim()).movePointRight(2).longValueExact();
        } catch (RuntimeException e) {
            return 0;
        }
    }
}
