/*
 * Callback passing a summed discprice value as a double.
 */
package cn.braretra.client.callback;

public interface SelectGoodsInterface {
    void select(double sumDiscprice);
}
