/*
 * Gets a picture from the camera or the gallery, can crop it to a 200x200 square, and reports the
 * result through OnPhotoResultListener. The host activity starts a request with takePicture or
 * selectPicture and must forward its onActivityResult here with the same request codes. Camera and
 * crop output share one file named by path, in external storage or in the app cache dir; buildUri
 * rebuilds that uri on each call and stores it in uri.
 */
package com.bradano.dayou.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;

import com.bradano.frame.base.BaseActivity;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.List;

public class PhotoUtils {
	private final String tag = PhotoUtils.class.getSimpleName();

	/* 请求识别码 */
	public static final int INTENT_CROP = 2;
	public static final int INTENT_TAKE = 3;
	public static final int INTENT_SELECT = 4;

	/* 头像名称 */
	public static final String CROP_FILE_NAME1 = "crop_file1.jpg";
	public static final String CROP_FILE_NAME2 = "crop_file2.jpg";
	public static final String CROP_FILE_NAME3 = "crop_file3.jpg";
	public static final String CROP_FILE_NAME4 = "crop_file4.jpg";
	public static final String CROP_FILE_NAME5 = "crop_file5.jpg";
	/**
	 * Only a file name, resolved by buildUri; change it before a capture to keep several pictures
	 * apart.
	 */
	public String path = CROP_FILE_NAME1;
	private Uri uri;

	/* 是否裁剪 */
	public boolean isCorp = true;

	private OnPhotoResultListener onPhotoResultListener;

	public PhotoUtils(OnPhotoResultListener onPhotoResultListener) {
		this.onPhotoResultListener = onPhotoResultListener;
	}

	public PhotoUtils(OnPhotoResultListener onPhotoResultListener, boolean isCorp) {
		this.onPhotoResultListener = onPhotoResultListener;
		this.isCorp = isCorp;
	}

	public Uri getUri() {
		return uri;
	}

	public void setUri(Uri uri) {
		this.uri = uri;
	}

	public String getPath() {
		return path;
	}

	public void setPath(String path) {
		this.path = path;
	}

	public void takePicture(Activity activity) {
		// 点击调用摄像头应用程序自带的相机
		try {
			// The old file is deleted first because onActivityResult uses the file's existence to
			// decide that a photo was taken.
			clearCropFile(buildUri(activity));
			Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			cameraIntent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
			// 指定调用相机拍照后照片的储存路径
			cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, buildUri(activity));
			// When no app can handle the intent, nothing starts and no callback is ever made.
			if (isIntentAvailable(activity, cameraIntent)) {
				activity.startActivityForResult(cameraIntent, INTENT_TAKE);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@SuppressLint("InlinedApi")
	public void selectPicture(Activity activity) {
		// 点击从相册中选择
		try {
			// Clearing the file here makes the crop output for a gallery pick start fresh.
			clearCropFile(buildUri(activity));
			Intent innerIntent = new Intent(Intent.ACTION_PICK, null);
			innerIntent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
			if (isIntentAvailable(activity, innerIntent)) {
				activity.startActivityForResult(innerIntent, INTENT_SELECT);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * The SD card check chooses external storage; otherwise the file goes to the app's cache
	 * directory.
	 */
	private Uri buildUri(Activity activity) {
		if (CommonUtils.checkSDCard()) {
			uri = Uri.fromFile(Environment.getExternalStorageDirectory()).buildUpon()
					.appendPath(path).build();
		} else {
			uri = Uri.fromFile(activity.getCacheDir()).buildUpon().appendPath(path).build();
		}
		return uri;
	}

	protected boolean isIntentAvailable(Activity activity, Intent intent) {
		final PackageManager packageManager = activity.getPackageManager();
		List<ResolveInfo> list = packageManager.queryIntentActivities(intent,
				PackageManager.MATCH_DEFAULT_ONLY);
		return list.size() > 0;
	}

	/**
	 * The crop writes to the uri built from path, so cropping a camera photo overwrites its source
	 * file; returns true only when the crop activity was started.
	 */
	private boolean corp(Activity activity, Uri uri) {
		boolean cropStarted = false;
		// 图片裁剪
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		intent.putExtra("crop", "true");
		intent.putExtra("aspectX", 1);// 输出图片的比例
		intent.putExtra("aspectY", 1);
		intent.putExtra("outputX", 200);
		intent.putExtra("outputY", 200);
		intent.putExtra("return-data", false);
		intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
		intent.putExtra(MediaStore.EXTRA_OUTPUT, buildUri(activity));
		if (isIntentAvailable(activity, intent)) {
			try {
				activity.startActivityForResult(intent, INTENT_CROP);
				cropStarted = true;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return cropStarted;
	}

	public void onActivityResult(Activity activity, int requestCode,
			int resultCode, Intent data) {
		// Without a listener the result is logged and dropped.
		if (onPhotoResultListener == null) {
			Log.e(tag, "onPhotoResultListener is not null");
		} else {
			switch (requestCode) {
			case INTENT_CROP:// 裁剪返回的
				// A crop result is delivered only when the user confirmed it and the output file
				// exists; otherwise there is no callback at all.
				if (resultCode == Activity.RESULT_OK) {
					File file = new File(buildUri(activity).getPath());
					if (file.exists()) {
						try {
							onPhotoResultListener.onPhotoResult(buildUri(activity));
						} catch (IOException e) {
							e.printStackTrace();
						}
					}
				}
				break;
			case INTENT_TAKE:// 照相的
				// The camera's resultCode is not checked: a file at the uri counts as a photo, and
				// with no file there is no callback.
				File file = new File(buildUri(activity).getPath());
				if (file.exists()) {
					if (isCorp) {
						// 是否要裁剪
						boolean cropStarted = corp(activity, buildUri(activity));
						if (cropStarted) {
							break;
						}
					} else {
						try {
							onPhotoResultListener.onPhotoResult(buildUri(activity));
							break;
						} catch (IOException e) {
							e.printStackTrace();
						}
					}
					// Reached when cropping did not start, or when delivering the uncropped result
					// failed.
					onPhotoResultListener.onPhotoCancel();
				}
				break;
			case INTENT_SELECT:
				// A gallery pick without a returned uri goes straight to onPhotoCancel below.
				if (data != null && data.getData() != null) {
					Uri uri = data.getData();

					if (isCorp) {
						// 是否要裁剪
						boolean cropStarted = corp(activity, uri);
						if (cropStarted) {
							break;
						}
					} else {
						// Without cropping, the image's file path is read from the DATA column;
						// activity must be a BaseActivity for the dialog calls.
						try {
							((BaseActivity)activity).onDialogStart();

							// 通过URI选择图片的路径
							String[] proj = { MediaStore.Images.Media.DATA };
							Cursor cursor = activity.getContentResolver().query(uri, proj, null, null, null);
							String path_img = null;
							if (cursor != null) {
								int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
								if (cursor.moveToFirst()) {
									path_img = cursor.getString(column_index);
								}
								cursor.close();
							}

							Utils.Log("-----------------tu[-------------"+path_img);

							// 没有本地路径时不回调结果，按取消处理
							if (path_img != null) {
								onPhotoResultListener.onPhotoResult(Uri.parse(path_img));
								break;
							}
						} catch (FileNotFoundException e) {
							e.printStackTrace();
						} catch (IOException e) {
							e.printStackTrace();
						} finally {
							((BaseActivity)activity).onDialogEnd();
						}
					}
				}
				// Called when no data came back, when cropping did not start, and when no uncropped
				// result was delivered.
				onPhotoResultListener.onPhotoCancel();
				break;
			}
		}
	}

	/**
	 * Returns true only when a file existed at the uri and was deleted; a null uri returns false
	 * without logging.
	 */
	public boolean clearCropFile(Uri uri) {
		boolean result = false;

		if (uri != null) {
			File file = new File(uri.getPath());
			if (file.exists()) {
				result = file.delete();
				if (result) {
					Log.i(tag, "Cached crop file cleared.");
				} else {
					Log.e(tag, "Failed to clear cached crop file.");
				}
			} else {
				Log.w(tag, "Trying to clear cached crop file but it does not exist.");
			}
		}

		return result;
	}

	public interface OnPhotoResultListener {
		void onPhotoResult(Uri uri) throws IOException;

		void onPhotoCancel();
	}

	public OnPhotoResultListener getOnPhotoResultListener() {
		return onPhotoResultListener;
	}

	public void setOnPhotoResultListener(OnPhotoResultListener onPhotoResultListener) {
		this.onPhotoResultListener = onPhotoResultListener;
	}
}
