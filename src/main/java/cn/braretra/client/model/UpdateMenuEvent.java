/*
 * Empty type with no state; an instance conveys only its class.
 */
package cn.braretra.client.model;

public class UpdateMenuEvent {
}
