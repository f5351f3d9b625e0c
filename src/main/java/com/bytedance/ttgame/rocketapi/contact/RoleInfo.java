/*
 * Role record holding a role id and a numeric server id, filled by Gson from the role_id and
 * server_id JSON keys.
 */
package com.bytedance.ttgame.rocketapi.contact;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

/**
 * Keep tells code shrinkers to retain this class, so Gson reflection still finds its fields.
 */
@Keep
public class RoleInfo {
    @SerializedName("role_id")
    public String role_id;

    @SerializedName("server_id")
    public int server_id;

    @Override
    public String toString() {
        return "RoleInfo{" +
                "role_id='" + role_id + '\'' +
                ", server_id=" + server_id +
                '}';
    }
}
