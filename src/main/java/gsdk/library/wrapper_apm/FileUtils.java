/*
 * Static file helpers: writing and reading text, recursive deletion, turning lines or split
 * strings into JSON arrays, loading properties, storing lists of maps as delimited records,
 * copying, and zipping. Before its own logic, most methods pass their arguments to PatchProxy and
 * return a non-null patch result unchanged. Failures are handled in three ways: some methods
 * rethrow the original Throwable through sneakyThrow, some print or drop the error and return null
 * or nothing, and readMapRecords keeps what it has read. Directory zipping recurses through
 * addEntryToZip, which names entries by their relative path. Text is read with FileReader and
 * written with getBytes, so both use the platform default charset.
 */
package gsdk.library.wrapper_apm;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.json.JSONArray;

public class FileUtils {
  /**
   * Passed to every PatchProxy.proxy call in this class.
   */
  public static ChangeQuickRedirect changeQuickRedirect;

  private FileUtils() {}

  public static void writeString(@NonNull File paramFile, @NonNull String paramString, boolean paramBoolean) {
    try {
      PatchProxyResult proxyResult = PatchProxy.proxy(new Object[] { paramFile, paramString, Byte.valueOf(paramBoolean ? (byte) 1 : (byte) 0) }, null, changeQuickRedirect, true, "9810e75c24cdcdd8033f30c06067f647");
      if (proxyResult != null)
        return; 
      // A null or empty string returns before any directory or file is created, so nothing appears
      // on disk.
      if (TextUtils.isEmpty(paramString))
        return; 
      paramFile.getParentFile().mkdirs();
      OutputStream outputStream = null;
      try {
        // paramBoolean true appends to an existing file and false truncates it first.
        outputStream = new FileOutputStream(paramFile, paramBoolean);
        outputStream.write(paramString.getBytes());
        outputStream.flush();
      } finally {
        IoUtils.closeQuietly(outputStream);
      } 
    } catch (Throwable throwable) {
      // The original Throwable, including a checked IOException, is rethrown unchanged, so callers
      // can receive it although no throws clause is declared.
      throw sneakyThrow(throwable);
    } 
  }

  public static boolean deletePath(String paramString) {
    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[] { paramString }, null, changeQuickRedirect, true, "c0bdb9e96d91f8a9836712867973b8db");
    if (proxyResult != null)
      return ((Boolean)proxyResult.result).booleanValue(); 
    // A null or empty path returns false without touching the disk.
    return TextUtils.isEmpty(paramString) ? false : deleteRecursively(new File(paramString));
  }

  public static boolean deleteRecursively(@NonNull File paramFile) {
    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[] { paramFile }, null, changeQuickRedirect, true, "ee52e6b41824646a93bd6efaf75cb1cf");
    if (proxyResult != null)
      return ((Boolean)proxyResult.result).booleanValue(); 
    boolean bool1 = paramFile.exists();
    boolean bool = true;
    // A path that does not exist counts as already deleted.
    if (!bool1)
      return true; 
    // A path that cannot be written is left in place and reported as a failure.
    if (!paramFile.canWrite())
      return false; 
    if (paramFile.isFile())
      return paramFile.delete(); 
    if (paramFile.isDirectory()) {
      File[] arrayOfFile = paramFile.listFiles();
      // listFiles returns null on an I/O error; the null check then skips the children and only
      // the directory delete below is tried.
      for (int i = 0; arrayOfFile != null && i < arrayOfFile.length; i++) {
        if (arrayOfFile[i].isFile()) {
          if (arrayOfFile[i].canWrite()) {
            if (!arrayOfFile[i].delete())
              bool = false; 
            continue;
          } 
          // A child file that cannot be written is kept, but it marks the result false and the
          // loop goes on, so as much as possible is still removed.
          bool = false;
          continue;
        } 
        if (!deleteRecursively(arrayOfFile[i]))
          bool = false; 
      }  
      // The directory is deleted only after its children; if any child remains, this delete fails
      // and the result is false.
      if (!paramFile.delete())
        bool = false; 
    } 
    // An existing path that is neither a file nor a directory reaches here and returns true.
    return bool;
  }

  public static String readFileJoined(String paramString1, String paramString2) {
    try {
      PatchProxyResult proxyResult = PatchProxy.proxy(new Object[] { paramString1, paramString2 }, null, changeQuickRedirect, true, "de63f5036fb047ff5b56c5b6d1a7d14d");
      if (proxyResult != null)
        return (String)proxyResult.result; 
      if (TextUtils.isEmpty(paramString1))
        return null; 
      File file = new File(paramString1);
      StringBuilder stringBuilder = new StringBuilder();
      BufferedReader bufferedReader = null;
      try {
        // readLine strips line terminators, so the only breaks in the result are the separator
        // appended below.
        bufferedReader = new BufferedReader(new FileReader(file));
        while (true) {
          String str = bufferedReader.readLine();
          if (str != null) {
            stringBuilder.append(str);
            // The separator follows every line, the last one included: lines "a" and "b" with ","
            // give "a,b,"; with a null separator they give "ab".
            if (paramString2 != null)
              stringBuilder.append(paramString2); 
            continue;
          } 
          break;
        } 
      } finally {
        IoUtils.closeQuietly(bufferedReader);
      } 
      return stringBuilder.toString();
    } catch (Throwable throwable) {
      throw sneakyThrow(throwable);
    } 
  }

  public static JSONArray readFileLinesAsJson(String paramString) {
    try {
      PatchProxyResult proxyResult = PatchProxy.proxy(new Object[] { paramString }, null, changeQuickRedirect, true, "3f7fb86e1d96e678a4ece2e8df64c167");
      if (proxyResult != null)
        return (JSONArray)proxyResult.result; 
      if (TextUtils.isEmpty(paramString))
        return null; 
      File file = new File(paramString);
      JSONArray jSONArray = new JSONArray();
      BufferedReader bufferedReader = null;
      try {
        bufferedReader = new BufferedReader(new FileReader(file));
        while (true) {
          String str = bufferedReader.readLine();
          if (str != null) {
            // Each line becomes one string element in file order; an empty file gives an empty
            // array, not null.
            jSONArray.put(str);
            continue;
          } 
          break;
        } 
      } finally {
        IoUtils.closeQuietly(bufferedReader);
      } 
      return jSONArray;
    } catch (Throwable throwable) {
      throw sneakyThrow(throwable);
    } 
  }

  public static boolean isDirectoryEmpty(File paramFile) {
    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[] { paramFile }, null, changeQuickRedirect, true, "85a36daeea1ff8005c3f0043b19132f2");
    if (proxyResult != null)
      return ((Boolean)proxyResult.result).booleanValue(); 
    String[] arrayOfString = paramFile.list();
    // File.list returns null for a non-directory or an I/O error, so both of those cases also
    // count as empty.
    return (arrayOfString == null || arrayOfString.length == 0);
  }

  public static boolean isEmptyJsonArray(JSONArray paramJSONArray) {
    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[] { paramJSONArray }, null, changeQuickRedirect, true, "016227456f77fa4108c1cbc0078de63e");
    return (proxyResult != null) ? ((Boolean)proxyResult.result).booleanValue() : ((paramJSONArray == null || paramJSONArray.length() == 0));
  }

  public static String readFile(String paramString) {
    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[] { paramString }, null, changeQuickRedirect, true, "20716da258c68f585e0f5c6c4946acce");
    // A null separator joins lines with nothing between them, so a file holding "a\nb" reads as
    // "ab".
    return (proxyResult != null) ? (String)proxyResult.result : readFileJoined(paramString, null);
  }

  public static JSONArray splitToJsonArray(String paramString1, String paramString2) {
    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[] { paramString1, paramString2 }, null, changeQuickRedirect, true, "8ed854793162c872b94bdf3e7d49ded4");
    if (proxyResult != null)
      return (JSONArray)proxyResult.result; 
    JSONArray jSONArray = new JSONArray();
    // A null string or null separator gives an empty array.
    if (paramString1 != null && paramString2 != null) {
      // split treats the separator as a regular expression and drops trailing empty strings:
      // "a,b,," with "," gives ["a","b"]; separators such as "." or "|" must be escaped by the
      // caller.
      String[] arrayOfString = paramString1.split(paramString2);
      int j = arrayOfString.length;
      for (int i = 0; i < j; i++)
        jSONArray.put(arrayOfString[i]); 
    } 
    return jSONArray;
  }

  @Nullable
  public static Map<String, String> readProperties(File paramFile) {
    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[] { paramFile }, null, changeQuickRedirect, true, "8a0aa609810f1fbd76784d25f1fceff5");
    if (proxyResult != null)
      return (Map<String, String>)proxyResult.result; 
    FileInputStream fileInputStream = null;
    Map<String, String> map;
    try {
      Properties properties = new Properties();
      fileInputStream = new FileInputStream(paramFile);
      // Only an IOException maps to null; other exceptions from load reach the caller, after the
      // finally block closes the stream.
      properties.load(fileInputStream);
      Set<String> set = properties.stringPropertyNames();
      // Every string property is copied into a new HashMap, so the result does not depend on the
      // Properties object.
      map = new HashMap<String, String>();
      for (String str : set)
        map.put(str, properties.getProperty(str)); 
    } catch (IOException iOException) {
      return null;
    } finally {
      IoUtils.closeQuietly(fileInputStream);
    } 
    return map;
  }

  @Nullable
  public static String[] readFirstLineTokens(String paramString) {
    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[] { paramString }, null, changeQuickRedirect, true, "2cdf55cf15d43e4afe26f92933c64d0e");
    if (proxyResult != null)
      return (String[])proxyResult.result; 
    BufferedReader bufferedReader = null;
    try {
      bufferedReader = new BufferedReader(new InputStreamReader(new FileInputStream(paramString)), 1000);
      String str = bufferedReader.readLine();
      int i = str.indexOf(")");
      // Text up to the first ")" plus the one character after it is cut off: for "1 (ab) R 7" the
      // ")" sits at index 5, so substring(7) leaves "R 7", which splits into ["R","7"]; a ")" at
      // index 0 leaves the line whole.
      if (i > 0)
        str = str.substring(i + 2); 
      return str.split(" ");
    } catch (Throwable throwable) {
      throwable.printStackTrace();
      // Any failure, including a missing file or an empty file whose first line is null, prints a
      // stack trace and returns null.
      return null;
    } finally {
      IoUtils.closeQuietly(bufferedReader);
    } 
  }

  public static boolean isEmptyFileArray(File[] paramArrayOfFile) {
    return (paramArrayOfFile == null || paramArrayOfFile.length == 0);
  }

  public static void writeMapRecords(File paramFile, ArrayList<HashMap<String, String>> paramArrayList, String paramString1, String paramString2) {
    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[] { paramFile, paramArrayList, paramString1, paramString2 }, null, changeQuickRedirect, true, "bf833797b28019db70ef25afbbc43b9f");
    if (proxyResult != null)
      return; 
    // All four inputs are required and both separators must be non-empty; otherwise the file is
    // not opened or changed.
    if (paramFile == null || paramArrayList == null || TextUtils.isEmpty(paramString1) || TextUtils.isEmpty(paramString2))
      return; 
    FileOutputStream fileOutputStream = null;
    try {
      // The file is opened without append, so the records replace any earlier content.
      fileOutputStream = new FileOutputStream(paramFile);
      StringBuilder stringBuilder = new StringBuilder();
      for (int i = 0; i < paramArrayList.size(); i++) {
        HashMap<String, String> hashMap = paramArrayList.get(i);
        // Null or empty maps are skipped entirely and leave no blank line.
        if (hashMap == null || hashMap.size() == 0)
          continue; 
        // Each entry is written as key, paramString2, value, paramString1, and each map ends with
        // a newline: {k=v} with ";" and "=" gives "k=v;\n". Key order follows HashMap iteration
        // order.
        for (String str : hashMap.keySet()) {
          stringBuilder.append(str);
          stringBuilder.append(paramString2);
          stringBuilder.append(hashMap.get(str));
          stringBuilder.append(paramString1);
        } 
        stringBuilder.append("\n");
      } 
      // All content is built in memory and written in one call; an IOException is printed and
      // swallowed.
      fileOutputStream.write(stringBuilder.toString().getBytes());
    } catch (IOException iOException) {
      iOException.printStackTrace();
    } finally {
      IoUtils.closeQuietly(fileOutputStream);
    } 
  }

  public static ArrayList<HashMap<String, String>> readMapRecords(File paramFile, String paramString1, String paramString2) {
    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[] { paramFile, paramString1, paramString2 }, null, changeQuickRedirect, true, "dcc821bddcd1b325fb2cc4739486d2e6");
    if (proxyResult != null)
      return (ArrayList<HashMap<String, String>>)proxyResult.result; 
    // A null or missing file or an empty separator returns null, the same as a file that holds no
    // valid records.
    if (paramFile == null || !paramFile.exists() || TextUtils.isEmpty(paramString1) || TextUtils.isEmpty(paramString2))
      return null; 
    ArrayList<HashMap<String, String>> arrayList = null;
    BufferedReader bufferedReader = null;
    try {
      bufferedReader = new BufferedReader(new FileReader(paramFile));
      while (true) {
        String str = bufferedReader.readLine();
        if (str != null) {
          if ("\n".equals(str))
            continue; 
          // Both separators are regular expressions, as in writeMapRecords; split drops the empty
          // piece after the trailing paramString1, so "k=v;" gives ["k=v"] and then ["k","v"].
          String[] arrayOfString1 = str.split(paramString1);
          if (arrayOfString1 != null) {
            HashMap<String, String> hashMap = new HashMap<String, String>();
            for (int i = 0; i < arrayOfString1.length; i++) {
              String[] arrayOfString2 = arrayOfString1[i].split(paramString2);
              // Only pieces that split into exactly two parts are kept; "k=" splits to ["k"] and
              // "a=b=c" to three parts, so both are dropped.
              if (arrayOfString2 != null && arrayOfString2.length == 2)
                hashMap.put(arrayOfString2[0], arrayOfString2[1]); 
            } 
            // A line with no valid pair adds no map, and the list is created only on the first
            // record, so a file without records yields null, not an empty list.
            if (hashMap.size() > 0) {
              if (arrayList == null)
                arrayList = new ArrayList<HashMap<String, String>>(); 
              arrayList.add(hashMap);
            } 
          } 
          continue;
        } 
        break;
      } 
    } catch (IOException iOException) {
      // a read error keeps the records read so far
    } finally {
      IoUtils.closeQuietly(bufferedReader);
    } 
    return arrayList;
  }

  public static void copyFile(File paramFile1, File paramFile2) {
    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[] { paramFile1, paramFile2 }, null, changeQuickRedirect, true, "d4547b531d7d8ede501ff1995a76d934");
    if (proxyResult != null)
      return; 
    if (paramFile1 == null || paramFile2 == null)
      return; 
    FileInputStream fileInputStream = null;
    FileOutputStream fileOutputStream = null;
    try {
      // Parent directories of the destination are made before it is opened.
      paramFile2.getParentFile().mkdirs();
      fileInputStream = new FileInputStream(paramFile1);
      fileOutputStream = new FileOutputStream(paramFile2);
      // The source is copied in 8192-byte chunks into a destination opened without append, so
      // earlier content is replaced.
      byte[] arrayOfByte = new byte[8192];
      while (true) {
        int i = fileInputStream.read(arrayOfByte);
        if (i > 0) {
          fileOutputStream.write(arrayOfByte, 0, i);
          continue;
        } 
        break;
      } 
    } catch (Exception exception) {
      // Failures are printed, not rethrown; the destination can be left partly written.
      exception.printStackTrace();
    } finally {
      IoUtils.closeQuietly(fileInputStream);
      IoUtils.closeQuietly(fileOutputStream);
    } 
  }

  public static void zipFile(String paramString1, String paramString2) {
    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[] { paramString1, paramString2 }, null, changeQuickRedirect, true, "ccad18fb744c692b435bac94dd61cd45");
    if (proxyResult != null)
      return; 
    // The source gets an empty entry name, so a directory's contents sit at the top of the archive
    // without the directory's own name.
    zipToFile(paramString2, new File(paramString1));
  }

  public static void zipFiles(List<String> paramList, String paramString) {
    try {
      PatchProxyResult proxyResult = PatchProxy.proxy(new Object[] { paramList, paramString }, null, changeQuickRedirect, true, "e757274a7a981e79bbd47c3446c05db6");
      if (proxyResult != null)
        return; 
      ZipOutputStream zipOutputStream = null;
      try {
        zipOutputStream = new ZipOutputStream(new FileOutputStream(paramString));
        for (String str : paramList) {
          File file = new File(str);
          // Each listed path is stored under its own name at the top of the archive; directories
          // keep their subtree below that name, and missing paths are skipped.
          addEntryToZip(zipOutputStream, file, file.getName());
        } 
      } finally {
        IoUtils.closeQuietly(zipOutputStream);
      } 
    } catch (Throwable throwable) {
      throw sneakyThrow(throwable);
    } 
  }

  private static void zipToFile(String paramString, File paramFile) {
    try {
      PatchProxyResult proxyResult = PatchProxy.proxy(new Object[] { paramString, paramFile }, null, changeQuickRedirect, true, "26401f86587322d6683e37014ed5c7e7");
      if (proxyResult != null)
        return; 
      ZipOutputStream zipOutputStream = null;
      try {
        (new File(paramString)).getParentFile().mkdirs();
        // The archive file is created, or truncated, only after its parent directory exists.
        zipOutputStream = new ZipOutputStream(new FileOutputStream(paramString));
        addEntryToZip(zipOutputStream, paramFile, "");
      } finally {
        IoUtils.closeQuietly(zipOutputStream);
      } 
    } catch (Throwable throwable) {
      throw sneakyThrow(throwable);
    } 
  }

  public static void zipFilesToStream(OutputStream paramOutputStream, File... paramVarArgs) {
    try {
      PatchProxyResult proxyResult = PatchProxy.proxy(new Object[] { paramOutputStream, paramVarArgs }, null, changeQuickRedirect, true, "de2cd889a7666f9bcadc30df654947ac");
      if (proxyResult != null)
        return; 
      ZipOutputStream zipOutputStream = null;
      try {
        zipOutputStream = new ZipOutputStream(paramOutputStream);
        // A "/" entry is opened first, so plain-file bytes that addToZip writes before any other
        // entry is opened go into this entry.
        zipOutputStream.putNextEntry(new ZipEntry("/"));
        for (File file : paramVarArgs)
          addToZip(zipOutputStream, file); 
      } finally {
        IoUtils.closeQuietly(zipOutputStream);
      } 
    } catch (Throwable throwable) {
      throw sneakyThrow(throwable);
    } 
  }

  private static void addToZip(ZipOutputStream paramZipOutputStream, File paramFile) {
    try {
      PatchProxyResult proxyResult = PatchProxy.proxy(new Object[] { paramZipOutputStream, paramFile }, null, changeQuickRedirect, true, "2c8b8a29667048af23f7c47599820e4a");
      if (proxyResult != null)
        return; 
      if (!paramFile.exists())
        return; 
      if (paramFile.isDirectory()) {
        File[] arrayOfFile = paramFile.listFiles();
        // The direct children of a directory argument are stored under their own names at the top
        // of the archive, without the directory's name.
        for (int i = 0; i < arrayOfFile.length; i++)
          addEntryToZip(paramZipOutputStream, arrayOfFile[i], arrayOfFile[i].getName()); 
      } else {
        // plain files are written into the currently open entry
        FileInputStream fileInputStream = null;
        try {
          fileInputStream = new FileInputStream(paramFile);
          byte[] arrayOfByte = new byte[4096];
          while (true) {
            int i = fileInputStream.read(arrayOfByte);
            if (-1 != i) {
              paramZipOutputStream.write(arrayOfByte, 0, i);
              continue;
            } 
            break;
          } 
        } finally {
          IoUtils.closeQuietly(fileInputStream);
        } 
      } 
    } catch (Throwable throwable) {
      throw sneakyThrow(throwable);
    } 
  }

  private static void addEntryToZip(ZipOutputStream paramZipOutputStream, File paramFile, String paramString) {
    try {
      PatchProxyResult proxyResult = PatchProxy.proxy(new Object[] { paramZipOutputStream, paramFile, paramString }, null, changeQuickRedirect, true, "8296234ca2e404768de314f429597722");
      if (proxyResult != null)
        return; 
      if (!paramFile.exists())
        return; 
      if (paramFile.isDirectory()) {
        File[] arrayOfFile = paramFile.listFiles();
        // A directory gets its own entry ending in "/" before its children; for root "d" with
        // child "x" this gives "d/" and then "d/x", while an empty name gives "/" and children
        // keep their bare names.
        paramZipOutputStream.putNextEntry(new ZipEntry(paramString + "/"));
        if (paramString.length() == 0) {
          paramString = "";
        } else {
          paramString = paramString + "/";
        } 
        for (int i = 0; i < arrayOfFile.length; i++)
          addEntryToZip(paramZipOutputStream, arrayOfFile[i], paramString + arrayOfFile[i].getName()); 
      } else {
        // Opening the next entry closes the previous one, so each file's bytes go only into its
        // own entry.
        paramZipOutputStream.putNextEntry(new ZipEntry(paramString));
        FileInputStream fileInputStream = null;
        try {
          fileInputStream = new FileInputStream(paramFile);
          byte[] arrayOfByte = new byte[4096];
          while (true) {
            int i = fileInputStream.read(arrayOfByte);
            if (-1 != i) {
              // Bytes are copied in 4096-byte chunks until read returns -1 at end of file.
              paramZipOutputStream.write(arrayOfByte, 0, i);
              continue;
            } 
            break;
          } 
        } finally {
          IoUtils.closeQuietly(fileInputStream);
        } 
      } 
    } catch (Throwable throwable) {
      throw sneakyThrow(throwable);
    } 
  }

  // Rethrows a checked exception without declaring it.
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws T {
    throw (T) throwable;
  }
}
