// Stand-in for TTNet's Cronet app-info hook (com.ttnet.org.chromium.net.TTAppInfoProvider): the
// engine asks the app for its identity (ids, versions, device, hosts) through getAppInfo().
package com.ttnet.org.chromium.net;

public abstract class TTAppInfoProvider {
    public abstract AppInfo getAppInfo();

    /** The app's identity as the engine reads it; every value is text. */
    public static class AppInfo {
        private String mAbi;
        private String mAppId;
        private String mAppName;
        private String mCarrierRegion;
        private String mChannel;
        private String mDeviceBrand;
        private String mDeviceId;
        private String mDevicePlatform;
        private String mDeviceType;
        private String mDomainBoe;
        private String mDomainHttpDns;
        private String mDomainNetlog;
        private String mHostFirst;
        private String mHostSecond;
        private String mHostThird;
        private int mHttpDnsRequestFlags;
        private String mIsMainProcess;
        private String mManifestVersionCode;
        private String mNetAccessType;
        private String mOSApi;
        private String mOSVersion;
        private String mRegion;
        private String mSdkAppID;
        private String mSdkVersion;
        private String mStoreIdc;
        private String mSysRegion;
        private int mTNCRequestFlags;
        private String mTNCRequestHeader;
        private String mTNCRequestQuery;
        private String mUpdateVersionCode;
        private String mUserId;
        private String mVersionCode;
        private String mVersionName;

        public void setAbi(String value) {
            mAbi = value;
        }

        public String getAbi() {
            return mAbi;
        }

        public void setAppId(String value) {
            mAppId = value;
        }

        public String getAppId() {
            return mAppId;
        }

        public void setAppName(String value) {
            mAppName = value;
        }

        public String getAppName() {
            return mAppName;
        }

        public void setCarrierRegion(String value) {
            mCarrierRegion = value;
        }

        public String getCarrierRegion() {
            return mCarrierRegion;
        }

        public void setChannel(String value) {
            mChannel = value;
        }

        public String getChannel() {
            return mChannel;
        }

        public void setDeviceBrand(String value) {
            mDeviceBrand = value;
        }

        public String getDeviceBrand() {
            return mDeviceBrand;
        }

        public void setDeviceId(String value) {
            mDeviceId = value;
        }

        public String getDeviceId() {
            return mDeviceId;
        }

        public void setDevicePlatform(String value) {
            mDevicePlatform = value;
        }

        public String getDevicePlatform() {
            return mDevicePlatform;
        }

        public void setDeviceType(String value) {
            mDeviceType = value;
        }

        public String getDeviceType() {
            return mDeviceType;
        }

        public void setDomainBoe(String value) {
            mDomainBoe = value;
        }

        public String getDomainBoe() {
            return mDomainBoe;
        }

        public void setDomainHttpDns(String value) {
            mDomainHttpDns = value;
        }

        public String getDomainHttpDns() {
            return mDomainHttpDns;
        }

        public void setDomainNetlog(String value) {
            mDomainNetlog = value;
        }

        public String getDomainNetlog() {
            return mDomainNetlog;
        }

        public void setHostFirst(String value) {
            mHostFirst = value;
        }

        public String getHostFirst() {
            return mHostFirst;
        }

        public void setHostSecond(String value) {
            mHostSecond = value;
        }

        public String getHostSecond() {
            return mHostSecond;
        }

        public void setHostThird(String value) {
            mHostThird = value;
        }

        public String getHostThird() {
            return mHostThird;
        }

        public void setHttpDnsRequestFlags(int value) {
            mHttpDnsRequestFlags = value;
        }

        public int getHttpDnsRequestFlags() {
            return mHttpDnsRequestFlags;
        }

        public void setIsMainProcess(String value) {
            mIsMainProcess = value;
        }

        public String getIsMainProcess() {
            return mIsMainProcess;
        }

        public void setManifestVersionCode(String value) {
            mManifestVersionCode = value;
        }

        public String getManifestVersionCode() {
            return mManifestVersionCode;
        }

        public void setNetAccessType(String value) {
            mNetAccessType = value;
        }

        public String getNetAccessType() {
            return mNetAccessType;
        }

        public void setOSApi(String value) {
            mOSApi = value;
        }

        public String getOSApi() {
            return mOSApi;
        }

        public void setOSVersion(String value) {
            mOSVersion = value;
        }

        public String getOSVersion() {
            return mOSVersion;
        }

        public void setRegion(String value) {
            mRegion = value;
        }

        public String getRegion() {
            return mRegion;
        }

        public void setSdkAppID(String value) {
            mSdkAppID = value;
        }

        public String getSdkAppID() {
            return mSdkAppID;
        }

        public void setSdkVersion(String value) {
            mSdkVersion = value;
        }

        public String getSdkVersion() {
            return mSdkVersion;
        }

        public void setStoreIdc(String value) {
            mStoreIdc = value;
        }

        public String getStoreIdc() {
            return mStoreIdc;
        }

        public void setSysRegion(String value) {
            mSysRegion = value;
        }

        public String getSysRegion() {
            return mSysRegion;
        }

        public void setTNCRequestFlags(int value) {
            mTNCRequestFlags = value;
        }

        public int getTNCRequestFlags() {
            return mTNCRequestFlags;
        }

        public void setTNCRequestHeader(String value) {
            mTNCRequestHeader = value;
        }

        public String getTNCRequestHeader() {
            return mTNCRequestHeader;
        }

        public void setTNCRequestQuery(String value) {
            mTNCRequestQuery = value;
        }

        public String getTNCRequestQuery() {
            return mTNCRequestQuery;
        }

        public void setUpdateVersionCode(String value) {
            mUpdateVersionCode = value;
        }

        public String getUpdateVersionCode() {
            return mUpdateVersionCode;
        }

        public void setUserId(String value) {
            mUserId = value;
        }

        public String getUserId() {
            return mUserId;
        }

        public void setVersionCode(String value) {
            mVersionCode = value;
        }

        public String getVersionCode() {
            return mVersionCode;
        }

        public void setVersionName(String value) {
            mVersionName = value;
        }

        public String getVersionName() {
            return mVersionName;
        }
    }
}
