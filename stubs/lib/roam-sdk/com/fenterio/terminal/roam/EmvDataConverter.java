// Stand-in for the ROAM reader wrapper's EmvDataConverter: turns a reader reply into the EMV authorization confirmation.
package com.fenterio.terminal.roam;

import com.fenterio.terminal.roam.dto.RuaEmvAuthorizationConfirmation;
import com.roam.roamreaderunifiedapi.constants.CardType;
import com.roam.roamreaderunifiedapi.constants.Parameter;
import java.util.Map;

public class EmvDataConverter {
    public RuaEmvAuthorizationConfirmation toAuthorizationConfirmation(Map<Parameter, Object> responseParams) {
        RuaEmvAuthorizationConfirmation confirmation = new RuaEmvAuthorizationConfirmation();
        confirmation.setTlvData(new TlvDataMapper().toRuaTlvData(responseParams));
        CardType cardType = (CardType) responseParams.get(Parameter.CardType);
        if (cardType != null) {
            confirmation.setCardSource(RuaCardReadSource.getCardSourceById(cardType.name()));
        }
        return confirmation;
    }
}
