/*
 * Plain holder for one folder in the folder grid, filled by setters and read by the adapter.
 */
package com.example.aeduchoosevideo.entity;

import android.graphics.Bitmap;

/**
 * A folder holding videos: its name, how many, the first video's path and thumbnail.
 */
public class AttachmentVideoDirEntity {

    private String folderName;
    private int fileCounts;
    private String topImagePath;
    /**
     * Null is allowed; the adapter then shows a default image instead.
     */
    private Bitmap thumbnail;

    public String getFolderName() {
        return folderName;
    }

    public void setFolderName(String folderName) {
        this.folderName = folderName;
    }

    public int getFileCounts() {
        return fileCounts;
    }

    public void setFileCounts(int fileCounts) {
        this.fileCounts = fileCounts;
    }

    public String getTopImagePath() {
        return topImagePath;
    }

    public void setTopImagePath(String topImagePath) {
        this.topImagePath = topImagePath;
    }

    public Bitmap getThumbnail() {
        return thumbnail;
    }

    public void setThumbnail(Bitmap thumbnail) {
        this.thumbnail = thumbnail;
    }
}
