/*
 * Search-result group made of a first-character string plus the ArtistBean entries under it, read
 * and written through plain getters and setters.
 */
package cn.zenrevik.hifi.request.bean.search;

import java.util.List;

public class ArtistResult {

    /**
     * The server's field name, spelt as the server sends it.
     */
    private String fristchar;

    private List<ArtistBean> list;

    public String getFristchar() {
        return fristchar;
    }

    public void setFristchar(String fristchar) {
        this.fristchar = fristchar;
    }

    public List<ArtistBean> getList() {
        return list;
    }

    public void setList(List<ArtistBean> list) {
        this.list = list;
    }
}
