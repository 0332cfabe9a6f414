package cn.braretra.client.model;

/**
 * 呼叫服务事件
 */

public class CallServiceEvent {}
