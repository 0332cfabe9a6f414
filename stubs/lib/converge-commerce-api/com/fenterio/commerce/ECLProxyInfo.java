// Stand-in for the Converge commerce SDK's ECLProxyInfo (HTTP proxy to reach the host through; user null = no authentication).
package com.fenterio.commerce;

public class ECLProxyInfo {
    private final ECCSensitiveData address;
    private final ECCSensitiveData port;
    private final ECCSensitiveData user;
    private final ECCSensitiveData password;

    public ECLProxyInfo(ECCSensitiveData address, ECCSensitiveData port, ECCSensitiveData user, ECCSensitiveData password) {
        this.address = address;
        this.port = port;
        this.user = user;
        this.password = password;
    }

    public ECCSensitiveData getAddress() {
        return address;
    }

    public ECCSensitiveData getPort() {
        return port;
    }

    public ECCSensitiveData getUser() {
        return user;
    }

    public ECCSensitiveData getPassword() {
        return password;
    }
}
