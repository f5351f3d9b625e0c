package gsdk.impl.main;

/**
 * One crash pattern from the godzilla crash settings: a crash that matches its fields is a known
 * one. Fields the settings leave out keep these defaults (empty, or 0 for the versions).
 */
public class CrashPortrait {
    public String processName = "";
    public String className = "";
    public String methodName = "";
    public String threadName = "";
    public String appVersion = "";
    public int updateVersion;
    public String message = "";
    public String throwableClassName = "";
    public int osVersion;

    @Override
    public String toString() {
        return "CrashPortrait{processName='" + processName + "', className='" + className
                + "', methodName='" + methodName + "', threadName='" + threadName
                + "', appVersion='" + appVersion + "', updateVersion=" + updateVersion
                + ", message='" + message + "', throwableClassName='" + throwableClassName
                + "', osVersion=" + osVersion + "}";
    }
}
