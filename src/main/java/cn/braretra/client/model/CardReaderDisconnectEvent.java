package cn.braretra.client.model;

/**
 * 断开事件
 */

public class CardReaderDisconnectEvent {

}
