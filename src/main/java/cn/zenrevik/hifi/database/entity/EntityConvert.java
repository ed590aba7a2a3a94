/*
 * Converts between the app's Music objects and two database entities, temp play list rows and
 * download rows, by copying field by field. The single-item methods do the mapping and the list
 * methods loop over them, returning an empty list for a null or empty input. The entity-to-Music
 * methods fill the mirrored fields, hand the stored resource string to Music for parsing and carry
 * the row id back as the storage id.
 */
package cn.zenrevik.hifi.database.entity;

import cn.zenrevik.common.utils.StringUtils;
import cn.zenrevik.hifi.bean.Music;

import com.blankj.utilcode.util.ObjectUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Maps Music fields to the entity columns and back; each pair of methods must stay symmetric.
 */
public class EntityConvert {
    /**
     * Copies no id, so the key is left as TempPlayListEntity initialises it; rid is filled from
     * the Music mid, and the resource fields are stored as the single string Music builds for the
     * database.
     */
    public static TempPlayListEntity toTempPlayListEntity(Music music) {
        TempPlayListEntity tempPlayListEntity = new TempPlayListEntity();
        tempPlayListEntity.setRid(music.getMid());
        tempPlayListEntity.setUserid(music.getUserid());
        tempPlayListEntity.setName(music.getName());
        tempPlayListEntity.setArtist(music.getArtist());
        tempPlayListEntity.setArtistid(music.artistId);
        tempPlayListEntity.setAlbum(music.getAlbum());
        tempPlayListEntity.setAlbumid(music.getAid());
        tempPlayListEntity.setDownsize(music.downSize);
        tempPlayListEntity.setFilepath(music.filePath);
        tempPlayListEntity.setFileformat(music.fileFormat);
        tempPlayListEntity.setFilesize(music.getFileSize());
        tempPlayListEntity.setBkpicurl(music.getAlbumPic());
        tempPlayListEntity.setCreatetime(music.getCreateDate());
        tempPlayListEntity.setResource(music.getResourceStringForDatabase());
        return tempPlayListEntity;
    }

    public static DownloadEntity toDownloadEntity(Music music) {
        DownloadEntity downloadEntity = new DownloadEntity();
        // A storage id of 0 or below counts as not stored and is not copied; a positive one, e.g.
        // 42, becomes the key, so the entity refers to row 42.
        if (music.getStorageId() > 0)
            downloadEntity.setId(music.getStorageId());
        downloadEntity.setRid(music.getMid());
        downloadEntity.setSongListId(music.getSongListId());
        downloadEntity.setUserid(music.getUserid());
        downloadEntity.setName(music.getName());
        downloadEntity.setArtist(music.getArtist());
        downloadEntity.setArtistid(music.artistId);
        downloadEntity.setAlbum(music.getAlbum());
        downloadEntity.setAlbumid(music.getAid());
        downloadEntity.setDownsize(music.downSize);
        downloadEntity.setFilepath(music.filePath);
        downloadEntity.setFileformat(music.fileFormat);
        downloadEntity.setFilesize(music.getFileSize());
        downloadEntity.setBkpicurl(music.getAlbumPic());
        downloadEntity.setCreatetime(music.getCreateDate());
        downloadEntity.setResource(music.getResourceStringForDatabase());
        return downloadEntity;
    }

    /**
     * ObjectUtils.isEmpty is true for null as well as for an empty list, so the result is never
     * null; a null element inside the list is not skipped and fails in toTempPlayListEntity.
     */
    public static List<TempPlayListEntity> toTempPlayListEntities(List<Music> musicList) {
        List<TempPlayListEntity> tempPlayListEntities = new ArrayList<>();
        if (!ObjectUtils.isEmpty(musicList)) {
            for (Music music : musicList) {
                TempPlayListEntity tempPlayListEntity = toTempPlayListEntity(music);
                tempPlayListEntities.add(tempPlayListEntity);
            }
        }
        return tempPlayListEntities;
    }

    /**
     * Same contract as toTempPlayListEntities: a null or empty input yields a new empty list.
     */
    public static List<DownloadEntity> toDownloadEntities(List<Music> musicList) {
        List<DownloadEntity> downloadEntities = new ArrayList<>();
        if (!ObjectUtils.isEmpty(musicList)) {
            for (Music music : musicList) {
                DownloadEntity downloadEntity = toDownloadEntity(music);
                downloadEntities.add(downloadEntity);
            }
        }
        return downloadEntities;
    }

    public static Music toMusicFromTempEntity(TempPlayListEntity entity) {
        Music music = new Music();
        music.setStorageId(entity.getId());
        music.setUserid(entity.getUserid());
        music.setMid(entity.getRid());
        music.setName(entity.getName());
        music.setArtist(entity.getArtist());
        music.setArtistId(entity.getArtistid());
        music.setAlbum(entity.getAlbum());
        // The cast keeps only the low 32 bits of the album id, e.g. 4294967301 becomes 5.
        music.setAid((int) entity.getAlbumid());
        music.setDownSize(entity.getDownsize());
        music.setFilePath(entity.getFilepath());
        music.setFileFormat(entity.getFileformat());
        music.setFileSize(entity.getFilesize());
        music.setAlbumPic(entity.getBkpicurl());
        music.setCreateDate(entity.getCreatetime());
        // A missing resource string is read as empty here, but not in toMusicFromDownloadEntity.
        music.parseResourceStringFromDatabase(StringUtils.nullToEmpty(entity.getResource()));

        return music;
    }

    public static Music toMusicFromDownloadEntity(DownloadEntity downloadEntity) {
        Music music = new Music();
        music.setStorageId(downloadEntity.getId());
        music.setMid(downloadEntity.getRid());
        // A null song list id becomes 0 because the setter takes a primitive.
        music.setSongListId(null == downloadEntity.getSongListId() ? 0 : downloadEntity.getSongListId());
        music.setUserid(downloadEntity.getUserid());
        music.setName(downloadEntity.getName());
        music.setArtist(downloadEntity.getArtist());
        music.setArtistId(downloadEntity.getArtistid());
        music.setAlbum(downloadEntity.getAlbum());
        music.setAid((int) downloadEntity.getAlbumid());
        music.setDownSize(downloadEntity.getDownsize());
        music.setFilePath(downloadEntity.getFilepath());
        music.setFileSize(downloadEntity.getFilesize());
        music.setFileFormat(downloadEntity.getFileformat());
        music.parseResourceStringFromDatabase(downloadEntity.getResource());
        // A createtime of 0 or less is replaced by the current time in milliseconds, so the Music
        // always gets a positive create date.
        music.setCreateDate(downloadEntity.getCreatetime() > 0 ? downloadEntity.getCreatetime() : System.currentTimeMillis());
        music.setAlbumPic(downloadEntity.getBkpicurl());

        return music;
    }


}
