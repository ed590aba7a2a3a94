package cn.zenrevik.hifi.request.bean.album;

/**
 * A row of an album list: either an album (aid set) or a song list (songlistid set).
 */
public class Album {
    private int aid;
    private long songlistid;
    private String name;
    private String artist;
    private String content;
    private String releasesdate;
    private String pic;
    private String pic_204;

    /**
     * A song-list row leaves aid at 0, the default for a missing int. Only a positive aid marks an
     * album; zero or negative reads as a song list.
     */
    public boolean isAlbum() {
        return aid > 0;
    }

    public int getAid() {
        return aid;
    }

    public long getSonglistid() {
        return songlistid;
    }

    public String getName() {
        return name;
    }

    public String getArtist() {
        return artist;
    }

    public String getContent() {
        return content;
    }

    public String getReleasesdate() {
        return releasesdate;
    }

    public String getPic() {
        return pic;
    }

    public String getPic_204() {
        return pic_204;
    }
}
