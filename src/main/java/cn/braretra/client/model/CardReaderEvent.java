package cn.braretra.client.model;

/**
 * 连接事件
 */

public class CardReaderEvent {

}
