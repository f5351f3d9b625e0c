package com.bytedance.ttgame.module.database.api;

import java.util.List;

/**
 * The cloud config answer: protocol links and the switches of the login panel.
 */
public class RequestCloudData {
    public int id;
    public String skin;
    public String logoUrl;
    public String protocolUrl;
    public String policyUrl;
    public String zbProtocolUrl;
    public boolean protocolCheck;
    public int identityType;
    public String little_helper;
    public boolean display_visitor;
    public boolean display_visitor_conf;
    public List<Integer> hide_login_way;
    public List<Integer> loginList;
    public String oneKeyConf;
    public boolean unlimited_visitor_status;
    public boolean multi_bind_status;
    public boolean isCanUnbind;
    public int bindLimit;
    public int gateType;
    public int ageLimit;
    public int gateCD;
    public boolean pass_emulator;
    public boolean pass_emulator_payment;
    public boolean game_net_quality_report;
    public List<String> to_resolve_domains;
}
