package gsdk.library.wrapper_apm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.regex.Pattern;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class UrlConfigParserLibTest {

    @Test
    public void hostsMatchWholeAndUrlsBySubstringThenByPathPattern() {
        List<String> hosts = Collections.singletonList("api.example");
        assertTrue(UrlConfigParser.matchesHost("https://API.example/v1", hosts));
        assertFalse("a subdomain is another host", UrlConfigParser.matchesHost("https://cdn.api.example/v1", hosts));
        assertFalse("no host", UrlConfigParser.matchesHost("v1/list", hosts));

        List<Pattern> patterns = Collections.singletonList(Pattern.compile("/user/\\d+"));
        assertTrue(UrlConfigParser.matchesUrl("https://h.example/a?q=/pay", Collections.singletonList("/pay"), null));
        assertTrue(UrlConfigParser.matchesUrl("https://h.example/user/42?x=1", null, patterns));
        assertFalse("the pattern must match the whole path", UrlConfigParser.matchesUrl("https://h.example/user/42/x", null, patterns));
    }

    @Test
    public void listsFromTheConfigKeepEnabledKeysAndDropABadPatternList() throws Exception {
        JSONObject config = new JSONObject()
                .put("hosts", new org.json.JSONArray(Arrays.asList("a.example", "", "b.example")))
                .put("paths", new JSONObject().put("/ok/.*", 1).put("/off", 0))
                .put("bad", new org.json.JSONArray(Arrays.asList("/fine", "(")))
                .put("csv", "a,,b,");
        assertEquals(Arrays.asList("a.example", "b.example"), UrlConfigParser.getStringList(config, "hosts"));
        List<Pattern> enabled = UrlConfigParser.getEnabledPatternKeys(config, "paths");
        assertEquals(1, enabled.size());
        assertTrue(enabled.get(0).matcher("/ok/1").matches());
        assertEquals(Collections.singletonList("/ok/.*"), UrlConfigParser.getEnabledKeys(config, "paths"));
        assertNull("one invalid regex drops the list", UrlConfigParser.getPatternList(config, "bad"));
        assertEquals(Arrays.asList("a", "", "b"), UrlConfigParser.getCsvList(config, "csv"));
        assertNull(UrlConfigParser.getStringList(config, "missing"));
    }
}
