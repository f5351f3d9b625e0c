/*
 * Response wrapper pairing a GSDKError with a list of ContactUserInfo entries; toString prints
 * both, and either may print as null.
 */
package com.bytedance.ttgame.rocketapi.contact;

import com.bytedance.ttgame.base.GSDKError;

import java.util.List;

public class ContactUserResponse {
    public GSDKError error;
    public List<ContactUserInfo> data;

    @Override
    public String toString() {
        return "ContactUserResponse{" +
                "error=" + error +
                ", data=" + data +
                '}';
    }
}
