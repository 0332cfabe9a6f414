// Stand-in for the Converge commerce SDK's ECLCardReaderOption (optional features a card reader offers).
package com.fenterio.commerce;

public enum ECLCardReaderOption {
    GRATUITY,
    SIGNATURE,
    DISPLAYLESS
}
