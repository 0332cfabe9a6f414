// Stand-in for the Converge commerce SDK's ECCErrorTranslator (turns an error into a localized description).
package com.fenterio.commerce.common;

public interface ECCErrorTranslator {
    String translateError(ECCError error);
}
