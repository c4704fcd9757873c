/*
 * Builds intents for picking a gallery image or taking a camera photo, recovers the chosen file's
 * path from the returned intents, and then loads, downsamples, compresses, converts or saves
 * images. Every output name comes from getPictureFullName, which puts a millisecond timestamp plus
 * a suffix into the folder from getPicturePath, so takeBigPicture, lubanImage and saveImage all
 * write into that one folder. The expected order is choosePicture or takeBigPicture, then
 * retrievePath with the same source intent and the result intent, then compressImage or lubanImage
 * on that path. Downloading a URL to Base64 and decoding Base64 to a scaled Bitmap are standalone
 * helpers.
 */
package com.eldatix.yblib.utils;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Base64;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

public class ImageUtil {

    /**
     * Relative folder that getPicturePath appends either to the external storage root or to the
     * app's internal files directory.
     */
    public static final String CONST_PICTURES = "/duolaiyin/pictures";
    /**
     * The .tmp.jpg suffix names camera capture targets, while the .save.jpg suffix names files
     * written by saveImage and by lubanImage after compression.
     */
    public static final String CONST_PICTURE_EXT_TMP = ".tmp.jpg";
    public static final String CONST_PICTURE_EXT_SAVE = ".save.jpg";
    /**
     * Extra key under which takeBigPicture stores the plain file path; retrievePath reads it back
     * when the output Uri is not a file: Uri.
     */
    public static final String EXTRA_TEMP_OUTPUT_FULLNA = "EXTRA_TEMP_OUTPUT_FULLNA";
    public static final String TAG = "ImageUtil";

    public static boolean isDebug = true;

    /**
     * The body is empty, so every d(...) call in this class produces no output.
     */
    public static void d(String message) {
    }

    public static final Intent choosePicture()
    {
        // The picked image comes back in the result intent's getData(), which retrievePath reads
        // first; a null chooser title leaves the title to the system.
        Intent intentFromGallery = new Intent(Intent.ACTION_GET_CONTENT); // 选择图片
        intentFromGallery.setType("image/*"); // 选择图片
        return Intent.createChooser(intentFromGallery, null);
    }

    /**
     * 获取最终图片路径名称
     * @param ctx 上下文
     * @param ext .save.jpg .tmp.jpg
     * @return 最终图片路径名称
     */
    public static final String getPictureFullName(Context ctx, String ext) {
        // For example, with mounted storage and ext ".tmp.jpg" this gives <storage
        // root>/duolaiyin/pictures/<millis>.tmp.jpg, so two calls within the same millisecond
        // return the same name.
        String call = getPicturePath(ctx) + File.separator + System.currentTimeMillis() + ext;
        d(String.format("getPictureFullName=%s", call));
        return call;
    }

    public static final String getPicturePath(Context ctx) {
        File fileDir;
        d(String.format("ExternalStorageState=%s", Environment.getExternalStorageState()));
        // Only MEDIA_MOUNTED counts as writable; any other state, such as read-only or removed,
        // falls back to the app-private files directory.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) { // 如果SDCard可写
            fileDir = new File(Environment.getExternalStorageDirectory().getPath() + CONST_PICTURES);
        } else { // 如果SDCard不可写
            fileDir = new File(ctx.getFilesDir().toString() + CONST_PICTURES);
        }
        d(String.format("getPicturePath=%s", fileDir.toString()));
        // The result of mkdirs is ignored, so if creation fails the path is still returned and
        // later writes into it fail.
        if (!fileDir.exists()) { // 如果目标文件夹不存在
            fileDir.mkdirs(); // 创建文件夹
        }
        return fileDir.toString();
    }

    /**
     * 由fs取得本地拍摄的图片文件名
     * @param ctx 上下文
     * @param sourceIntent 拍照时使用的Intent
     * @param dataIntent 返回结果的Intent
     * @return 图片路径
     */
    public static final String retrievePath(Context ctx, Intent sourceIntent, Intent dataIntent) {
        // The gallery result wins: if its Uri resolves through ContentUtil.getPath to an existing
        // file, the loop breaks early; otherwise the camera source intent is tried, and ret stays
        // null if neither intent yields a path.
        String ret = null;
        try {
            do {
                if(null != dataIntent){ //相册呈功
                    Uri dataUri = dataIntent.getData();
                    if(null != dataUri)
                        ret = ContentUtil.getPath(ctx, dataUri);
                    if(isFileExists(ret))
                        break;
                    d(String.format("retrievePath failed from dataIntent:%s, extras:%s", dataIntent, dataIntent.getExtras()));
                }
                if(null != sourceIntent) {// 相机呈功 dataIntent=null
                    Uri sourceUri = sourceIntent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
                    if(null != sourceUri) {
                        String scheme = sourceUri.getScheme();
                        // A file: Uri (the pre-24 branch of takeBigPicture) carries a real path,
                        // but a FileProvider content: Uri does not, so the stored path extra is
                        // used instead.
                        ret = ((scheme != null) && scheme.startsWith("file")) ? sourceUri.getPath() : sourceIntent.getStringExtra(EXTRA_TEMP_OUTPUT_FULLNA);
                    }
                    // A missing file is only logged here; ret is still returned, so callers can
                    // receive a path that does not exist.
                    if (!TextUtils.isEmpty(ret)) {
                        File file = new File(ret);
                        if(!file.exists() || !file.isFile())
                            d(String.format("retrievePath file not found from sourceIntent path:%s", ret));
                    }
                }
            } while(false);
        }finally {
            d("retrievePath(" + sourceIntent + "," + dataIntent + ") ret: " + ret);
        }
        return ret;
    }

    /**
     * 创建拍照的Intent
     * @param ctx 上下文
     * @return 相机Intent
     */
    public static final Intent takeBigPicture(Context ctx) {
        Intent sourceIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

        // The reserved file's path is stored as a plain extra because the camera usually returns
        // no data intent, and retrievePath needs the path afterwards.
        File file = new File(getPictureFullName(ctx, CONST_PICTURE_EXT_TMP));
        sourceIntent.putExtra(EXTRA_TEMP_OUTPUT_FULLNA, file.toString());

        final Uri fileUri;
        // From API 24 a file: Uri handed to another app throws FileUriExposedException, so a
        // content Uri is issued through a FileProvider with authority "<package>.fileprovider",
        // which must be declared in the manifest.
        if (Build.VERSION.SDK_INT >= 24) {
             fileUri = FileProvider.getUriForFile(ctx, ctx.getPackageName() + ".fileprovider", file);
        } else {
            fileUri = Uri.fromFile(new File(getPictureFullName(ctx, CONST_PICTURE_EXT_TMP)));
        }
        sourceIntent.putExtra(MediaStore.EXTRA_OUTPUT, fileUri);
        // Lets the camera app read and write the granted Uri.
        sourceIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION );
        sourceIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        return sourceIntent;
    }

    /**
     * 压缩图片
     * @param path 文件地址
     * @param mActivity Activity
     * @return Bitmap
     */
    public static Bitmap compressImage(String path, AppCompatActivity mActivity) {

        d(String.format("compressImage=%s", path));

        //得到窗口的宽和高
        int mheight = mActivity.getWindowManager().getDefaultDisplay().getHeight();
        int mWidth = mActivity.getWindowManager().getDefaultDisplay().getWidth();

        Point p =new Point();
        mActivity.getWindowManager().getDefaultDisplay().getSize(p);

        // getSize overwrites the width and height read just above from the deprecated
        // getHeight/getWidth.
        mheight = p.y;
        mWidth = p.x;
        //先不加载图片到内存，只获得图片的宽高
        BitmapFactory.Options newOpts = new BitmapFactory.Options();
        // Bounds-only decoding fills outWidth and outHeight without allocating pixels, so the
        // following decode returns null and only the sizes are used.
        newOpts.inJustDecodeBounds = true;
        Bitmap bm = BitmapFactory.decodeFile(path);
        bm = BitmapFactory.decodeFile(path, newOpts);

        int height = newOpts.outHeight;
        int width = newOpts.outWidth;
        // Integer division truncates, e.g. a 3000x4000 image on a 1080x2340 screen gives
        // 3000/1080=2 and 4000/2340=1, so scale 2.
        int widthScle = width / mWidth;
        int heightScle = height / mheight;
        // 缩放的比例
        int scale = 1;
        // Scale stays 1 when the image fits on the screen; for example, 1200x1000 on a 1080x2340
        // screen gives 1 and 0, so the max is still 1, and the decoder rounds inSampleSize down to
        // a power of two.
        if (height > mheight || width > mWidth) {
            scale = (int) Math.max(widthScle, heightScle);
        }
        newOpts.inSampleSize = scale;// 设置缩放比例
        // 重新读入图片，注意:此时已经把options.inJustDecodeBounds 设回false了
        newOpts.inJustDecodeBounds = false;
        // Returns null if the file cannot be decoded as an image.
        bm = BitmapFactory.decodeFile(path, newOpts);
        return bm;
    }

    public static Bitmap base64ToBitmap(String base64Data){
        // Base64.decode throws IllegalArgumentException on malformed input, and this method does
        // not catch it.
        byte[] bytes = Base64.decode(base64Data, Base64.DEFAULT);
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length, options);
        // For example, 800x600 gives shortSide 600 and ratio 6, so the result's short side is near
        // 100; an image whose short side is 100 or less still gets ratio 2, which halves it.
        int shortSide = Math.min(options.outHeight, options.outWidth);
        int ratio = 2;
        int targetSize = 100;
        if(shortSide > targetSize) {
            ratio = (int)(shortSide / 100f);
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = ratio;
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length, options);
    }

    // 根据路径判断文件是否存在
    public static final boolean isFileExists(String path) {
        // Returns true only for a non-empty path whose file or directory exists; exists() does not
        // tell the two apart.
        do {
            if(TextUtils.isEmpty(path))
                break;
            File file = new File(path);
            if(!file.exists())
                break;
            return true;
        } while(false);
        return false;
    }

    public interface fileexistsListener{
        void filename(String filename);
    }

    /**
     * Runs asynchronously through Luban, and the listener is called at most once, only after a
     * successful compression whose renamed file exists; onStart and onError do nothing, so a
     * failure produces no callback.
     */
    public static void lubanImage(final Context context, String path, final fileexistsListener listener){

        Luban.with(context)
        .load(path)// 传入要压缩的图片
        .ignoreBy(100)// 忽略不压缩图片的大小
        .setTargetDir(getPicturePath(context))// 设置压缩后文件存储位置
                .setCompressListener(new OnCompressListener() { //设置回调
                    @Override
                    public void onStart() {
                        // 压缩开始前调用
                    }

                    @Override
                    public void onSuccess(File file) {
                        // 压缩成功后调用，返回压缩后的图片文件
                        // 保存修改后的文件到最终名称
                            File addFile = new File(ImageUtil.getPictureFullName(context, ImageUtil.CONST_PICTURE_EXT_SAVE));
                            // The compressed file keeps its directory but takes a fresh .save.jpg
                            // name; renameTo's result is ignored, so the dest.exists() check below
                            // decides whether the listener fires.
                            File dest = new File(file.getParent(), addFile.getName());
                            file.renameTo(dest);
                            // 通知相册更新
                            context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(dest)));
                            // Both the new path and the former path are sent to the media scanner.
                            context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));

                            if(dest.exists()) {
                                listener.filename(dest.getPath());
                            }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // 当压缩过程出现问题时调用
                    }
                }).launch();
    }

    public interface callback {
        void tobase64(String base64str);
    }
    /**
     * Reads the whole response body into memory on the calling thread, and the callback runs on
     * that thread only on success; any exception, including Android's
     * NetworkOnMainThreadException, is printed and the callback is skipped.
     */
    public static void url2Base64(String url, callback c){
        HttpURLConnection con = null;
        InputStream buffer = null;
        ByteArrayOutputStream outputStream = null;
        try {
            URL urlObj = new URL(url);
            con = (HttpURLConnection)urlObj.openConnection();
            con.connect();
            buffer = con.getInputStream();
            outputStream = new ByteArrayOutputStream();
            // Reads in 1 KB chunks until read returns -1 at end of stream.
            byte[] bs = new byte[1024];
            //读取数据长度
            int len;
            //不停读取
            while((len = buffer.read(bs)) != -1){
                outputStream.write(bs,0,len);
            }
            byte[] bytes = outputStream.toByteArray();
            // Base64.DEFAULT inserts line breaks into the output, so consumers that need a
            // single-line string must strip them.
            String base64str = Base64.encodeToString(bytes,Base64.DEFAULT);
            c.tobase64(base64str);
        } catch (Exception e) {
            e.printStackTrace();
        }finally {
            // Each resource is closed in its own try, so a failing close does not skip the others.
            if (buffer != null) {
                try {
                    buffer.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (con != null) {
                con.disconnect();
            }
        }
    }

    /**
     * 保存图片
     */
    public static String saveImage(Context ctx, Bitmap bmp) {
        // Writes at JPEG quality 100 and returns the new path or null; if the file cannot be
        // opened nothing is deleted, and a failed compress or write deletes the partial file.
        File file = new File(getPictureFullName(ctx, CONST_PICTURE_EXT_SAVE));
        try {
            FileOutputStream fos = new FileOutputStream(file);
            boolean ok = bmp.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
            fos.close();
            if (!ok) {
                file.delete();
                return null;
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return null;
        } catch (IOException e) {
            e.printStackTrace();
            file.delete();
            return null;
        }

        // 通知相册更新
        ctx.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
        return file.getPath();
    }
}
