package cn.braretra.client.model;

/**
 * Carries no data, so only its type matters to a receiver.
 */
public class BackMenuEvent {
    public BackMenuEvent() {
    }
}
