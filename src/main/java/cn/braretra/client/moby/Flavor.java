package cn.braretra.client.moby;

import com.fenterio.commerce.ECLAccountInformation;
import com.fenterio.commerce.datatype.ECLTriState;

import java.io.IOException;

/**
 * What the Converge (Moby) build of the payment screens offers. Options that depend on the
 * merchant account follow the account information the host returned; without it they are off.
 */
public final class Flavor {

    private Flavor() {
    }

    public static boolean supportTaxInTransactionDialog() {
        return true;
    }

    public static boolean supportTokenEntry() {
        return true;
    }

    public static boolean supportTokenOptions() {
        return true;
    }

    public static boolean supportRefundTransaction() {
        return true;
    }

    public static boolean supportVoidTransaction() {
        return true;
    }

    public static boolean supportGratuityOnCardReaderOptions() {
        return true;
    }

    /** A pre-auth completion is sent with the final amount. */
    public static boolean requireAmountForPreAuthComplete() {
        return true;
    }

    /** Keyed entry needs a known account; accounts that check the card code take it with the card. */
    public static boolean supportManualEntry(ECLAccountInformation accountInfo) {
        return accountInfo != null;
    }

    public static boolean supportAVSInTransactionDialog(ECLAccountInformation accountInfo) {
        return accountInfo != null && accountInfo.isAvsEnabled() == ECLTriState.YES;
    }

    public static boolean supportGratuityOptionInTransactionDialog(ECLAccountInformation accountInfo) {
        return accountInfo != null && Boolean.TRUE.equals(accountInfo.isGratuitySupported());
    }

    /**
     * Prepares the certificate files the card reader connection needs after the reader rebooted.
     * The Converge readers of this build take their certificates from the card SDK, so there are
     * no files of the app's own to write.
     */
    public static void initializeCertificateFiles() throws IOException {
    }
}
