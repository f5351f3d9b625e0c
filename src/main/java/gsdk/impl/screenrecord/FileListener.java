/*
 * Callback that receives a file list after files of one kind change.
 */
package gsdk.impl.screenrecord;

import java.io.File;
import java.util.List;

/**
 * 文件响应器
 */
public interface FileListener {

    void onFilesChanged(List<File> recordFiles);

}
