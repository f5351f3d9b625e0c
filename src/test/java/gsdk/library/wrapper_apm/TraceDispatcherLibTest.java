package gsdk.library.wrapper_apm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Looper;
import android.util.Printer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class TraceDispatcherLibTest {

    static class Recorder extends LooperDispatchListener {
        final List<String> seen = new ArrayList<>();
        boolean valid = true;

        @Override
        public boolean isValid() {
            return valid;
        }

        @Override
        protected void onDispatchStart(String msg) {
            seen.add("begin");
        }

        @Override
        protected void onDispatchEnd(String msg) {
            seen.add("end");
        }
    }

    @Test
    public void eachLooperMessageIsOneBeginEndPair() {
        Recorder primary = new Recorder();
        Recorder listener = new Recorder();
        TraceDispatcher.setPrimaryListener(primary);
        TraceDispatcher.addListener(listener);
        TraceDispatcher.start();
        // the main looper prints these around each message it dispatches
        Printer looperLog = ReflectionHelpers.getField(Looper.getMainLooper(), "mLogging");
        looperLog.println(">>>>> Dispatching to Handler (android.os.Handler) {1} null: 0");
        listener.seen.add("run");
        looperLog.println("<<<<< Finished to Handler (android.os.Handler) {1} null");
        looperLog.println("");
        looperLog.println("other output");
        assertEquals(List.of("begin", "run", "end"), listener.seen);
        assertEquals(List.of("begin", "end"), primary.seen);
        assertTrue(LooperDispatchListener.lastDispatchTime > 0);

        // a listener that turns invalid inside a dispatch is still ended, then gets no begins
        looperLog.println(">>>>> Dispatching to x");
        listener.valid = false;
        looperLog.println("<<<<< Finished to x");
        looperLog.println(">>>>> Dispatching to y");
        looperLog.println("<<<<< Finished to y");
        assertEquals(List.of("begin", "run", "end", "begin", "end"), listener.seen);
        TraceDispatcher.stop();
        TraceDispatcher.removeListener(listener);
    }
}
