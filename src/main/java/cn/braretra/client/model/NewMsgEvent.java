/*
 * An empty class with no fields, methods or constructors of its own.
 */
package cn.braretra.client.model;

public class NewMsgEvent {
		

	}
