/*
 * Two kinds of value: a currency amount or a percentage.
 */
package cn.braretra.client.moby;

public enum ValueType {
    CURRENCY,
    PERCENTAGE
}
