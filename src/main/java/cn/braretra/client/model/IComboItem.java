/*
 * Declares three int constants, 0 to 2, naming combo item types.
 */
package cn.braretra.client.model;

public interface IComboItem {
    public static final int TYPE_NORMAL = 0;
    public static final int TYPE_GROUP = 1;
    public static final int TYPE_CHILD = 2;
}
