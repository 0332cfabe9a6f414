package cn.braretra.util;

/** Defaults of the card reader (Converge/Moby) settings. */
public class Defines {

    /** Cards are entered on the card reader. */
    public static final String DEFAULT_CARDHOLDER_INPUT_MODE = "CARD_READER";

    /** No debit network preference set for a card brand. */
    public static final String DEFAULT_DEBIT_NETWORK_CHOICE = "UNSET";
}
