package com.bytedance.ttgame.rocketapi.account;

import java.util.List;

/**
 * A role's data the game reports (enter game, new role, level up, exit); sent on as its JSON.
 */
public class CpUploadInfo {
    private String balance;
    private List<String> balanceids;
    private List<String> balancenames;
    private List<String> balancenums;
    private String chapter;
    private List<String> coins;
    private List<String> costs;
    private String friendlist;
    private String gender;
    private List<String> intimacys;
    private List<String> listids;
    private List<String> listnames;
    private List<String> nexusids;
    private List<String> nexusnames;
    private List<String> nums;
    private String partyid;
    private String partyname;
    private String partyroleid;
    private String partyrolename;
    private String power;
    private String profession;
    private String professionid;
    private String professionroleid;
    private String professionrolename;
    private String ranking;
    private String roleid;
    private List<String> roleids;
    private String rolelevel;
    private String rolename;
    private String serverId;
    private String serverName;
    private String type;
    private String vip;
    private String zoneid;
    private String zonename;

    public static class Builder {
        private final CpUploadInfo info = new CpUploadInfo();

        public Builder setBalance(String balance) {
            info.balance = balance;
            return this;
        }

        public Builder setBalanceids(List<String> balanceids) {
            info.balanceids = balanceids;
            return this;
        }

        public Builder setBalancenames(List<String> balancenames) {
            info.balancenames = balancenames;
            return this;
        }

        public Builder setBalancenums(List<String> balancenums) {
            info.balancenums = balancenums;
            return this;
        }

        public Builder setChapter(String chapter) {
            info.chapter = chapter;
            return this;
        }

        public Builder setCoins(List<String> coins) {
            info.coins = coins;
            return this;
        }

        public Builder setCosts(List<String> costs) {
            info.costs = costs;
            return this;
        }

        public Builder setFriendlist(String friendlist) {
            info.friendlist = friendlist;
            return this;
        }

        public Builder setGender(String gender) {
            info.gender = gender;
            return this;
        }

        public Builder setIntimacys(List<String> intimacys) {
            info.intimacys = intimacys;
            return this;
        }

        public Builder setListids(List<String> listids) {
            info.listids = listids;
            return this;
        }

        public Builder setListnames(List<String> listnames) {
            info.listnames = listnames;
            return this;
        }

        public Builder setNexusids(List<String> nexusids) {
            info.nexusids = nexusids;
            return this;
        }

        public Builder setNexusnames(List<String> nexusnames) {
            info.nexusnames = nexusnames;
            return this;
        }

        public Builder setNums(List<String> nums) {
            info.nums = nums;
            return this;
        }

        public Builder setPartyid(String partyid) {
            info.partyid = partyid;
            return this;
        }

        public Builder setPartyname(String partyname) {
            info.partyname = partyname;
            return this;
        }

        public Builder setPartyroleid(String partyroleid) {
            info.partyroleid = partyroleid;
            return this;
        }

        public Builder setPartyrolename(String partyrolename) {
            info.partyrolename = partyrolename;
            return this;
        }

        public Builder setPower(String power) {
            info.power = power;
            return this;
        }

        public Builder setProfession(String profession) {
            info.profession = profession;
            return this;
        }

        public Builder setProfessionid(String professionid) {
            info.professionid = professionid;
            return this;
        }

        public Builder setProfessionroleid(String professionroleid) {
            info.professionroleid = professionroleid;
            return this;
        }

        public Builder setProfessionrolename(String professionrolename) {
            info.professionrolename = professionrolename;
            return this;
        }

        public Builder setRanking(String ranking) {
            info.ranking = ranking;
            return this;
        }

        public Builder setRoleid(String roleid) {
            info.roleid = roleid;
            return this;
        }

        public Builder setRoleids(List<String> roleids) {
            info.roleids = roleids;
            return this;
        }

        public Builder setRolelevel(String rolelevel) {
            info.rolelevel = rolelevel;
            return this;
        }

        public Builder setRolename(String rolename) {
            info.rolename = rolename;
            return this;
        }

        public Builder setServerId(String serverId) {
            info.serverId = serverId;
            return this;
        }

        public Builder setServerName(String serverName) {
            info.serverName = serverName;
            return this;
        }

        public Builder setType(String type) {
            info.type = type;
            return this;
        }

        public Builder setVip(String vip) {
            info.vip = vip;
            return this;
        }

        public Builder setZoneid(String zoneid) {
            info.zoneid = zoneid;
            return this;
        }

        public Builder setZonename(String zonename) {
            info.zonename = zonename;
            return this;
        }

        public CpUploadInfo build() {
            return info;
        }
    }
}
