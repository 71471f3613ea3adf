/*
 * Pairs a count of unread applications with a list of users. The list reference is stored and
 * returned as given, without copying or checks.
 */
package com.taltalia.publico.entity;

import com.taltalia.qvweb.publico.entity.QvUser;

import java.util.List;

public class QvFriendsInfo {
    private int unreadApply;
    private List<QvUser> userList;

    public QvFriendsInfo(int unreadApply, List<QvUser> userList) {
        this.unreadApply = unreadApply;
        this.userList = userList;
    }

    public int getUnreadApply() {
        return unreadApply;
    }

    public List<QvUser> getUserList() {
        return userList;
    }

    public void setUnreadApply(int unreadApply) {
        this.unreadApply = unreadApply;
    }

    public void setUserList(List<QvUser> userList) {
        this.userList = userList;
    }
}
