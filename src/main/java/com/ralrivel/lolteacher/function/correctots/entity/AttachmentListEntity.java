/*
 * Holds one attachment record (ids, display name, relative and absolute file paths, thumbnail and
 * review paths, a list of absolute review paths and a creation time) and lets it pass between
 * Android components as a Parcelable. writeToParcel writes the ten fields in a fixed order, and
 * the Parcel constructor, reached through CREATOR, reads them back in that same order. Any field
 * that is added or moved must change in both places at the same position.
 */
package com.ralrivel.lolteacher.function.correctots.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class AttachmentListEntity implements Parcelable{

    private String id;
    private String userTaskId;
    private String targetId;
    private String absThumbnailPath;//附件缩略图显示地址
    private String name;
    private String filePath;
    private String absFilePath;//附件的绝对路径(即：filePath＋Url前缀)
    private String reviewFilePath;//批阅缩略图
    /**
     * The only list field; it is written with writeStringList and rebuilt with
     * createStringArrayList, so after unparceling it is a new ArrayList, and a null list comes
     * back as null.
     */
    private  List<String> absReviewFilePathList;
    private String createTime;



    /**
     * Leaves every field null, for code that fills the record through its setters.
     */
    public AttachmentListEntity() {
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them; a Parcel carries no field
     * names, so a mismatch would silently shift values into the wrong fields.
     */
    protected AttachmentListEntity(Parcel in) {
        id = in.readString();
        userTaskId = in.readString();
        targetId = in.readString();
        absThumbnailPath = in.readString();
        name = in.readString();
        filePath = in.readString();
        absFilePath = in.readString();
        reviewFilePath = in.readString();
        absReviewFilePathList = in.createStringArrayList();
        createTime = in.readString();
    }

    public List<String> getAbsReviewFilePathList() {
        return absReviewFilePathList;
    }

    public void setAbsReviewFilePathList(List<String> absReviewFilePathList) {
        this.absReviewFilePathList = absReviewFilePathList;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUserTaskId() {
        return userTaskId;
    }

    public void setUserTaskId(String userTaskId) {
        this.userTaskId = userTaskId;
    }

    public String getTargetId() {
        return targetId;
    }

    public void setTargetId(String targetId) {
        this.targetId = targetId;
    }

    public String getAbsThumbnailPath() {
        return absThumbnailPath;
    }

    public void setAbsThumbnailPath(String absThumbnailPath) {
        this.absThumbnailPath = absThumbnailPath;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public String getAbsFilePath() {
        return absFilePath;
    }

    public void setAbsFilePath(String absFilePath) {
        this.absFilePath = absFilePath;
    }

    public String getReviewFilePath() {
        return reviewFilePath;
    }

    public void setReviewFilePath(String reviewFilePath) {
        this.reviewFilePath = reviewFilePath;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    @Override
    public int describeContents() {
        // Returns 0 because no field holds a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(userTaskId);
        dest.writeString(targetId);
        dest.writeString(absThumbnailPath);
        dest.writeString(name);
        dest.writeString(filePath);
        dest.writeString(absFilePath);
        dest.writeString(reviewFilePath);
        dest.writeStringList(absReviewFilePathList);
        dest.writeString(createTime);
    }

    /**
     * Android looks up this public static CREATOR to unparcel; createFromParcel delegates to the
     * protected Parcel constructor and newArray builds typed arrays.
     */
    public static final Creator<AttachmentListEntity> CREATOR = new Creator<AttachmentListEntity>() {
        @Override
        public AttachmentListEntity createFromParcel(Parcel in) {
            return new AttachmentListEntity(in);
        }

        @Override
        public AttachmentListEntity[] newArray(int size) {
            return new AttachmentListEntity[size];
        }
    };
}
