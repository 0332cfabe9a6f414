// Stand-in for OkSocket (com.xuhao.didi.socket.client.sdk.client.connection.IConnectionManager): the app only declares a field of this type and never uses it.
package com.xuhao.didi.socket.client.sdk.client.connection;

public interface IConnectionManager {
}
