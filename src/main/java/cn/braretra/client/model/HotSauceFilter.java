/*
 * Holds four text values, autoid, desen, desch and price, each with a getter and a setter. The
 * fields are package-private, so classes in the same package can also read and write them
 * directly.
 */
package cn.braretra.client.model;

public class HotSauceFilter {
    String autoid;
    String desen;
    String desch;
    String price;

    public String getAutoid() {
        return autoid;
    }

    public void setAutoid(String autoid) {
        this.autoid = autoid;
    }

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

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }
}
