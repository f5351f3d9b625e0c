package gsdk.library.wrapper_net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.bytedance.retrofit2.Call;
import com.bytedance.retrofit2.http.AddCommonParam;
import com.bytedance.retrofit2.http.GET;
import com.bytedance.retrofit2.http.Url;
import com.bytedance.retrofit2.mime.TypedInput;
import com.bytedance.ttnet.INetworkApi;
import com.elderex.ogame.GameApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import standin.server.StandInServer;

/**
 * Services made by host get the common parameters of the network hook the SDK's start hands to
 * TTNet when they ask for them; streamed downloads are sent as they are.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = GameApplication.class)
public class NetServiceFactoryStartPathTest {

    interface PlainApi {
        @GET
        Call<TypedInput> get(@AddCommonParam boolean addCommonParam, @Url String url);
    }

    private static StandInServer.Request lastTo(String path) {
        List<StandInServer.Request> hits = new ArrayList<>();
        for (StandInServer.Request r : StandInServer.received()) {
            if (r.path.equals(path)) {
                hits.add(r);
            }
        }
        assertEquals(1, hits.size());
        return hits.get(0);
    }

    @Test
    public void requestsAskingForCommonParamsGetThemStreamedOnesDoNot() throws Exception {
        String base = StandInServer.start();
        PlainApi api = NetServiceFactory.createService(base, PlainApi.class);
        api.get(true, "/verify/with").execute();
        api.get(false, "/verify/without").execute();
        NetServiceFactory.createService(base, INetworkApi.class)
                .downloadFile(true, 1024, "/verify/streamed", new HashMap<>(), new ArrayList<>(), null).execute();

        assertTrue(lastTo("/verify/with").query.containsKey("app_package"));
        assertFalse(lastTo("/verify/without").query.containsKey("app_package"));
        assertFalse(lastTo("/verify/streamed").query.containsKey("app_package"));
    }
}
