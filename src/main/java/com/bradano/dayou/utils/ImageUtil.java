/*
 * Loads remote images into views through Glide and shrinks local photos before upload. Each loader
 * prefixes any url that does not contain "http" with the shop host, and does nothing when it is
 * not called on the main thread. The head flag chooses a circle transform and the user-head
 * placeholder, or a zero-radius round transform and the default image. compress drives a
 * BaseActivity's progress dialog, writes a scaled JPEG to external storage and passes the new file
 * to its callback.
 */
package com.bradano.dayou.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.ImageViewTarget;
import com.bumptech.glide.util.Util;
import com.bradano.dayou.R;
import com.bradano.dayou.utils.imagetransform.GlideCircleTransform;
import com.bradano.dayou.utils.imagetransform.GlideRoundTransform;
import com.bradano.frame.base.BaseActivity;
import com.bradano.frame.base.BaseApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class ImageUtil {

    /**
     * Loads an animated GIF and caches its source data on disk; unlike the other loaders it does
     * not check url or imageView for null before use.
     */
    public static void loadGifImage(String url, ImageView imageView){
        if(Util.isOnMainThread()) {
            Glide.with(BaseApplication.getInstance())
                    .load(url.contains("http") ? url : "http://shop.example/" + url)
                    .asGif()
                    .diskCacheStrategy( DiskCacheStrategy.SOURCE)
                    .fitCenter()
                    .into(imageView);

        }
    }

    /**
     * Nothing is loaded when url or imageView is null; animation is turned off, so the drawable
     * replaces the placeholder at once.
     */
    public static void loadImage(String url,ImageView imageView,boolean isHead) {
        if(url!=null && imageView!=null){
            if(Util.isOnMainThread()) {
                Glide.with(BaseApplication.getInstance())
                        .load(url.contains("http")?url:"http://shop.example/"+url)
                        .transform(isHead? new GlideCircleTransform(BaseApplication.getInstance())
                                :new GlideRoundTransform(BaseApplication.getInstance(),0))
                        .dontAnimate()
                        .placeholder(isHead?R.mipmap.ic_user_head:R.mipmap.ic_default_img)
                        .error(isHead?R.mipmap.ic_user_head:R.mipmap.ic_default_img)
                        .into(new ImageViewTarget<GlideDrawable>(imageView) {
                            // Sets the decoded drawable straight onto the target view, with no
                            // transition.
                            @Override
                            protected void setResource(GlideDrawable resource) {
                                view.setImageDrawable(resource);
                            }

                            // The remaining overrides only pass through to ImageViewTarget, which
                            // shows the placeholder and error drawables.
                            @Override
                            public void onLoadStarted(Drawable placeholder) {
                                super.onLoadStarted(placeholder);
                            }

                            @Override
                            public void onLoadFailed(Exception e, Drawable errorDrawable) {
                                super.onLoadFailed(e, errorDrawable);
                            }

                            @Override
                            public void onLoadCleared(Drawable placeholder) {
                                super.onLoadCleared(placeholder);
                            }

                            @Override
                            public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {
                                super.onResourceReady(resource, glideAnimation);
                            }
                        });

            }
        }
    }

    /**
     * 设置图片的等比例长宽
     */
    public static void loadImage(String url,ImageView imageView,boolean isHead,View my_view) {
        // Same loading as the three-argument version, but it also resizes my_view so the image
        // fills the screen width while keeping its aspect ratio.
        if(url!=null && imageView!=null){
            if(Util.isOnMainThread()) {
                Glide.with(BaseApplication.getInstance())
                        .load(url.contains("http")?url:"http://shop.example/"+url)
                        .transform(isHead? new GlideCircleTransform(BaseApplication.getInstance())
                                :new GlideRoundTransform(BaseApplication.getInstance(),0))
                        .dontAnimate()
                        .placeholder(isHead?R.mipmap.ic_user_head:R.mipmap.ic_default_img)
                        .error(isHead?R.mipmap.ic_user_head:R.mipmap.ic_default_img)
                        .into(new ImageViewTarget<GlideDrawable>(imageView) {

                            @Override
                            protected void setResource(GlideDrawable resource) {
                                view.setImageDrawable(resource);

                                // my_view must already have layout params, because they are
                                // changed in place and set back.
                                ViewGroup.LayoutParams layoutParams = my_view.getLayoutParams();
                                layoutParams.width = BaseApplication.screenWidth;
                                // Multiplying before dividing keeps integer precision; for a
                                // screen width of 1080 and a 600x400 image, the height is
                                // 1080*400/600 = 720.
                                layoutParams.height = (BaseApplication.screenWidth * resource.getIntrinsicHeight()) / resource.getIntrinsicWidth();
                                my_view.setLayoutParams(layoutParams);


                            }

                            @Override
                            public void onLoadStarted(Drawable placeholder) {
                                super.onLoadStarted(placeholder);
                            }

                            @Override
                            public void onLoadFailed(Exception e, Drawable errorDrawable) {
                                super.onLoadFailed(e, errorDrawable);
                            }

                            @Override
                            public void onLoadCleared(Drawable placeholder) {
                                super.onLoadCleared(placeholder);
                            }

                            @Override
                            public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {
                                super.onResourceReady(resource, glideAnimation);
                            }
                        });

            }
        }
    }

    /**
     * context must be a BaseActivity, because the dialog calls cast it; the callback runs only
     * when a bitmap was decoded and written.
     */
    public static void compress(final Context context,File file, final OnCompressSuccess onCompressSuccess) {
        ((BaseActivity)context).onDialogStart();

        String srcPath = file.getAbsolutePath();

        BitmapFactory.Options op = new BitmapFactory.Options();
        // 开始读入图片，此时把options.inJustDecodeBounds 设回true了
        op.inJustDecodeBounds = true;
        // With inJustDecodeBounds set, only outWidth and outHeight are filled in, so the image
        // size is read without allocating pixels.
        Bitmap bmp = BitmapFactory.decodeFile(srcPath, op); // 此时返回bm为空

        op.inJustDecodeBounds = false;
        //缩放图片的尺寸
        float w = op.outWidth;
        float h = op.outHeight;
        // The longer side is aimed at 1024 pixels.
        float hh = 1024;
        float ww = 1024;
        //缩放比 ,由于是固定比例缩放，只用高或者宽其中一个数据进行计算即可
        float be = 1.0f;
        try {
            // Example: for a 3000x2000 photo, be = 3000/1024 ≈ 2.93. When width equals height,
            // neither branch runs, so be stays 1 and the original size is kept.
            if (w > h && w > ww) {
                be = w / ww;
            } else if (w < h && h > hh) {
                be = h / hh;
            }
            if (be <= 0)
                be = 3;
            // inSampleSize takes the truncated value, here 2, and the decoder treats it as a power
            // of two, so the decoded bitmap is usually still larger than the target.
            op.inSampleSize = (int) be;// 设置缩放比例
            // 重新读入图片，注意此时已经把options.inJustDecodeBounds 设回false了
            bmp = BitmapFactory.decodeFile(srcPath, op);


            // The exact target comes from the original size and be: 3000/2.93 gives 1024 and
            // 2000/2.93 gives 682, so createScaledBitmap finishes the scaling.
            int desWidth = (int) (w / be);
            int desHeight = (int) (h / be);
            // 解不出图片时 bmp 为空，留给下面的 else 结束对话框
            if (bmp != null)
                bmp = Bitmap.createScaledBitmap(bmp, desWidth, desHeight, true);

            // compress image
            File baseFile = Environment.getExternalStorageDirectory();
            // Output goes to a "dayou" folder at the root of external storage, created on first
            // use.
            File baseToFile = new File(baseFile + File.separator + "dayou" + File.separator);
            if (!baseToFile.exists()) {
                baseToFile.mkdirs();
            }

            // The current time in milliseconds names each output, and the file parameter is
            // reassigned so the callback gets this new file.
            file = new File(baseToFile, System.currentTimeMillis() + ".jpg");

            // The stream is opened before bmp is checked, so an empty file is still created when
            // decoding fails.
            FileOutputStream fos = new FileOutputStream(file);
            if (bmp != null) {
                bmp.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                fos.close();

                ((BaseActivity)context).onDialogEnd();

                // The dialog is closed before the callback runs, so the callback can start its own
                // dialog.
                onCompressSuccess.onCompressSuccess(file);
            }else{
                fos.close();
                ((BaseActivity)context).onDialogEnd();
            }
        } catch (IOException e) {
            e.printStackTrace();

            ((BaseActivity)context).onDialogEnd();
        }
    }

    /**
     * Receives the compressed JPEG file.
     */
    public interface OnCompressSuccess {
        public void onCompressSuccess(File f);
    }

    /**
     * Loads at exactly width×height, with no transform. Only url is checked for null.
     */
    public static void loadImage(String url, ImageView imageView, boolean isHead, int width, int height) {
        // A null imageView is passed on to Glide unchecked, and the head flag only chooses the
        // placeholder and error images.
        if(url!=null){
            if(Util.isOnMainThread()) {
                Glide.with(BaseApplication.getInstance())
                        .load(url.contains("http")?url:"http://shop.example/"+url)
                        .dontAnimate()
                        .override(width,height)
                        .placeholder(isHead?R.mipmap.ic_user_head:R.mipmap.ic_default_img)
                        .error(isHead?R.mipmap.ic_user_head:R.mipmap.ic_default_img)
                        .into(imageView);
            }
        }
    }
}
