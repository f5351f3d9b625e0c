// Stand-in for the Robust hot-patch runtime (com.meituan.robust): one patch, where it comes from,
// where its file lives and what applying it changed.
package com.meituan.robust;

import java.util.List;

public class Patch {
    private String url;
    private String name;
    private String md5;
    private String pluginVersion;
    private boolean supportSubProcess;
    private String localPath;
    private String tempPath;
    private String patchesInfoImplClassFullName;
    private boolean appliedSuccess;
    private List<PatchedClassInfo> patchedClasses;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMd5() {
        return md5;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }

    public String getPluginVersion() {
        return pluginVersion;
    }

    public void setPluginVersion(String pluginVersion) {
        this.pluginVersion = pluginVersion;
    }

    public boolean isSupportSubProcess() {
        return supportSubProcess;
    }

    public void setSupportSubProcess(boolean supportSubProcess) {
        this.supportSubProcess = supportSubProcess;
    }

    public String getLocalPath() {
        return localPath;
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }

    public String getTempPath() {
        return tempPath;
    }

    public void setTempPath(String tempPath) {
        this.tempPath = tempPath;
    }

    public String getPatchesInfoImplClassFullName() {
        return patchesInfoImplClassFullName;
    }

    public void setPatchesInfoImplClassFullName(String name) {
        this.patchesInfoImplClassFullName = name;
    }

    public boolean isAppliedSuccess() {
        return appliedSuccess;
    }

    public void setAppliedSuccess(boolean appliedSuccess) {
        this.appliedSuccess = appliedSuccess;
    }

    public List<PatchedClassInfo> getPatchedClasses() {
        return patchedClasses;
    }

    public void setPatchedClasses(List<PatchedClassInfo> patchedClasses) {
        this.patchedClasses = patchedClasses;
    }
}
