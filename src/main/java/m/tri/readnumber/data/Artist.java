/*
 * Holds an artist's name and link, both empty strings by default. clear puts both back to "".
 */
package m.tri.readnumber.data;

public class Artist {

    private String name = "";
    private String link = "";

    public Artist() {

    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public void clear() {
        this.name = "";
        this.link = "";
    }
}
