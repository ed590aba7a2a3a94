package cn.zenrevik.hifi.database.entity;

/**
 * A row of the cached songs table "download_music_list" (DownloadEntityDao).
 */
public class DownloadEntity {
    /**
     * Null until the row is stored; the database then assigns it.
     */
    private Long id;
    private long rid;
    /**
     * Besides id, the only nullable number; the long fields cannot be null and read 0 when unset.
     */
    private Long songListId;
    private long userid;
    private String name;
    private String artist;
    private long artistid;
    private String album;
    private long albumid;
    private String resource;
    private long downsize;
    private String filepath;
    private String fileformat;
    private long filesize;
    private String bkpicurl;
    private long createtime;

    /**
     * Arguments follow the field order exactly. Several neighbours share a type (rid, userid;
     * artistid, albumid; downsize, filesize), so swapping two of them still compiles and stores
     * wrong values.
     */
    public DownloadEntity(Long id, long rid, Long songListId, long userid, String name, String artist, long artistid, String album, long albumid, String resource, long downsize, String filepath, String fileformat, long filesize, String bkpicurl, long createtime) {
        this.id = id;
        this.rid = rid;
        this.songListId = songListId;
        this.userid = userid;
        this.name = name;
        this.artist = artist;
        this.artistid = artistid;
        this.album = album;
        this.albumid = albumid;
        this.resource = resource;
        this.downsize = downsize;
        this.filepath = filepath;
        this.fileformat = fileformat;
        this.filesize = filesize;
        this.bkpicurl = bkpicurl;
        this.createtime = createtime;
    }

    /**
     * Numbers start at 0, strings and id at null; fields are then set one by one.
     */
    public DownloadEntity() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public long getRid() {
        return this.rid;
    }

    public void setRid(long rid) {
        this.rid = rid;
    }

    public Long getSongListId() {
        return this.songListId;
    }

    public void setSongListId(Long songListId) {
        this.songListId = songListId;
    }

    public long getUserid() {
        return this.userid;
    }

    public void setUserid(long userid) {
        this.userid = userid;
    }

    public String getName() {
        return this.name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getArtist() {
        return this.artist;
    }

    public void setArtist(String artist) {
        this.artist = artist;
    }

    public long getArtistid() {
        return this.artistid;
    }

    public void setArtistid(long artistid) {
        this.artistid = artistid;
    }

    public String getAlbum() {
        return this.album;
    }

    public void setAlbum(String album) {
        this.album = album;
    }

    public long getAlbumid() {
        return this.albumid;
    }

    public void setAlbumid(long albumid) {
        this.albumid = albumid;
    }

    public String getResource() {
        return this.resource;
    }

    public void setResource(String resource) {
        this.resource = resource;
    }

    public long getDownsize() {
        return this.downsize;
    }

    public void setDownsize(long downsize) {
        this.downsize = downsize;
    }

    public String getFilepath() {
        return this.filepath;
    }

    public void setFilepath(String filepath) {
        this.filepath = filepath;
    }

    public String getFileformat() {
        return this.fileformat;
    }

    public void setFileformat(String fileformat) {
        this.fileformat = fileformat;
    }

    public long getFilesize() {
        return this.filesize;
    }

    public void setFilesize(long filesize) {
        this.filesize = filesize;
    }

    public String getBkpicurl() {
        return this.bkpicurl;
    }

    public void setBkpicurl(String bkpicurl) {
        this.bkpicurl = bkpicurl;
    }

    public long getCreatetime() {
        return this.createtime;
    }

    public void setCreatetime(long createtime) {
        this.createtime = createtime;
    }
}
