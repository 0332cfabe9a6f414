/*
 * Declares no fields or methods, so an instance carries nothing but its type.
 */
package cn.braretra.client.model;

public class RefreshPicModeEvent {
}
