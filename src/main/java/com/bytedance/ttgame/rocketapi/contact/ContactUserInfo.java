/*
 * Plain data holder for one contact entry: a name, mobile number, SDK open id, OS string and a
 * list of RoleInfo records, with a toString that prints every field for logging.
 */
package com.bytedance.ttgame.rocketapi.contact;

import java.util.List;

public class ContactUserInfo {

    public String name;
    public String mobile;
    public String sdk_open_id;
    public String os;
    public List<RoleInfo> role_infos;

    public ContactUserInfo() {
    }

    /**
     * Stores each argument as given, with no null checks; the role list reference is kept as
     * passed in.
     */
    public ContactUserInfo(String name, String mobile, String sdk_open_id, String os, List<RoleInfo> role_infos) {
        this.name = name;
        this.mobile = mobile;
        this.role_infos = role_infos;
        this.sdk_open_id = sdk_open_id;
        this.os = os;
    }

    @Override
    public String toString() {
        return "ContactUserInfo{" +
                "name='" + name + '\'' +
                ", mobile='" + mobile + '\'' +
                ", sdk_open_id='" + sdk_open_id + '\'' +
                ", os='" + os + '\'' +
                ", role_infos=" + role_infos +
                '}';
    }
}
