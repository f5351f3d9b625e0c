/*
 * Reports game events to RocketCn: entering the game, creating a role, a role level-up and a role
 * exit. Each bridge call takes a "cpUploadInfo" JSON object, builds a CpUploadInfo from it through
 * createCpUploadInfo, and passes it with the current Activity to the matching SDK method. Nothing
 * is returned to the caller. The builder is filled in two passes: twelve list fields parsed from
 * array text by setCpUploadInfoListItem, then scalar fields copied as strings by
 * setCpUploadInfoItem. The itemArray field is scratch space for the list parsing, set and cleared
 * within each call.
 */
package com.bytedance.ttgame.gbridge.module;

import android.app.Activity;

import com.bytedance.ttgame.framework.gbridge.IApplicationProvider;
import com.bytedance.ttgame.framework.gbridge.annotation.GBridgeMethod;
import com.bytedance.ttgame.framework.gbridge.annotation.GBridgeParam;
import com.bytedance.ttgame.framework.gbridge.module.BaseModule;
import com.bytedance.ttgame.framework.gbridge.plugin.SdkLog;
import com.bytedance.ttgame.rocketapi.RocketCn;
import com.bytedance.ttgame.rocketapi.account.CpUploadInfo;

import java.util.Arrays;

import org.json.JSONObject;

public class UploadUserInfoModule implements BaseModule {
    private static final String TAG = "UploadUserInfoModule";
    private String mTunnel;
    private IApplicationProvider mGameApplication;
    /**
     * Used only by setCpUploadInfoListItem. It is filled at the start of each call and set back to
     * null at the end, so it holds nothing between calls.
     */
    private String[] itemArray = null;

    public UploadUserInfoModule(String tunnel, IApplicationProvider app) {
        this.mTunnel = tunnel;
        this.mGameApplication = app;
    }

    /**
     * 上报进入游戏
     */
    @GBridgeMethod(callName = "requestEnterGameUpload")
    public void enterGameUpload(@GBridgeParam("cpUploadInfo") JSONObject jsonObject) {
        SdkLog.i(TAG, "requestEnterGameUpload");
        Activity activity = mGameApplication.getCurrentActivity();
        // All four upload methods share this build step, so a field added to createCpUploadInfo
        // reaches every event.
        CpUploadInfo cpUploadInfo = createCpUploadInfo(jsonObject);

        RocketCn.getInstance().enterGame(activity, cpUploadInfo);
    }

    /**
     * 上报 创建角色
     */
    @GBridgeMethod(callName = "requestCreateNewRoleUpload")
    public void createNewRoleGameUpload(@GBridgeParam("cpUploadInfo") JSONObject jsonObject) {
        SdkLog.i(TAG, "requestCreateNewRoleUpload");
        Activity activity = mGameApplication.getCurrentActivity();
        CpUploadInfo cpUploadInfo = createCpUploadInfo(jsonObject);
        RocketCn.getInstance().createNewRole(activity, cpUploadInfo);
    }

    /**
     * 上报 角色等级升级
     */
    @GBridgeMethod(callName = "requestRoleLevelUp")
    public void roleLevelUpUpload(@GBridgeParam("cpUploadInfo") JSONObject jsonObject) {
        SdkLog.i(TAG, "requestRoleLevelUp");
        Activity activity = mGameApplication.getCurrentActivity();
        CpUploadInfo cpUploadInfo = createCpUploadInfo(jsonObject);
        RocketCn.getInstance().roleLevelUp(activity, cpUploadInfo);
    }

    /**
     * 上报 role退出
     */
    @GBridgeMethod(callName = "requestRoleExitUp")
    public void roleExitUpload(@GBridgeParam("cpUploadInfo") JSONObject jsonObject) {
        SdkLog.i(TAG, "requestRoleExitUp");
        Activity activity = mGameApplication.getCurrentActivity();
        CpUploadInfo cpUploadInfo = createCpUploadInfo(jsonObject);
        RocketCn.getInstance().roleExit(activity, cpUploadInfo);
    }

    /**
     * 创建 cpUploadInfo 类
     */
    private CpUploadInfo createCpUploadInfo(JSONObject jsonObject) {
        // Every listed name is looked up whether or not the JSON has it. A missing key gives an
        // empty string for scalar fields and an empty list for list fields, so the builder
        // receives a value for each name listed here.
        CpUploadInfo.Builder buidler = new CpUploadInfo.Builder();
        // Each name passed here must exactly match a case, including letter case, in the setter's
        // switch. An unmatched name only logs "set unkown ListItem" and leaves that builder field
        // unset.
        setCpUploadInfoListItem("balanceids", buidler, jsonObject);
        setCpUploadInfoListItem("balancenames", buidler, jsonObject);
        setCpUploadInfoListItem("balancenums", buidler, jsonObject);
        setCpUploadInfoListItem("roleids", buidler, jsonObject);
        setCpUploadInfoListItem("intimacys", buidler, jsonObject);
        setCpUploadInfoListItem("nexusids", buidler, jsonObject);
        setCpUploadInfoListItem("nexusnames", buidler, jsonObject);
        setCpUploadInfoListItem("listids", buidler, jsonObject);
        setCpUploadInfoListItem("listnames", buidler, jsonObject);
        setCpUploadInfoListItem("nums", buidler, jsonObject);
        setCpUploadInfoListItem("coins", buidler, jsonObject);
        setCpUploadInfoListItem("costs", buidler, jsonObject);
        // Scalar fields are copied as text even when numeric. For example, a rolelevel of 12 in
        // the JSON is read by optString as "12".
        setCpUploadInfoItem("type", buidler, jsonObject);
        setCpUploadInfoItem("zoneid", buidler, jsonObject);
        setCpUploadInfoItem("zonename", buidler, jsonObject);
        setCpUploadInfoItem("roleid", buidler, jsonObject);
        setCpUploadInfoItem("rolename", buidler, jsonObject);
        setCpUploadInfoItem("professionid", buidler, jsonObject);
        setCpUploadInfoItem("profession", buidler, jsonObject);
        setCpUploadInfoItem("gender", buidler, jsonObject);
        setCpUploadInfoItem("professionroleid", buidler, jsonObject);
        setCpUploadInfoItem("professionrolename", buidler, jsonObject);
        setCpUploadInfoItem("professionrolename", buidler, jsonObject);
        setCpUploadInfoItem("rolelevel", buidler, jsonObject);
        setCpUploadInfoItem("power", buidler, jsonObject);
        setCpUploadInfoItem("vip", buidler, jsonObject);
        setCpUploadInfoItem("balance", buidler, jsonObject);
        setCpUploadInfoItem("partyid", buidler, jsonObject);
        setCpUploadInfoItem("partyname", buidler, jsonObject);
        setCpUploadInfoItem("partyroleid", buidler, jsonObject);
        setCpUploadInfoItem("partyrolename", buidler, jsonObject);
        // friendlist goes through the scalar path, so an array value here is passed on as its JSON
        // text rather than split into a list.
        setCpUploadInfoItem("friendlist", buidler, jsonObject);
        setCpUploadInfoItem("ranking", buidler, jsonObject);
        setCpUploadInfoItem("chapter", buidler, jsonObject);
        setCpUploadInfoItem("serverId", buidler, jsonObject);
        setCpUploadInfoItem("serverName", buidler, jsonObject);
        return buidler.build();
    }

    /**
     * 处理item项
     */
    private void setCpUploadInfoItem(String cpBuilderItem, CpUploadInfo.Builder buidler,
            JSONObject jsonObject) {
        // optString returns "" for an absent key, so whichever setter is chosen below always
        // receives a non-null string.
        String jsonItem = jsonObject.optString(cpBuilderItem);
        // The same string both names the JSON key read above and selects the builder setter, so
        // the two cannot drift apart.
        switch (cpBuilderItem) {
            case "type":
                buidler.setType(jsonItem);
                break;
            case "zoneid":
                buidler.setZoneid(jsonItem);
                break;
            case "zonename":
                buidler.setZonename(jsonItem);
                break;
            case "roleid":
                buidler.setRoleid(jsonItem);
                break;
            case "rolename":
                buidler.setRolename(jsonItem);
                break;
            case "professionid":
                buidler.setProfessionid(jsonItem);
                break;
            case "profession":
                buidler.setProfession(jsonItem);
                break;
            case "gender":
                buidler.setGender(jsonItem);
                break;
            case "professionroleid":
                buidler.setProfessionroleid(jsonItem);
                break;
            case "professionrolename":
                buidler.setProfessionrolename(jsonItem);
                break;
            case "rolelevel":
                buidler.setRolelevel(jsonItem);
                break;
            case "power":
                buidler.setPower(jsonItem);
                break;
            case "vip":
                buidler.setVip(jsonItem);
                break;
            case "balance":
                buidler.setBalance(jsonItem);
                break;
            case "partyid":
                buidler.setPartyid(jsonItem);
                break;
            case "partyname":
                buidler.setPartyname(jsonItem);
                break;
            case "partyroleid":
                buidler.setPartyroleid(jsonItem);
                break;
            case "partyrolename":
                buidler.setPartyrolename(jsonItem);
                break;
            case "friendlist":
                buidler.setFriendlist(jsonItem);
                break;
            case "ranking":
                buidler.setRanking(jsonItem);
                break;
            case "chapter":
                buidler.setChapter(jsonItem);
                break;
            case "serverId":
                buidler.setServerId(jsonItem);
                break;
            case "serverName":
                buidler.setServerName(jsonItem);
                break;
            // Names with no matching case are logged and dropped, so a misspelt name in
            // createCpUploadInfo fails without an error.
            default:
                SdkLog.i(TAG, "set unkown Item");
                break;
        }
    }

    /**
     * 处理listItem项
     */
    private void setCpUploadInfoListItem(String cpListItem, CpUploadInfo.Builder buidler,
            JSONObject jsonObject) {
        // Parses a JSON array held as text by cutting one character from each end and splitting
        // on commas. Example: ["a","b"] becomes "a","b", which splits into "a" and "b", and quote
        // removal leaves a and b.
        String jsonItem = jsonObject.optString(cpListItem);
        // Text of two characters or fewer, such as "[]" or the "" of an absent key, yields an
        // empty array and never reaches split. For example, ["a"] has length 5, and its middle
        // part "a" keeps its quotes until the loop below strips them.
        if (jsonItem != null && jsonItem.length() > 2) {
            // Elements come out as text exactly as they sit between commas. For example, [1,2]
            // gives "1" and "2", with the numbers kept as strings.
            itemArray = jsonItem.substring(1, jsonItem.length() - 1).split(",");
            if (itemArray != null) {
                for (int i = 0; i < itemArray.length; i++) {
                    // replaceAll removes every double quote in the element, including any inside
                    // the value, not only the surrounding pair.
                    itemArray[i] = itemArray[i].replaceAll("\"", "");
                }
            }
        } else {
            itemArray = new String[0];
        }

        switch (cpListItem) {
            case "balanceids":
                // Arrays.asList returns a fixed-size list backed by the current array. Nulling the
                // field afterwards drops only the field's reference, while the builder's list
                // keeps its contents.
                buidler.setBalanceids(Arrays.asList(itemArray));
                break;
            case "balancenames":
                buidler.setBalancenames(Arrays.asList(itemArray));
                break;
            case "balancenums":
                buidler.setBalancenums(Arrays.asList(itemArray));
                break;
            case "roleids":
                buidler.setRoleids(Arrays.asList(itemArray));
                break;
            case "intimacys":
                buidler.setIntimacys(Arrays.asList(itemArray));
                break;
            case "nexusids":
                buidler.setNexusids(Arrays.asList(itemArray));
                break;
            case "nexusnames":
                buidler.setNexusnames(Arrays.asList(itemArray));
                break;
            case "listids":
                buidler.setListids(Arrays.asList(itemArray));
                break;
            case "listnames":
                buidler.setListnames(Arrays.asList(itemArray));
                break;
            case "nums":
                buidler.setNums(Arrays.asList(itemArray));
                break;
            case "coins":
                buidler.setCoins(Arrays.asList(itemArray));
                break;
            case "costs":
                buidler.setCosts(Arrays.asList(itemArray));
                break;
            default:
                SdkLog.i(TAG, "set unkown ListItem");
                break;
        }
        // Resets the scratch field so no parsed values stay held after the call.
        itemArray = null;
    }

    @Override
    public String getBridgeTunnel() {
        return mTunnel;
    }


}
