/*
 * Holds the string keys for the privacy-agreement flag and the protocol info.
 */
package gsdk.impl.main;

public class PrivacyKeys {
    public static final String PRIVACY_AGREED_KEY = "is_agree_privacy_protection";
    public static final String PROTOCOL_INFO_KEY = "protocol_info";
}
