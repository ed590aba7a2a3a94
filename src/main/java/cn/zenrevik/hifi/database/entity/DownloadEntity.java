package cn.zenrevik.hifi.database.entity;

/**
 * A row of the cached songs table "download_music_list" (DownloadEntityDao).
 */
public class DownloadEntity {
    private Long id;
    private long rid;
    private Long taskId;
    private long totalSize;
    private String path;
    private String url;
    private long downloadedSize;
    private String name;
    private long status;
    private String album;
    private long createTime;
    private String fileName;
    private String quality;
    private long finishTime;
    private String md5;
    private long length;

    public DownloadEntity(Long id, long rid, Long taskId, long totalSize, String path, String url, long downloadedSize, String name, long status, String album, long createTime, String fileName, String quality, long finishTime, String md5, long length) {
        this.id = id;
        this.rid = rid;
        this.taskId = taskId;
        this.totalSize = totalSize;
        this.path = path;
        this.url = url;
        this.downloadedSize = downloadedSize;
        this.name = name;
        this.status = status;
        this.album = album;
        this.createTime = createTime;
        this.fileName = fileName;
        this.quality = quality;
        this.finishTime = finishTime;
        this.md5 = md5;
        this.length = length;
    }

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

    public Long getTaskId() {
        return this.taskId;
    }

    public void setTaskId(Long taskId) {
        this.taskId = taskId;
    }

    public long getTotalSize() {
        return this.totalSize;
    }

    public void setTotalSize(long totalSize) {
        this.totalSize = totalSize;
    }

    public String getPath() {
        return this.path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getUrl() {
        return this.url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public long getDownloadedSize() {
        return this.downloadedSize;
    }

    public void setDownloadedSize(long downloadedSize) {
        this.downloadedSize = downloadedSize;
    }

    public String getName() {
        return this.name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public long getStatus() {
        return this.status;
    }

    public void setStatus(long status) {
        this.status = status;
    }

    public String getAlbum() {
        return this.album;
    }

    public void setAlbum(String album) {
        this.album = album;
    }

    public long getCreateTime() {
        return this.createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public String getFileName() {
        return this.fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getQuality() {
        return this.quality;
    }

    public void setQuality(String quality) {
        this.quality = quality;
    }

    public long getFinishTime() {
        return this.finishTime;
    }

    public void setFinishTime(long finishTime) {
        this.finishTime = finishTime;
    }

    public String getMd5() {
        return this.md5;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }

    public long getLength() {
        return this.length;
    }

    public void setLength(long length) {
        this.length = length;
    }
}
