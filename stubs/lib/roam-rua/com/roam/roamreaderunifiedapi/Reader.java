// Stand-in for the ROAM/Ingenico Reader Unified API: the card reader attached over USB and how it answers each command (on the main thread, as the SDK does). The card held to it is the system property roam.reader.card (its track 2); without it a card read waits until it is cancelled or times out.
package com.roam.roamreaderunifiedapi;

import android.os.Handler;
import android.os.Looper;

import com.roam.roamreaderunifiedapi.callback.DeviceResponseHandler;
import com.roam.roamreaderunifiedapi.constants.CardType;
import com.roam.roamreaderunifiedapi.constants.Command;
import com.roam.roamreaderunifiedapi.constants.ErrorCode;
import com.roam.roamreaderunifiedapi.constants.Parameter;
import com.roam.roamreaderunifiedapi.constants.ProgressMessage;
import com.roam.roamreaderunifiedapi.constants.ResponseCode;
import com.roam.roamreaderunifiedapi.constants.ResponseType;
import com.roam.roamreaderunifiedapi.data.ApplicationIdentifier;
import com.roam.roamreaderunifiedapi.data.PublicKey;
import com.roam.roamreaderunifiedapi.data.ReaderVersionInfo;
import com.roam.roamreaderunifiedapi.utils.HexUtils;

import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.EnumMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

final class Reader {
    static final String CARD_PROPERTY = "roam.reader.card";
    static final String SERIAL = "RP457C-0000001";
    /** The base key the reader's track keys come from (made up; the gateway stand-in holds the same). */
    static final String BASE_KEY = "0123456789ABCDEFFEDCBA9876543210";
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    static boolean connected;
    static int timeoutSeconds = 60;
    /** The reader's settings and counters, as the commands left them. */
    static final Set<String> contactAids = new LinkedHashSet<>();
    static final Set<String> contactlessAids = new LinkedHashSet<>();
    static final Set<String> publicKeys = new LinkedHashSet<>();
    static int powerOns, swipes, badSwipes, ksnCounter;
    /** A card read waiting for a card, answered when it is cancelled or times out. */
    private static DeviceResponseHandler waiting;
    private static Command waitingFor;
    private static Runnable timeout;

    private Reader() {
    }

    static void post(Runnable r) {
        MAIN.post(r);
    }

    static void attach() {
        if (!connected) powerOns++;
        connected = true;
    }

    static void reply(Command command, DeviceResponseHandler handler) {
        reply(command, new EnumMap<>(Parameter.class), handler);
    }

    /** Answers a command the reader has carried out: its error, or success. */
    static void answer(Command command, ErrorCode error, DeviceResponseHandler handler) {
        Map<Parameter, Object> data = new EnumMap<>(Parameter.class);
        data.put(Parameter.Command, command);
        if (!connected) error = ErrorCode.CardReaderNotConnected;
        data.put(Parameter.ResponseCode, error == null ? ResponseCode.Success : ResponseCode.Error);
        if (error != null) data.put(Parameter.ErrorCode, error);
        if (handler != null) post(() -> handler.onResponse(data));
    }

    /** Answers a command from what it carries and what the reader holds. */
    static void reply(Command command, Map<Parameter, Object> sent, DeviceResponseHandler handler) {
        Map<Parameter, Object> data = new EnumMap<>(Parameter.class);
        if (command != null) data.put(Parameter.Command, command);
        ErrorCode error = connected ? run(command, sent, data, handler) : ErrorCode.CardReaderNotConnected;
        if (error == null && handler != null && handler == waiting) return; // answered when the wait ends
        data.put(Parameter.ResponseCode, error == null ? ResponseCode.Success : ResponseCode.Error);
        if (error != null) data.put(Parameter.ErrorCode, error);
        if (handler != null) post(() -> handler.onResponse(data));
    }

    private static ErrorCode run(Command command, Map<Parameter, Object> sent, Map<Parameter, Object> data, DeviceResponseHandler handler) {
        if (command == null) return null;
        switch (command) {
            case ReadCapabilities:
                data.put(Parameter.InterfaceDeviceSerialNumber, SERIAL);
                return null;
            case ReadVersion:
                data.put(Parameter.ReaderVersionInfo, new ReaderVersionInfo(SERIAL, "EMV-4.3", "1.0.4"));
                return null;
            case DeviceStatistics:
                data.put(Parameter.SystemCountPowerON, String.valueOf(powerOns));
                data.put(Parameter.SystemCountTotalSwipes, String.valueOf(swipes));
                data.put(Parameter.SystemCountBadSwipes, String.valueOf(badSwipes));
                data.put(Parameter.SystemCountFallbackSwipes, "0");
                data.put(Parameter.SystemCountChipInsertions, "0");
                return null;
            case EMVStartTransaction:
            case WaitForMagneticCardSwipe:
                return readCard(command, sent, data, handler);
            default:
                return null;
        }
    }

    /**
     * A swipe of the card held to the reader, when its magnetic stripe reader is on (bit 0x04 of the P2 field off) and
     * it was given its applications: the card number masked, the expiry, track 2 masked (hex) and encrypted with its KSN.
     * With no card the read waits.
     */
    private static ErrorCode readCard(Command command, Map<Parameter, Object> sent, Map<Parameter, Object> data, DeviceResponseHandler handler) {
        if (contactAids.isEmpty()) return ErrorCode.ReaderNotInitialized; // no applications were submitted
        String p2 = (String) sent.get(Parameter.P2Field);
        boolean stripe = p2 == null || (Integer.parseInt(p2, 16) & 0x04) == 0;
        String track2 = System.getProperty(CARD_PROPERTY);
        if (!stripe || track2 == null || track2.isEmpty()) {
            waiting = handler;
            waitingFor = command;
            timeout = () -> cancelWait(ErrorCode.TimeoutExpired);
            MAIN.postDelayed(timeout, timeoutSeconds * 1000L);
            if (handler != null) post(() -> handler.onProgress(ProgressMessage.WaitingforCardSwipe, null));
            return null;
        }
        int separator = track2.indexOf('=');
        if (!track2.matches("[0-9]{12,19}=[0-9]{7,}")) {
            badSwipes++;
            if (handler != null) post(() -> handler.onProgress(ProgressMessage.SwipeErrorReswipeMagStripe, null));
            return ErrorCode.InvalidTrackData;
        }
        swipes++;
        if (handler != null) post(() -> handler.onProgress(ProgressMessage.SwipeDetected, null));
        String pan = track2.substring(0, separator);
        String masked = pan.substring(0, 6) + "0".repeat(pan.length() - 10) + pan.substring(pan.length() - 4);
        String ksn = String.format("FFFF4570000000%06X", ++ksnCounter);
        data.put(Parameter.ResponseType, ResponseType.MAGNETIC_CARD_DATA);
        data.put(Parameter.CardType, CardType.MagneticStripe);
        data.put(Parameter.Track2Data, HexUtils.convertASCII2HexaDecimal(";" + masked + track2.substring(separator) + "?"));
        data.put(Parameter.PAN, pan.substring(0, 6) + "*".repeat(pan.length() - 10) + pan.substring(pan.length() - 4));
        data.put(Parameter.CardExpDate, track2.substring(separator + 1, separator + 5));
        data.put(Parameter.KSN, ksn);
        data.put(Parameter.EncryptedTrack, encrypt(";" + track2 + "?", ksn));
        Object amount = sent.get(Parameter.AmountAuthorizedNumeric);
        if (amount != null) data.put(Parameter.AmountAuthorizedNumeric, amount);
        return null;
    }

    /**
     * The tracks as the reader sends them: TDES (CBC, zero IV, zero padding) under a key of this read, the first 24
     * bytes of SHA-256 over the reader's base key and the read's KSN; in hex.
     */
    private static String encrypt(String tracks, String ksn) {
        try {
            byte[] plain = java.util.Arrays.copyOf(tracks.getBytes(java.nio.charset.StandardCharsets.US_ASCII), (tracks.length() + 7) / 8 * 8);
            byte[] key = java.util.Arrays.copyOf(MessageDigest.getInstance("SHA-256").digest(hex(BASE_KEY + ksn)), 24);
            javax.crypto.Cipher tdes = javax.crypto.Cipher.getInstance("DESede/CBC/NoPadding");
            tdes.init(javax.crypto.Cipher.ENCRYPT_MODE, new javax.crypto.spec.SecretKeySpec(key, "DESede"), new javax.crypto.spec.IvParameterSpec(new byte[8]));
            StringBuilder text = new StringBuilder();
            for (byte b : tdes.doFinal(plain)) text.append(String.format("%02X", b));
            return text.toString();
        } catch (java.security.GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Ends the card read that waits for a card with this error; false when none waits. */
    static boolean cancelWait(ErrorCode error) {
        DeviceResponseHandler handler = waiting;
        waiting = null;
        if (timeout != null) MAIN.removeCallbacks(timeout);
        if (handler == null) return false;
        Map<Parameter, Object> data = new EnumMap<>(Parameter.class);
        data.put(Parameter.Command, waitingFor);
        data.put(Parameter.ResponseCode, ResponseCode.Error);
        data.put(Parameter.ErrorCode, error);
        post(() -> handler.onResponse(data));
        return true;
    }

    /** Keeps the applications the reader may select; one listed twice is refused. */
    static ErrorCode submitAids(Set<String> into, Set<ApplicationIdentifier> aids) {
        List<String> ids = new ArrayList<>();
        for (ApplicationIdentifier aid : aids) {
            if (ids.contains(aid.getAID()) || into.contains(aid.getAID())) return ErrorCode.DuplicateAID;
            ids.add(aid.getAID());
        }
        into.addAll(ids);
        return null;
    }

    /** Keeps a certification authority key whose SHA-1 checksum (over RID, index, modulus and exponent) holds. */
    static ErrorCode submitKey(PublicKey key) {
        try {
            byte[] sum = MessageDigest.getInstance("SHA-1").digest(hex(key.rid + key.index + key.modulus + key.exponent));
            StringBuilder text = new StringBuilder();
            for (byte b : sum) text.append(String.format("%02X", b));
            if (!text.toString().equalsIgnoreCase(key.checksum)) return ErrorCode.SHA1ChecksumDoesnotMatch;
        } catch (Exception e) {
            return ErrorCode.SHA1CalculationFailed;
        }
        publicKeys.add(key.rid + key.index);
        return null;
    }

    private static byte[] hex(String text) {
        byte[] b = new byte[text.length() / 2];
        for (int i = 0; i < b.length; i++) b[i] = (byte) Integer.parseInt(text.substring(2 * i, 2 * i + 2), 16);
        return b;
    }
}
