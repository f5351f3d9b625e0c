package gsdk.library.wrapper_apm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class AbsTracerLibTest {

    private static final class CountingTracer extends AbsTracer {
        int starts;
        int stops;

        @Override
        protected void onStart() {
            super.onStart();
            starts++;
        }

        @Override
        protected void onStop() {
            super.onStop();
            stops++;
        }
    }

    @Test
    public void startAndStopRunTheirHooksOncePerCycle() {
        CountingTracer tracer = new CountingTracer();
        tracer.stop();
        assertEquals(0, tracer.stops);

        tracer.start();
        tracer.start();
        assertTrue(tracer.isStarted());
        assertEquals(1, tracer.starts);

        tracer.stop();
        tracer.stop();
        assertFalse(tracer.isStarted());
        assertEquals(1, tracer.stops);
    }
}
