package gsdk.library.wrapper_vesdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Message;

import com.ss.android.ttve.model.VEFrame;
import com.ss.android.vesdk.VEEditor;
import com.ss.android.vesdk.clipparam.VEClipTimelineParam;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class VeWrapperJobsTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void jpegRoundTripKeepsSizeAndRefusesBadQuality() throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(8, 6, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        File jpeg = new File(tmp.getRoot(), "a.jpg");
        ImageUtil.compressBitmap(bitmap, 90, jpeg.getPath());
        VEFrame frame = ImageUtil.decodeJpegToFrame(jpeg.getPath(), Bitmap.Config.ARGB_8888);
        assertEquals(8, frame.getWidth());
        assertEquals(6, frame.getHeight());
        assertEquals(8 * 6 * 4, frame.getData().length);

        File bad = new File(tmp.getRoot(), "b.jpg");
        ImageUtil.compressBitmap(bitmap, 101, bad.getPath());
        assertFalse(bad.exists());
    }

    private String clipFile(String name) throws Exception {
        File f = new File(tmp.getRoot(), name);
        try (FileOutputStream out = new FileOutputStream(f)) {
            out.write(new byte[]{0, 0, 0, 24});
        }
        return f.getPath();
    }

    @Test
    public void badTrimsAndEmptyAudioPathsAreRefused() throws Exception {
        VEEditor editor = new VEEditor(tmp.getRoot().getPath());
        editor.init2(new String[]{clipFile("a.mp4")}, new int[]{0}, new int[]{3000}, null, null, null, null,
                VEEditor.VIDEO_RATIO.VIDEO_OUT_RATIO_ORIGINAL);
        EditorSequenceInvoker invoker = new EditorSequenceInvoker(editor);

        VEClipTimelineParam empty = new VEClipTimelineParam();
        empty.trimIn = 500;
        empty.trimOut = 500;
        assertEquals(-100, invoker.setClipTimelines(2, 0, new int[]{0}, new VEClipTimelineParam[]{empty}));
        assertEquals(-100, invoker.addClipPath("", 0, 1000, false));
    }

    @Test
    public void modelsDirIsKeptAcrossStoragesButTheWorkDirDefaultIsNot() throws Exception {
        android.app.Application app = org.robolectric.RuntimeEnvironment.getApplication();
        com.bytedance.ttgame.library.module_manager.ModuleManager.INSTANCE.setAppContext(app);
        com.bytedance.ttgame.main.internal.init.SdkCoreData.getInstance().init(app, new com.bytedance.ttgame.core.SdkConfig(), new java.util.HashMap<>());

        ModelStorage first = new ModelStorage();
        first.setModelsDir("/data/models/v2");
        assertEquals("/data/models/v2", new ModelStorage().getModelsDir());

        ModelStorage fromWorkDir = new ModelStorage();
        fromWorkDir.initModelsDir(app);
        assertEquals("/data/models/v2", fromWorkDir.getModelsDir());
        fromWorkDir.setWorkDir(tmp.getRoot().getPath());
        fromWorkDir.initModelsDir(app);
        assertEquals(new File(tmp.getRoot(), "models").getPath(), fromWorkDir.getModelsDir());
        assertTrue(new File(tmp.getRoot(), "models").isDirectory());
        assertEquals("/data/models/v2", new ModelStorage().getModelsDir());
    }

    @Test
    public void resourceMonitorReportsStatesOfNamedResourcesOnly() {
        ResourceMonitorHandler handler = new ResourceMonitorHandler();
        List<String> seen = new ArrayList<>();
        handler.setCallback((name, ok) -> seen.add(name + "=" + ok));
        assertTrue(handler.handleMessage(Message.obtain(null, 17, 3, 0, "model")));
        assertTrue(handler.handleMessage(Message.obtain(null, 17, 4, 0, "font")));
        assertTrue(handler.handleMessage(Message.obtain(null, 17, 3, 0, "")));
        assertFalse(handler.handleMessage(Message.obtain(null, 16, 3, 0, "x")));
        handler.clear();
        assertTrue(handler.handleMessage(Message.obtain(null, 17, 3, 0, "late")));
        assertEquals("[model=true, font=false]", seen.toString());
    }
}
