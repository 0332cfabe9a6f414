// Stand-in for the Converge commerce SDK's ECLMagStripeOnlyData (swipe data read outside a transaction, as ECLMagStripeCardData gives it; no member is called in this copy).
package com.fenterio.commerce;

public interface ECLMagStripeOnlyData {
}
