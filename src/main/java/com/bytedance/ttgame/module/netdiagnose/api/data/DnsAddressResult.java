package com.bytedance.ttgame.module.netdiagnose.api.data;

import java.util.List;

public class DnsAddressResult {
    private List<String> dnsList;

    public List<String> getDnsList() {
        return dnsList;
    }

    public void setDnsList(List<String> dnsList) {
        this.dnsList = dnsList;
    }
}
