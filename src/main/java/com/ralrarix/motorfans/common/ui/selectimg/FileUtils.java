/*
 * Resolves the app's storage folders and moves files, bitmaps and serialized objects in and out of
 * them. The storage root is external storage when it is available, otherwise the app's internal
 * files dir; the project, cache and clip paths are that root plus a fixed relative path, while the
 * video preview folder sits under the app cache dir. The image helpers decode, downscale, rotate
 * from EXIF data and re-encode as JPEG, and the object helpers use Java serialization inside the
 * cache folder. Many methods catch and print exceptions, so callers see no error, while copyFile
 * and writeFile rethrow as RuntimeException and compressFileByZIP lets IOException through.
 */
package com.ralrarix.motorfans.common.ui.selectimg;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ExifInterface;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.util.Log;

import com.zenderen.android.log.L;
import com.ralrarix.motorfans.MyApplication;
import com.ralrarix.motorfans.common.utils.Debug;
import com.ralrarix.motorfans.common.utils.Utility;
import com.tencent.bugly.crashreport.CrashReport;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

@SuppressWarnings("all")
public class FileUtils {

    //地图文件夹
    public static final String MAP_FILE_PATH = "/MotorFans/trace";

    public static final String MOTORS_FILE_PATH = "/MotorFans/article";
    public static final String VIDEO_PREVIEW_FILE_PATH = "/MotorFans/video/preview";
    /**
     * app 使用目录
     */
    private static final String PROJECT_FILE_PATH = "/MotorFans";
    private static final String TAG = "FileUtils";
    /**
     * 临时离线文件保存
     */
    private static final String CACHE_FILE_PATH = "/MotorFans/cache";

    /**
     * Uses the application instance instead of a caller's context, and unlike getMotorTmpFilePath
     * it does not create the folder; with root /storage/emulated/0 the result is
     * /storage/emulated/0/MotorFans.
     */
    public static String getProjectFilePath() {

        final String MotorFilePath = getStorageRootPath(MyApplication.getInstance()) + PROJECT_FILE_PATH;
        Debug.i("FileUtils", "MotorFilePath=" + MotorFilePath);
        return MotorFilePath;
    }


    public static String getMotorTmpFilePath(Context context) {

        // Root plus the cache path; missing folders are created, but the result of mkdirs is not
        // checked, so the path is returned even if creation failed.
        final String MotorTmpFilePath = getStorageRootPath(context) + CACHE_FILE_PATH;
        File tmpFile = new File(MotorTmpFilePath);
        if (!tmpFile.exists()) {
            tmpFile.mkdirs();

        }
        Debug.i("FileUtils", "MotorCachePath=" + MotorTmpFilePath);
        return MotorTmpFilePath;
    }
    /**
     * 保存视频在线预览帧的目录
     */
    public static String getMotorVideoPreviewCachePath(Context context) {
        // Built on the app's private cache dir rather than getStorageRootPath, so this folder is
        // in internal storage whether or not external storage exists; a failed mkdirs is only
        // logged.
        String videoPreviewPath = context.getCacheDir().getAbsolutePath()  + VIDEO_PREVIEW_FILE_PATH;
        File tmpFile = new File(videoPreviewPath);
        if (!tmpFile.exists()) {
            if (!tmpFile.mkdirs())
                Log.e(TAG,"create video preview path fail");

        }
        L.i(TAG, "VIDEO_PREVIEW_FILE_PATH=" + videoPreviewPath);
        return videoPreviewPath;
    }

    /**
     * 获取手机存储根目录
     */
    public static String getStorageRootPath() {
        return getStorageRootPath(MyApplication.getInstance());
    }

    /**
     * Uses the external storage root when Utility.isExternalStorageExist reports true, otherwise
     * the app's internal files dir; both candidate paths are logged either way.
     */
    public static String getStorageRootPath(Context context) {
        String storagePath;
        if (Utility.isExternalStorageExist()) {
            storagePath = Environment.getExternalStorageDirectory().getPath();
        } else {
            storagePath = context.getFilesDir().getPath();
        }
        Debug.i(TAG, "getExternalStorageDirectory=" + Environment.getExternalStorageDirectory().getPath());
        Debug.i(TAG, "context.filesDir().getPath()=" + context.getFilesDir().getPath());
        Debug.i(TAG, storagePath);
        return storagePath;
    }

    /**
     * Only a File object is built: the parent folder is created but the image file is not. The
     * file goes in the public Pictures dir when external storage is mounted, else the app cache
     * dir, named image_yyyyMMdd_HHmmss plus "." and fileType, so two calls in the same second
     * return the same path.
     */
    public static File createTmpImageFile(Context context, String fileType) {
        File imageFile = null;
        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            File storageDir = Environment
                    .getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
            storageDir.mkdirs();
            String imageFileName = "image_" + new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.CHINA).format(new Date());
            imageFile = new File(storageDir, imageFileName + "." + fileType);
        } else {
            File storageDir = context.getCacheDir();

            storageDir.mkdirs();
            String imageFileName = "image_" + new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.CHINA).format(new Date());
            imageFile = new File(storageDir, imageFileName + "." + fileType);
        }

        return imageFile;

    }

    /**
     * Serializes object into the cache folder under filename, replacing any earlier file by
     * deleting and recreating it. If object is not Serializable, writeObject throws; the exception
     * is printed and swallowed, and the file keeps whatever was written before the failure.
     */
    public static void saveObjectToTmpFile(String filename, Object object) {
        FileOutputStream fos = null;
        ObjectOutputStream oos = null;
        try {
            File file = new File(getMotorTmpFilePath(MyApplication.getInstance()) + "/" + filename);

            // The parent is the folder getMotorTmpFilePath has just created, so this check
            // normally finds it already present.
            if (!file.getParentFile().exists()) {//如果父文件夹不存在，则创建父文件夹
                file.getParentFile().mkdirs();
            }
            if (file.exists()) {//文件是否存在，存在就删除
                file.delete();
            }
            file.createNewFile();//实例化新文件

            fos = new FileOutputStream(file);

            oos = new ObjectOutputStream(fos);

            oos.writeObject(object);
            Debug.i("FileUtils", "保存成功");
        } catch (Exception e) {
            e.printStackTrace();
            Debug.i("FileUtils", "保存异常");
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (oos != null) {
                try {
                    oos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 删除临时文件
     *
     * @param filename 文件名
     */
    public static void deleteTmpFile(String filename) {
        // Same path rule as saveObjectToTmpFile; deletes the file if it is there and does nothing
        // if it is absent.
        File file = new File(getMotorTmpFilePath(MyApplication.getInstance()) + "/" + filename);
        if (!file.getParentFile().exists()) {//如果父文件夹不存在，则创建父文件夹
            file.getParentFile().mkdirs();
        }
        if (file.exists()) {//文件是否存在，存在就删除
            file.delete();
        }

    }


    /**
     * 从文件中读取对象
     */
    public static Object readObjectFromFile(String path) {
        // Takes a full path, not a name inside the cache folder, so reading back what
        // saveObjectToTmpFile wrote needs getMotorTmpFilePath plus "/" plus the same filename.
        // Returns null for a missing file, a failed read or a stored null, and callers cast the
        // result.
        Object temp = null;

        File file = new File(path);

        try {
            FileInputStream fis = new FileInputStream(file);


            ObjectInputStream ois = new ObjectInputStream(fis);

            temp = ois.readObject();
            ois.close();
            fis.close();
        } catch (Exception e) {
            e.printStackTrace();

        }
        return temp;
    }

    /**
     * 解码图片文件
     */
    public static void decodeFile(Bitmap bitmap, File file, int quality) {
        // Encodes the bitmap as JPEG at the given quality (0 to 100), overwriting file, then
        // recycles the bitmap, so the caller must not draw it afterwards. On an exception the
        // error is only printed.
        try {
            FileOutputStream out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
            out.flush();
            out.close();
            bitmap.recycle();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 保持图片
     */
    public static void copyImage(File oriFile, File dstFile) {
        // Returns quietly for a null or missing source; the bitmap from
        // BitmapUtil.rotateImgWithDegree is written through decodeFile at quality 100, so the
        // destination is JPEG whatever the source format.
        if (oriFile == null || !oriFile.exists())
            return;
        try {
            Bitmap bitmap = BitmapUtil.rotateImgWithDegree(oriFile);
            decodeFile(bitmap, dstFile, 100);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void savePhotoBitmap(@NonNull  Bitmap srcBitmap ,@NonNull File destFile){
        try {
                    // Both sides are divided by the integer from BitmapUtil.computeSize, e.g.
                    // 4000x3000 with 2 becomes 2000x1500, then written as JPEG at quality 80.
                    // Errors are sent to CrashReport and printed.
                    int options = BitmapUtil.computeSize(srcBitmap.getWidth(),srcBitmap.getHeight());
                    Bitmap scaledBitmap = Bitmap.createScaledBitmap(srcBitmap,srcBitmap.getWidth()/options,srcBitmap.getHeight()/options,true);
                    FileOutputStream fileOutputStream = new FileOutputStream(destFile);
                    scaledBitmap.compress(Bitmap.CompressFormat.JPEG, 80, fileOutputStream);
                    scaledBitmap.recycle();
                    fileOutputStream.flush();
                    fileOutputStream.close();
        } catch (Exception e) {
            CrashReport.postCatchedException(e);
            e.printStackTrace();
        }
    }

    /**
     * 压缩图片以及判断照片顺时针旋转角度
     */
    public static void decodeSaveAndAdjustOrientation(Context context, File oriPhoto, File destPhoto) {
        // Returns quietly for a null or missing source. Decodes in two passes: the first, with
        // inJustDecodeBounds, fills only outWidth and outHeight without allocating pixels, and the
        // second uses the inSampleSize that computeSize derives from them to decode a smaller
        // bitmap. EXIF data is read from the original file first, so rotatingImage can apply its
        // orientation.
        if (oriPhoto == null || !oriPhoto.exists())
            return;
        try {

            ExifInterface ei = new ExifInterface(oriPhoto.getPath());
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            // Set to 1 so the bounds pass reports the full-size dimensions that computeSize works
            // from.
            options.inSampleSize = 1;
            BitmapFactory.decodeFile(oriPhoto.getPath(), options);
            //设置缩放比例
            options.inSampleSize = BitmapUtil.computeSize(options.outWidth, options.outHeight);

            // Must be cleared before the second decode; while it is true decodeFile returns no
            // bitmap.
            options.inJustDecodeBounds = false;
            Bitmap decodedBitmap = BitmapFactory.decodeFile(oriPhoto.getPath(), options);
            // The JPEG is built in memory and written in one call, so the destination is opened
            // only after compression has succeeded.
            ByteArrayOutputStream baos = new ByteArrayOutputStream();

            Bitmap rotatedBitmap = BitmapUtil.rotatingImage(ei, decodedBitmap);
            //压缩图片质量
            rotatedBitmap.compress(Bitmap.CompressFormat.JPEG, 80, baos);
            rotatedBitmap.recycle();
            FileOutputStream out = new FileOutputStream(destPhoto);
            out.write(baos.toByteArray());
            out.flush();
            out.close();
            baos.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 裁剪图片临时保存的地址
     */
    public static String getClipTempFilePath(Context context) {
        // Every call returns the same fixed file path, and the image folder is not created here.
        return getStorageRootPath(context) + PROJECT_FILE_PATH + "/image/motor_clip.jpg";
    }


    /**
     * 拷贝文件
     *
     * @param sourceFilePath 原文件路径
     * @param destFilePath   新文件路径
     */
    public static boolean copyFile(String sourceFilePath, String destFilePath) {
        // Opens the source and hands it to writeFile with append false, so the destination is
        // overwritten. A missing source becomes a RuntimeException wrapping FileNotFoundException,
        // and RuntimeExceptions from writeFile are wrapped once more. It returns true on success;
        // writeFile either returns true or throws, so false never comes back.
        FileInputStream fileInputStream;
        try {
            fileInputStream = new FileInputStream(sourceFilePath);
            return writeFile(new File(destFilePath), fileInputStream, false);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            throw new RuntimeException("FileNotFoundException occurred. ", e);
        } catch (RuntimeException e) {
            throw new RuntimeException("FileNotFoundException occurred. ", e);
        }
    }

    /**
     * Creates missing parent folders and the file, then copies inputStream in 1 KB chunks, adding
     * to the end when append is true. Once the output stream has been opened, the finally block
     * closes inputStream along with it, so the caller's stream is used up. IO errors are rethrown
     * as RuntimeException.
     */
    public static boolean writeFile(File file, InputStream inputStream, boolean append) {
        OutputStream o = null;
        try {
            // For a directory the parent step is skipped, and opening the output stream then fails
            // with FileNotFoundException, which becomes a RuntimeException.
            if (!file.isDirectory()) {
                File parentFile = file.getParentFile();
                if (!parentFile.exists()) {//如果父文件夹不存在，则创建父文件夹
                    boolean mkdirs = parentFile.mkdirs();
                    Log.d("lmsg", "createParentFolder:" + parentFile.getAbsolutePath() + ";result:" + mkdirs);
                }
            }
            if (!file.exists()) {//如果文件不存在，则创建文件
                file.createNewFile();
            }
            //append 为 true 时追加到文件末尾，否则覆盖原数据
            o = new FileOutputStream(file, append);
            byte data[] = new byte[1024];
            int length;
            // read returns -1 at end of stream, and the last chunk may be shorter than 1024 bytes,
            // so only length bytes are written each time.
            while ((length = inputStream.read(data)) != -1) {
                o.write(data, 0, length);
            }
            o.flush();
            return true;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            throw new RuntimeException("IOException occurred. ", e);
        } catch (IOException e) {
            e.printStackTrace();
            throw new RuntimeException("IOException occurred. ", e);
        } finally {
            if (o != null) {
                try {
                    o.close();
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                    throw new RuntimeException("IOException occurred. ", e);
                }
            }
        }

    }


    /**
     * Copies the database file motorfans.db to the app's external files dir as jdd_motorfans.db;
     * RuntimeExceptions from copyFile reach the caller.
     */
    public static boolean copyDb2Sdcard() {
        //拼接源文件和目标文件的path
        String oldPath = MyApplication.getInstance().getDatabasePath("motorfans.db").getPath();
        String newPath = MyApplication.getInstance().getExternalFilesDir(null) + "/jdd_motorfans.db";
        //利用文件流将源文件写入到目标文件中
        return copyFile(oldPath, newPath);

    }


    /**
     * @param resFile  需要压缩的文件
     * @param descFile 压缩的目标文件
     * @throws IOException
     * @功能 压缩单个文件
     */
    public static void compressFileByZIP(File resFile, File descFile) throws IOException {
        // Writes a new zip at descFile with one entry named after resFile's file name alone, with
        // no folders. An IOException from any step propagates to the caller.
        ZipOutputStream zipos = new ZipOutputStream(new FileOutputStream(descFile));
        FileInputStream fis = new FileInputStream(resFile);
        ZipEntry zipEntry = new ZipEntry(resFile.getName());
        zipos.putNextEntry(zipEntry);
        int len = 0;
        byte[] bytes = new byte[1024];
        while ((len = fis.read(bytes)) != -1) {
            zipos.write(bytes, 0, len);
        }
        zipos.flush();
        // closeEntry finishes the entry's compressed data before close writes the archive's
        // central directory.
        zipos.closeEntry();
        zipos.close();
        fis.close();
    }


    /**
     * @return 2个元素，为0是纬度，为1是经度,返回null表示即获取不到
     */
    public static float[] getLocalImageLocationInfo(String fileUrl) {
        // Returns null both when the file cannot be read and when getLatLong finds no GPS tags, so
        // callers must check for null rather than for zero coordinates.
        ExifInterface exifInterface;
        float[] locationInfo = null;
        try {
            exifInterface = new ExifInterface(fileUrl);
            locationInfo = new float[2];
            boolean isOk = exifInterface.getLatLong(locationInfo);
            if (!isOk) {
                locationInfo = null;
            }
        } catch (IOException e) {
            e.printStackTrace();
            locationInfo = null;
        }
        return locationInfo;
    }
}
