package gsdk.library.wrapper_apm;

import java.io.FilterInputStream;
import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/** Streams that count the bytes passing through them as the app's traffic (TrafficReader). */
final class TrafficStreams {
    private TrafficStreams() {
    }

    static InputStream in(InputStream in) {
        return new FilterInputStream(in) {
            @Override
            public int read() throws IOException {
                int b = super.read();
                if (b >= 0) {
                    TrafficReader.add(1);
                }
                return b;
            }

            @Override
            public int read(byte[] buf, int off, int len) throws IOException {
                int n = in.read(buf, off, len);
                TrafficReader.add(n);
                return n;
            }
        };
    }

    static OutputStream out(OutputStream out) {
        return new FilterOutputStream(out) {
            @Override
            public void write(int b) throws IOException {
                out.write(b);
                TrafficReader.add(1);
            }

            @Override
            public void write(byte[] buf, int off, int len) throws IOException {
                out.write(buf, off, len);
                TrafficReader.add(len);
            }
        };
    }
}
