/*
 * Keeps a process-wide routing configuration, parsed from a JSON string, that maps requests to
 * lists of concurrent hosts. onNetConfigChanged reads the top-level flags and the match_rules
 * array into MatchRule objects, rebuilding the shared rule list and rolling it back if parsing
 * throws. matchConcurrentHosts then walks the rules in their configured order, checking a
 * request's host against each rule's hosts and its path against equal, prefix and pattern groups.
 * Flags live in volatile fields and rules in a copy-on-write list, so lookups from other threads
 * take no lock.
 */
package gsdk.library.wrapper_net;

import android.text.TextUtils;

import com.bytedance.retrofit2.client.Request;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import gsdk.library.wrapper_utility.Logger;

public class NetRouteConfig {
    private static final String logTag = "dx";
    private static final int DEFAULT_CONNECT_INTERVAL = 4;

    private static final String KEY_ENABLED = "enabled";
    private static final String KEY_CONNECT_INTERVAL = "connect_interval";
    private static final String KEY_RETRY_FOR_NOT_2XX_CODE = "retry_for_not_2xx_code";

    private static final String KEY_HOST_GROUP = "host_group";
    private static final String KEY_CONCURRENT_HOSTS = "concurrent_hosts";
    private static final String KEY_EQUAL_GROUP = "equal_group";
    private static final String KEY_PREFIX_GROUP = "prefix_group";
    private static final String KEY_PATTERN_GROUP = "pattern_group";

    private static final String KEY_MATCH_RULES = "match_rules";

    /**
     * Flags are stored as ints from the JSON; any value above zero counts as on, so 0 or a
     * negative number turns them off.
     */
    private volatile int enabled = 0;
    private volatile int retryForNot2xxCode = 0;
    /**
     * Set to DEFAULT_CONNECT_INTERVAL (4) by the constructor, and a config without
     * connect_interval resets it to 4 as well.
     */
    private volatile int connectInterval = 0;

    /**
     * Copy-on-write, so iterating in matchConcurrentHosts cannot throw
     * ConcurrentModificationException while onNetConfigChanged clears and refills the list.
     */
    private List<MatchRule> matchRules = new CopyOnWriteArrayList<>();

    private static volatile NetRouteConfig instance;

    private NetRouteConfig() {
        connectInterval = DEFAULT_CONNECT_INTERVAL;
    }

    /**
     * Double-checked locking; the volatile instance field makes the fully constructed object
     * visible to threads that skip the lock.
     */
    public static NetRouteConfig getInstance() {
        if (instance == null) {
            synchronized (NetRouteConfig.class) {
                if (instance == null) {
                    instance = new NetRouteConfig();
                }
            }
        }

        return instance;
    }

    public boolean isEnabled() {
        return enabled > 0;
    }

    public boolean isRetryForNot2xxCode() {
        return retryForNot2xxCode > 0;
    }

    public int getConnectInterval() {
        return connectInterval;
    }

    // Returns the concurrent hosts of the first rule matching the request, or null.
    public List<String> matchConcurrentHosts(Request request) {
        // Rules are tried in the order they appeared in match_rules, so an earlier rule wins when
        // several match.
        for (MatchRule rule : matchRules) {
            if (matchesRule(request, rule)) {
                return rule.concurrentHosts;
            }
        }

        return null;
    }

    /**
     * A rule matches when the URL and path are non-empty, the host matches one of rule.hosts
     * through CharUtils.isHostMatch, and the path hits any equal, prefix or pattern entry; a rule
     * with no path groups never matches.
     */
    private boolean matchesRule(Request request, MatchRule rule) {
        String url = request.getUrl();
        if (TextUtils.isEmpty(url)) return false;

        boolean hostHit = false;
        for (String host : rule.hosts) {
            if (CharUtils.isHostMatch(request.getHost(), host)) {
                hostHit = true;
                break;
            }
        }
        if (!hostHit) {
            Logger.debug(logTag, "host not match: " + url);
            return false;
        }

        String path = request.getPath();
        if (TextUtils.isEmpty(path)) return false;

        if (!isNullOrEmpty(rule.equalPaths)) {
            for (String equalItem : rule.equalPaths) {
                if (path.equals(equalItem)) {
                    return true;
                }
            }
        }

        if (!isNullOrEmpty(rule.prefixPaths)) {
            for (String prefixItem : rule.prefixPaths) {
                // Plain string prefix: with prefix "/api", both "/api/v1/login" and "/apiv2"
                // match.
                if (path.startsWith(prefixItem)) {
                    return true;
                }
            }
        }

        if (!isNullOrEmpty(rule.patterns)) {
            for (Pattern pattern : rule.patterns) {
                // matches() needs the whole path to fit, case-insensitively: "/API/.*" matches
                // "/api/user" but not "/api" alone.
                if (pattern != null && pattern.matcher(path).matches()) {
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * The scalar fields are set after the rules are parsed. If a step throws, the previous
     * flags and rules are kept and the error is logged.
     */
    public void onNetConfigChanged(String config) {
        Logger.debug(logTag, "onNetConfigChanged config: " + config);
        // A null or empty config is ignored and the current settings stay.
        if (TextUtils.isEmpty(config)) return;

        // Snapshot taken before clearing, so the catch block can put the old rules back.
        List<MatchRule> oldRules = new ArrayList<>(matchRules);
        try {
            JSONObject json = new JSONObject(config);
            // Absent keys fall back to defaults, so a config of {} disables routing, sets the
            // interval to 4 and clears every rule.
            int newEnabled = json.optInt(KEY_ENABLED, 0);

            int newConnectInterval = json.optInt(KEY_CONNECT_INTERVAL, 4);

            int newRetryForNot2xxCode = json.optInt(KEY_RETRY_FOR_NOT_2XX_CODE, 0);

            matchRules.clear();
            // Without a match_rules array no rules are kept.
            JSONArray matchRulesArray = json.optJSONArray(KEY_MATCH_RULES);
            for (int i = 0; matchRulesArray != null && i < matchRulesArray.length(); i++) {
                // A non-object entry throws here and the previous config is restored below.
                JSONObject matchRulesJson = (JSONObject) matchRulesArray.get(i);
                parseMatchRule(matchRulesJson);
            }
            enabled = newEnabled;
            connectInterval = newConnectInterval;
            retryForNot2xxCode = newRetryForNot2xxCode;
        } catch (Throwable e) {
            // Rules that parseMatchRule added before the failure are discarded too, so one bad
            // entry drops the whole new rule set.
            matchRules.clear();
            matchRules.addAll(oldRules);
            Logger.debug(logTag, "onNetConfigChanged failed: " + e);
        }
    }

    /**
     * Builds at most one MatchRule from an entry and appends it to matchRules. Each group is read
     * with optString and its text reparsed as a JSONArray, so a real array or a string holding
     * array text both work; empty entries are dropped, and unparsable group text throws to the
     * caller.
     */
    private void parseMatchRule(JSONObject matchRuleJson) throws JSONException {
        List<String> hosts = new ArrayList<>();
        String hostGroupString = matchRuleJson.optString(KEY_HOST_GROUP, null);
        if (!TextUtils.isEmpty(hostGroupString)) {
            JSONArray hostGroup = new JSONArray(hostGroupString);
            for (int i = 0; i < hostGroup.length(); i++) {
                String host = hostGroup.getString(i);
                if (!TextUtils.isEmpty(host)) {
                    hosts.add(host);
                }
            }
        }

        List<String> concurrentHosts = new ArrayList<>();
        String concurrentHostsString = matchRuleJson.optString(KEY_CONCURRENT_HOSTS, null);
        if (!TextUtils.isEmpty(concurrentHostsString)) {
            JSONArray concurrentHostsArray = new JSONArray(concurrentHostsString);
            for (int i = 0; i < concurrentHostsArray.length(); i++) {
                String concurrentHost = concurrentHostsArray.getString(i);
                if (!TextUtils.isEmpty(concurrentHost)) {
                    concurrentHosts.add(concurrentHost);
                }
            }
        }

        // At least one host and two concurrent hosts are required; host_group ["a.com"] with
        // concurrent_hosts ["b.com"] is skipped without throwing.
        if (hosts.isEmpty() || concurrentHosts.size() < 2) {
            return;
        }

        MatchRule matchRule = new MatchRule(hosts, concurrentHosts);

        List<String> equalPaths = new ArrayList<>();
        String equalGroupString = matchRuleJson.optString(KEY_EQUAL_GROUP, null);
        if (!TextUtils.isEmpty(equalGroupString)) {
            JSONArray equalGroupArray = new JSONArray(equalGroupString);
            for (int i = 0; i < equalGroupArray.length(); i++) {
                String equalPath = equalGroupArray.getString(i);
                if (!TextUtils.isEmpty(equalPath)) {
                    equalPaths.add(equalPath);
                }
            }
            // A present group is set even if all its entries were empty, leaving an empty list
            // that matchesRule treats like a missing one.
            matchRule.setEqualPaths(equalPaths);
        }

        List<String> prefixPaths = new ArrayList<>();
        String prefixGroupString = matchRuleJson.optString(KEY_PREFIX_GROUP, null);
        if (!TextUtils.isEmpty(prefixGroupString)) {
            JSONArray prefixGroupArray = new JSONArray(prefixGroupString);
            for (int i = 0; i < prefixGroupArray.length(); i++) {
                String prefixPath = prefixGroupArray.getString(i);
                if (!TextUtils.isEmpty(prefixPath)) {
                    prefixPaths.add(prefixPath);
                }
            }
            matchRule.setPrefixPaths(prefixPaths);
        }

        List<Pattern> patterns = new ArrayList<>();
        String patternGroupString = matchRuleJson.optString(KEY_PATTERN_GROUP, null);
        if (!TextUtils.isEmpty(patternGroupString)) {
            JSONArray patternGroupArray = new JSONArray(patternGroupString);
            for (int i = 0; i < patternGroupArray.length(); i++) {
                String patternString = patternGroupArray.getString(i);
                if (!TextUtils.isEmpty(patternString)) {
                    // An invalid regex is skipped on its own, unlike malformed group text, which
                    // fails the whole config update.
                    try {
                        Pattern pattern = Pattern.compile(patternString, Pattern.CASE_INSENSITIVE);
                        patterns.add(pattern);
                    } catch (Throwable ignore) {
                    }
                }
            }
            matchRule.setPatterns(patterns);
        }

        matchRules.add(matchRule);
    }

    private static boolean isNullOrEmpty(List<?> list) {
        return list == null || list.isEmpty();
    }

    /**
     * Fields are package-private and read directly by matchesRule; path lists stay null when their
     * group is absent, which isNullOrEmpty handles.
     */
    public static class MatchRule {
        List<String> hosts;
        List<String> concurrentHosts;
        List<String> equalPaths;
        List<String> prefixPaths;
        List<Pattern> patterns;

        public MatchRule(List<String> hosts, List<String> concurrentHosts) {
            this.hosts = hosts;
            this.concurrentHosts = concurrentHosts;
        }

        public void setEqualPaths(List<String> equalPaths) {
            this.equalPaths = equalPaths;
        }

        public void setPrefixPaths(List<String> prefixPaths) {
            this.prefixPaths = prefixPaths;
        }

        public void setPatterns(List<Pattern> patterns) {
            this.patterns = patterns;
        }
    }

}
