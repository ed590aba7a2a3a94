/*
 * Format tags for the download (FLAC) and trial (AAC) resource variants.
 */
package cn.zenrevik.hifi.bean;

public interface MusicFormat {
    String FLAC = "flac"; // Download
    String AAC = "aac"; // Trial
}
