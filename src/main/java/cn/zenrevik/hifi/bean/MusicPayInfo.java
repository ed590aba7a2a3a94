/*
 * Serializable holder with public fields only: payTag, rid, isshowtype and two lists, where Rec
 * adds rtime and action to the pid and price that Rule also carries. Nothing here fills, checks or
 * reads these fields.
 */
package cn.zenrevik.hifi.bean;

import java.io.Serializable;
import java.util.List;

public class MusicPayInfo implements Serializable {

    private static final long serialVersionUID = 6793157937638073170L;

    public static class Rec implements Serializable {

        private static final long serialVersionUID = -5957092069864207663L;
        public String pid;
        public double price;
        public long   rtime;
        public String action;
    }

    public static class Rule implements Serializable {

        private static final long serialVersionUID = 4812206990540052039L;
        public String pid;
        public double price;
    }

    public long payTag;
    public long rid;
    public int isshowtype;
    public List <Rec> recs;
    public List <Rule> rules;
}
