/*
 * Static helpers shared by the messaging code: a random UUID string, a duplicated descriptor for a
 * MemoryFile, and a lowercase hex MD5 of a string. Each method first asks PatchProxy.proxy with
 * the shared patchRedirect field, and a non-null result is returned instead of running the body.
 */
package gsdk.impl.account;

import android.os.MemoryFile;
import android.os.ParcelFileDescriptor;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.FileDescriptor;
import java.lang.reflect.Method;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.UUID;

public class CommonUtils {
    public static final String TAG = "ByteMsg";


    /**
     * 生成UUID字符串
     */
    public static String generateUuid() {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[0], null, patchRedirect, true, "b728e557719a2c75ee687192e343711a");
        if (patchResult != null) {
            return (String) patchResult.result;
        }
        // A random (version 4) UUID in its 36-character dashed text form.
        return UUID.randomUUID().toString();
    }

    public static ParcelFileDescriptor dupMemoryFd(MemoryFile file) {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{file}, null, patchRedirect, true, "753ff03fc02943c6dc9c685e2845ecca");
        if (patchResult != null) {
            return (ParcelFileDescriptor) patchResult.result;
        }
        ParcelFileDescriptor fd = null;
        try {
            // 通过反射获取MemoryFile的FileDescriptor并复制
            Method getFileDescriptor = MemoryFile.class.getDeclaredMethod("getFileDescriptor");
            FileDescriptor fileDescriptor = (FileDescriptor) getFileDescriptor.invoke(file);
            // dup yields a new descriptor of its own, which the receiver must close; on any
            // reflection or dup failure the trace is printed and null is returned.
            fd = ParcelFileDescriptor.dup(fileDescriptor);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return fd;
    }

    public static String md5(final String content) {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{content}, null, patchRedirect, true, "a8e8582745dece6fcd9af77459bc06e4");
        if (patchResult != null) {
            return (String) patchResult.result;
        }
        // Null and empty input both give an empty string, the same value returned when MD5 is
        // unavailable.
        if (TextUtils.isEmpty(content)) {
            return "";
        }

        try {
            MessageDigest instance = MessageDigest.getInstance("MD5");// 创建一个提供信息摘要算法的对象，初始化为md5算法对象
            // The bytes come from the platform default charset, so non-ASCII text hashes to
            // whatever that encoding produces.
            byte[] digest = instance.digest(content.getBytes());// 调用该方法，返回摘要
            String md5 = "";
            for (byte b : digest) { // 从字节数组中逐个取出字节
                // The mask makes the byte unsigned and the padding keeps each byte at two digits,
                // so a 16-byte digest gives 32 characters; e.g. byte -5 becomes 251, "fb", and
                // byte 10 becomes "a", padded to "0a".
                int i = b & 0xFF; // 与运算，超出字节部分会被截断
                String hexString = Integer.toHexString(i); // 转换为16进制字符串
                if (hexString.length() == 1) {
                    hexString = "0" + hexString;
                }
                md5 += hexString; // 逐个拼接
            }
            return md5;
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * The redirect handed to PatchProxy.proxy by every method here.
     */
    public static ChangeQuickRedirect patchRedirect;
}
