/*
 * Holds one reason entry: an id plus two description strings, desen and desch, with plain
 * accessors and no logic; all three start null.
 */
package cn.braretra.client.model;

public class Reason {
    private String id;

    private String desen;
    private String desch;

    public String getDesen() {
        return desen;
    }

    public void setDesen(String desen) {
        this.desen = desen;
    }

    public String getDesch() {
        return desch;
    }

    public void setDesch(String desch) {
        this.desch = desch;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
