package com.fenterio.commerce.datatype.checkreader;

/**
 * The MICR line of a scanned check, as the reader gives it (ECLCheckData holds it).
 */
public class ECLMicrData {
}
