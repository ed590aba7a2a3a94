/*
 * Holds one row of the list table as a plain bean: ListEntityDao fills it through the all-fields
 * constructor or the setters and reads it back through the getters. The id is a boxed Long so that
 * null can mean not yet inserted; the DAO assigns it after insert.
 */
package cn.zenrevik.hifi.database.entity;

public class ListEntity {
    private Long id;
    private long cloudId;
    private long radioId;
    private String name;
    private String showName;
    private long uid;
    private String userName;
    private String type;
    private String picture;
    private String listPath;
    private int version;
    private int syncFlag;
    private String listSource;
    /**
     * Starts at 0 when the no-argument constructor is used; the other constructor overwrites it.
     */
    private int isWifiDownFlag = 0;
    private String extend;
    private String createTime; // 创建时间
    /**
     * Parameters follow the table's column order, which ListEntityDao.readEntity relies on when it
     * passes cursor values positionally; reordering parameters of the same type would silently
     * swap fields, e.g. name and showName.
     */
    public ListEntity(Long id, long cloudId, long radioId, String name,
            String showName, long uid, String userName, String type,
            String picture, String listPath, int version, int syncFlag,
            String listSource, int isWifiDownFlag, String extend,
            String createTime) {
        this.id = id;
        this.cloudId = cloudId;
        this.radioId = radioId;
        this.name = name;
        this.showName = showName;
        this.uid = uid;
        this.userName = userName;
        this.type = type;
        this.picture = picture;
        this.listPath = listPath;
        this.version = version;
        this.syncFlag = syncFlag;
        this.listSource = listSource;
        this.isWifiDownFlag = isWifiDownFlag;
        this.extend = extend;
        this.createTime = createTime;
    }
    /**
     * Leaves every String null; name, showName, userName, type, picture and listPath must be set
     * before an insert, because the DAO binds them without a null check into NOT NULL columns.
     */
    public ListEntity() {
    }
    public Long getId() {
        return this.id;
    }
    public long getCloudId() {
        return this.cloudId;
    }
    public void setCloudId(long cloudId) {
        this.cloudId = cloudId;
    }
    public long getRadioId() {
        return this.radioId;
    }
    public void setRadioId(long radioId) {
        this.radioId = radioId;
    }
    public String getName() {
        return this.name;
    }
    public void setName(String name) {
        this.name = name;
    }
    public String getShowName() {
        return this.showName;
    }
    public void setShowName(String showName) {
        this.showName = showName;
    }
    public long getUid() {
        return this.uid;
    }
    public void setUid(long uid) {
        this.uid = uid;
    }
    public String getUserName() {
        return this.userName;
    }
    public void setUserName(String userName) {
        this.userName = userName;
    }
    public String getType() {
        return this.type;
    }
    public void setType(String type) {
        this.type = type;
    }
    public String getPicture() {
        return this.picture;
    }
    public void setPicture(String picture) {
        this.picture = picture;
    }
    public String getListPath() {
        return this.listPath;
    }
    public void setListPath(String listPath) {
        this.listPath = listPath;
    }
    public int getVersion() {
        return this.version;
    }
    public void setVersion(int version) {
        this.version = version;
    }
    public int getSyncFlag() {
        return this.syncFlag;
    }
    public void setSyncFlag(int syncFlag) {
        this.syncFlag = syncFlag;
    }
    public String getListSource() {
        return this.listSource;
    }
    public void setListSource(String listSource) {
        this.listSource = listSource;
    }
    public int getIsWifiDownFlag() {
        return this.isWifiDownFlag;
    }
    public void setIsWifiDownFlag(int isWifiDownFlag) {
        this.isWifiDownFlag = isWifiDownFlag;
    }
    public String getExtend() {
        return this.extend;
    }
    public void setExtend(String extend) {
        this.extend = extend;
    }
    public String getCreateTime() {
        return this.createTime;
    }
    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }
    /**
     * The DAO sets this to SQLite's row id after an insert; a non-null id makes the DAO treat the
     * entity as already stored.
     */
    public void setId(Long id) {
        this.id = id;
    }
}
