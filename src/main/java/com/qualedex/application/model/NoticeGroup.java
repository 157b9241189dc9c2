package com.qualedex.application.model;

/**
 * The notices of a merchant or studio, with the latest one kept apart.
 */
public class NoticeGroup<T> extends Group<T> {

    private Notice latestNotice;

    public Notice getLatestNotice() {
        return latestNotice;
    }

    public void setLatestNotice(Notice latestNotice) {
        this.latestNotice = latestNotice;
    }

    /**
     * The number of notices in the group.
     */
    public int getPageTotal() {
        return getList() == null ? 0 : getList().size();
    }
}
