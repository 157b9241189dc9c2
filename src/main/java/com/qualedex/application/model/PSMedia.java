/*
 * Describes one image or video attachment: its kind, MIME type, local file paths, server URLs and
 * path, description, pixel size and upload type, all set through setters. It is Parcelable,
 * writing all twelve fields in a fixed order that the Parcel constructor reads back in the same
 * order, so a round trip through CREATOR restores every field. toString lists each field except
 * remotePath.
 */
package com.qualedex.application.model;

import android.os.Parcel;
import android.os.Parcelable;

public class PSMedia implements Parcelable {

    /**
     * Values for mediaType; a new PSMedia has mediaType 0, so it counts as IMAGE until
     * setMediaType is called.
     */
    public static final int IMAGE = 0;
    public static final int VIDEO = 1;

    // 媒体类型
    private int mediaType;
    // 文件类型
    private String mimeType;
    // 本地路径
    private String localPath;
    // 本地原图路径
    private String localOriginalPath;
    // 本地缩略图
    private String localThumbnailPath;
    // 服务端图片地址
    private String remoteUrl;
    // 服务端缩略图地址
    private String remoteThumbnailUrl;
    // 服务端路径
    private String remotePath;
    // 描述信息
    private String description;
    // 图片宽
    private int width;
    // 图片高
    private int height;
    // 上传类型
    private String uploadType;

    /**
     * Leaves strings null and mediaType, width and height at 0; callers fill it through setters.
     */
    public PSMedia() {
    }

    /**
     * Returns 0 since no file descriptors are written.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    public String getDescription() {
        return description;
    }

    public int getHeight() {
        return height;
    }

    public String getLocalOriginalPath() {
        return localOriginalPath;
    }

    public String getLocalPath() {
        return localPath;
    }

    public String getLocalThumbnailPath() {
        return localThumbnailPath;
    }

    public int getMediaType() {
        return mediaType;
    }

    public String getMimeType() {
        return mimeType;
    }

    public String getRemotePath() {
        return remotePath;
    }

    public String getRemoteThumbnailUrl() {
        return remoteThumbnailUrl;
    }

    public String getRemoteUrl() {
        return remoteUrl;
    }

    public String getUploadType() {
        return uploadType;
    }

    public int getWidth() {
        return width;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setLocalOriginalPath(String localOriginalPath) {
        this.localOriginalPath = localOriginalPath;
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }

    public void setLocalThumbnailPath(String localThumbnailPath) {
        this.localThumbnailPath = localThumbnailPath;
    }

    public void setMediaType(int mediaType) {
        this.mediaType = mediaType;
    }

    public void setMimeType(String mimeType) {
        this.mimeType = mimeType;
    }

    public void setRemotePath(String remotePath) {
        this.remotePath = remotePath;
    }

    public void setRemoteThumbnailUrl(String remoteThumbnailUrl) {
        this.remoteThumbnailUrl = remoteThumbnailUrl;
    }

    public void setRemoteUrl(String remoteUrl) {
        this.remoteUrl = remoteUrl;
    }

    public void setUploadType(String uploadType) {
        this.uploadType = uploadType;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    /**
     * remotePath is the one field not printed here, so two objects differing only there give the
     * same string.
     */
    @Override
    public String toString() {
        return "PSMedia{" +
                "mediaType=" + mediaType +
                ", mimeType='" + mimeType + '\'' +
                ", localPath='" + localPath + '\'' +
                ", localOriginalPath='" + localOriginalPath + '\'' +
                ", localThumbnailPath='" + localThumbnailPath + '\'' +
                ", remoteUrl='" + remoteUrl + '\'' +
                ", remoteThumbnailUrl='" + remoteThumbnailUrl + '\'' +
                ", description='" + description + '\'' +
                ", width=" + width +
                ", height=" + height +
                ", uploadType='" + uploadType + '\'' +
                '}';
    }

    /**
     * The order of these twelve writes, ints and strings mixed, must match the reads in
     * PSMedia(Parcel) one for one; moving or adding a field on one side only shifts every later
     * read onto the wrong bytes.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.mediaType);
        dest.writeString(this.mimeType);
        dest.writeString(this.localPath);
        dest.writeString(this.localOriginalPath);
        dest.writeString(this.localThumbnailPath);
        dest.writeString(this.remoteUrl);
        dest.writeString(this.remoteThumbnailUrl);
        dest.writeString(this.remotePath);
        dest.writeString(this.description);
        // Width and height go out as raw ints with no check, so 0 for an unset size survives the
        // round trip unchanged.
        dest.writeInt(this.width);
        dest.writeInt(this.height);
        dest.writeString(this.uploadType);
    }

    /**
     * Reads mediaType first as an int, then the strings and ints in writeToParcel's order.
     */
    protected PSMedia(Parcel in) {
        this.mediaType = in.readInt();
        this.mimeType = in.readString();
        this.localPath = in.readString();
        this.localOriginalPath = in.readString();
        this.localThumbnailPath = in.readString();
        this.remoteUrl = in.readString();
        this.remoteThumbnailUrl = in.readString();
        this.remotePath = in.readString();
        this.description = in.readString();
        this.width = in.readInt();
        this.height = in.readInt();
        this.uploadType = in.readString();
    }

    /**
     * Android looks up this CREATOR to rebuild PSMedia instances and arrays of them from a Parcel.
     */
    public static final Creator<PSMedia> CREATOR = new Creator<PSMedia>() {
        @Override
        public PSMedia createFromParcel(Parcel source) {
            // Passes the Parcel straight to the protected constructor, which consumes exactly the
            // twelve values written.
            return new PSMedia(source);
        }

        @Override
        public PSMedia[] newArray(int size) {
            return new PSMedia[size];
        }
    };
}
