/*
 * Mutable holder for one client setting: its key, its string value and a double weight, each with
 * a plain getter and setter and no validation or defaults beyond Java's null and 0.0.
 */
package gsdk.library.wrapper_settings_manager;

import com.meituan.robust.ChangeQuickRedirect;

/**
 * 客户端配置项元数据
 */
public class SettingItem {

    public static ChangeQuickRedirect changeQuickRedirect;

    private String key;
    private String value;
    private double weight;

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public double getWeight() {
        return weight;
    }

    public void setWeight(double weight) {
        this.weight = weight;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }
}
