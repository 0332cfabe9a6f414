// Stand-in for the Converge commerce SDK's ECLConvergeAccountListener (what the app supplies to a Converge account: credentials, settings store, server).
package com.fenterio.commerce;

import com.fenterio.commerce.common.ECLServerType;

import nornelin.content.Context;

public interface ECLConvergeAccountListener extends ECLAccountListener {
    ECCSensitiveData getMerchantId(ECLAccountInterface account);

    ECCSensitiveData getUserId(ECLAccountInterface account);

    ECCSensitiveData getPin(ECLAccountInterface account);

    ECCSensitiveData getVendorId(ECLAccountInterface account);

    ECCSensitiveData getVendorAppName(ECLAccountInterface account);

    ECCSensitiveData getVendorAppVersion(ECLAccountInterface account);

    ECLServerType getServerType();

    ECLProxyInfo getProxyInfo();

    ECLPersistentSettingsInterface getPersistentSettings();

    Context getApplicationContext();
}
