package gsdk.impl.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.bytedance.ttgame.base.GSDKError;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ErrorMappersImplMainTest {

    private static void assertError(GSDKError error, int code, int rawCode, String additionalInfo) {
        assertEquals(code, error.getCode());
        assertEquals(rawCode, error.getExtraErrorCode());
        assertEquals(additionalInfo, error.getAdditionalInfo());
    }

    @Test
    public void rawCodesMapToGsdkCodesKeepingTheRawOnes() {
        assertError(ErrorMapper.mapErrorCode(3, null, "info"), -400003, 3, "info");
        assertEquals("failed", ErrorMapper.mapErrorCode(3, null, "info").getMessage());
        assertError(ErrorMapper.mapErrorCode(77, "boom", ""), -409999, 77, "");

        assertError(ErrorMapper2.createError(-80000, "timeout", "r"), -423001, -80000, "r");
        assertError(ErrorMapper2.createError(12, "odd", "r"), -429999, 12, "r");

        assertEquals(0, IpErrorFactory.createError(0, "ok").getCode());
        assertNull(IpErrorFactory.createError(0, "ok").getAdditionalInfo());

        GSDKError packet = GSDKErrorFactory.buildError(-231002, "");
        assertEquals(-230002, packet.getCode());
        // An empty caller message is replaced by the mapped one.
        assertEquals(GSDKErrorFactory.MSG_STORAGE_MALLOC_FAILED, packet.getExtraErrorMessage());
        assertEquals("channel says", GSDKErrorFactory.buildError(-1010, "channel says").getMessage());

        assertError(ErrorMessages.ErrorCodeMapper.toGsdkError(-1003, "bad token", "dbg"), -130002, -1003, "dbg");
        assertEquals(-1, ErrorMessages.ErrorCodeMapper.toGsdkError(null, null, null).getExtraErrorCode());
    }
}
