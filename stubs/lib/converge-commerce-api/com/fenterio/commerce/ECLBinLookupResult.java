// Stand-in for the Converge commerce SDK's ECLBinLookupResult (what the host knows of a card number's range).
package com.fenterio.commerce;

public class ECLBinLookupResult {
    private boolean hsaCard;

    public boolean isHsaCard() {
        return hsaCard;
    }

    public void setHsaCard(boolean hsaCard) {
        this.hsaCard = hsaCard;
    }
}
