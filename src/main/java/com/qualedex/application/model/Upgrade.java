/*
 * Holds one app-version record in plain fields whose snake_case names carry over into the getter
 * and setter names. Each getter returns what its setter stored, unset strings read as null, and
 * update_force reads false until set.
 */
package com.qualedex.application.model;

/**
 * The newest app version and where to download it.
 */
public class Upgrade {

    private String version;
    private String update_remark;
    /**
     * A primitive, so a value never set and an explicit false look the same.
     */
    private boolean update_force;
    private String update_download;

    public String getVersion() {
        return version;
    }

    public String getUpdate_remark() {
        return update_remark;
    }

    public boolean isUpdate_force() {
        return update_force;
    }

    public String getUpdate_download() {
        return update_download;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public void setUpdate_remark(String update_remark) {
        this.update_remark = update_remark;
    }

    public void setUpdate_force(boolean update_force) {
        this.update_force = update_force;
    }

    public void setUpdate_download(String update_download) {
        this.update_download = update_download;
    }
}
