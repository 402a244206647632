/*
 * A Runnable that loads an image URL through Glide at original size and saves it as a JPEG at
 * <external files dir>/claimsImg/<name>.jpg. It then reports a Bitmap success or a failure through
 * the callback. The load blocks on get(), so run() belongs on a background thread. The static
 * helpers build the same path so callers can check for or reuse a saved file.
 */
package com.nortalor.insbuycpic.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.Log;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.Target;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 下载图片并保存到本地
 */
public class ImgSaveDownLoad implements Runnable {

    private String url;
    private String areaCode_partnerCode;
    private Context context;

    public ImgSaveDownLoad(Context context, String url, String areaCode_partnerCode, ImageDownLoadCallBack callBack) {
        this.url = url;
        this.callBack = callBack;
        this.context = context;
        this.areaCode_partnerCode = areaCode_partnerCode;
        Log.e("url===", "路径名称：" + areaCode_partnerCode + "图片url:: " + url);
    }


    /**
     * run() only reports through onDownLoadSuccess(Bitmap) and onDownLoadFailed, never through the
     * File overload.
     */
    private ImageDownLoadCallBack callBack;

    /**
     * 获取图片类型
     *
     * @param url
     * @return
     */
    public static String getImageType(String url) {
        // inJustDecodeBounds reads only the header, so no pixel data is allocated.
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(url, options);
        String imagType = options.outMimeType;
        if (TextUtils.isEmpty(imagType)) {
            imagType = "jpg";
            Log.e("url_img_type", "getImageType:=================== ");
        } else {
            // Strips the first six characters of the MIME type, for example "image/png" becomes
            // "png". An unreadable file gives a null type, and "jpg" is returned instead.
            imagType = imagType.substring(6, imagType.length());
        }
        Log.e("url_img_type", "getImageType: " + imagType);
        return imagType;
    }


    /**
     * 判断这个图片是否存在
     *
     * @param context
     * @param areaCode_partnerCode 路径名称
     * @return
     */
    public static boolean getImgPathClaimIsExists(Context context, String areaCode_partnerCode) {
        File file = context.getExternalFilesDir("");
        // Must match the directory and ".jpg" name used by saveImageToGallery, or an existing
        // download will not be found.
        String path = file.getPath() + "/claimsImg/" + areaCode_partnerCode + "." + "jpg";
        File filed = new File(path);
        return filed.exists();
    }


    /**
     * 获取图片路径
     *
     * @param context
     * @param areaCode_partnerCode 路径名称
     * @return
     */
    public static String getImgPathClaim(Context context, String areaCode_partnerCode) {
        File file = context.getExternalFilesDir("");
        String path = file.getPath() + "/claimsImg/" + areaCode_partnerCode + "." + "jpg";
        Log.e("url_path", "图片路径: " + path);
        return path;
    }


    @Override
    public void run() {
        Bitmap bitmap = null;
        try {
            // 在子线程中同步加载原尺寸图片
            bitmap = Glide.with(context)
                    .load(url)
                    .asBitmap()
                    .into(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL)
                    .get();

            Log.e("url===", "文件路径11: " + url);
            if (bitmap != null) {
                //保存到本地
                saveImageToGallery(context, bitmap, areaCode_partnerCode);
            }

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Success requires both a loaded bitmap and the saved file to exist. If loading fails,
            // bitmap is null and short-circuits before currentFile, which would still be unset, is
            // read. Exactly one callback method fires per run.
            if (bitmap != null && currentFile.exists())
                callBack.onDownLoadSuccess(bitmap);
            else
                callBack.onDownLoadFailed();
        }
    }

    private File currentFile;


    /**
     * 保存图片到应用外部存储目录
     *
     * @param context
     * @param bmp
     * @param areaCode_partnerCode
     */
    public void saveImageToGallery(Context context, Bitmap bmp, String areaCode_partnerCode) {
        File file = context.getExternalFilesDir("");
        //定义文件名称
        String fileName = areaCode_partnerCode + "." + "jpg";
        File appDir = new File(file, "/claimsImg/");
        if (!appDir.exists()) {
            appDir.mkdirs();
        }
        Log.e("url===", "文件路径1: " + file.getPath());
        //定义图片文件路径
        currentFile = new File(appDir, fileName);
        Log.e("url===", "文件路径2: " + currentFile.getPath());
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(currentFile);
            // Encodes at JPEG quality 90, whatever the source format was.
            bmp.compress(Bitmap.CompressFormat.JPEG, 90, fos);
            fos.flush();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();

        } finally {
            // The stream is closed in finally so it is released even when compress or flush
            // throws.
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }


    /**
     * 回调接口
     */
    public interface ImageDownLoadCallBack {

        void onDownLoadSuccess(Bitmap bitmap);

        void onDownLoadSuccess(File file);

        void onDownLoadFailed();
    }


}
