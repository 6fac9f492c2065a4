/*
 * Holds the metadata of one media-store row, as filled in by FileExploreHelperBaseProvider. Only
 * the file path, size and MIME type have getters; the other fields are set-only. Those other
 * values still show up when the object is serialized, as the provider does with Gson for logging,
 * because Gson reads fields directly.
 */
package com.mivelor.unity_base_dev_helper.file_explore.provider;

import com.mivelor.unity_base_dev_helper.dev_utils.android.log.UtilsLog;

public class FileExploreInfoBaseProvider {
    private  static final UtilsLog lg=UtilsLog.getLogger(FileExploreInfoBaseProvider.class.getSimpleName());

    /**
     * Set from the SIZE column, with -1 passed as the default to the cursor reader.
     */
    private  long fileSize;
    private  String filePath;
    private  String id;
    private  String mimeType;
    /**
     * Both dates are stored as the text the cursor reader returns for DATE_ADDED and
     * DATE_MODIFIED, not as numbers.
     */
    private  String date_add;
    private  String date_modified;
    /**
     * MEDIA_TYPE value, read as an int with a default of -1.
     */
    private int media_type;

    // audio
    private String audio_id;
    private String audio_artist;
    private String audio_album;
    private String audio_diaplay_name;
    private String audio_year;
    /**
     * DURATION value, read with getIntValue and a default of -1.
     */
    private int audio_duration;

    //image
    private String iamge_description;
    /**
     * Latitude and longitude are read as doubles, each with a default of -1.
     */
    private double image_latitude;
    private double image_longitude;
    /**
     * Set from DATE_TAKEN, read as an int with a default of -1.
     */
    private int image_data_taken;
    private int image_orientation;

    public void setMedia_type(int media_type) {
        this.media_type = media_type;
    }

    public void setImage_latitude(double image_latitude) {
        this.image_latitude = image_latitude;
    }

    public void setImage_orientation(int image_orientation) {
        this.image_orientation = image_orientation;
    }

    public void setImage_data_taken(int image_data_taken) {
        this.image_data_taken = image_data_taken;
    }

    public void setImage_longitude(double image_longitude) {
        this.image_longitude = image_longitude;
    }

    public void setIamge_description(String iamge_description) {
        this.iamge_description = iamge_description;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setAudio_artist(String audio_artist) {
        this.audio_artist = audio_artist;
    }

    public void setAudio_album(String audio_album) {
        this.audio_album = audio_album;
    }

    public void setAudio_diaplay_name(String audio_diaplay_name) {
        this.audio_diaplay_name = audio_diaplay_name;
    }

    public void setAudio_year(String audio_year) {
        this.audio_year = audio_year;
    }

    public void setAudio_duration(int audio_duration) {
        this.audio_duration = audio_duration;
    }

    public String getMimeType() {
        return mimeType;
    }

    public void setMimeType(String mimeType) {
        this.mimeType = mimeType;
    }

    public void setAudio_id(String audio_id) {
        this.audio_id = audio_id;
    }

    public void setDate_add(String date_add) {
        this.date_add = date_add;
    }

    public void setDate_modified(String date_modified) {
        this.date_modified = date_modified;
    }

    public long getFileSize() {
        return fileSize;
    }

    public void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }
}
