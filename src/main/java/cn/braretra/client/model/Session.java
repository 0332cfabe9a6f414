package cn.braretra.client.model;

/**
 * A table session of a POS (table_session).
 */
public class Session {
}
