// Stand-in for ByteDance's APM memory widget (com.bytedance.memory): the memory-dump plugin an APM
// config carries. It keeps the dump directory and listener it is given; the APM stand-in does not
// run it.
package com.bytedance.memory;

import java.io.File;

public class MemoryWidget {
    private final File dumpDir;
    private final Object listener;

    public MemoryWidget(File dumpDir, Object listener) {
        this.dumpDir = dumpDir;
        this.listener = listener;
    }
}
