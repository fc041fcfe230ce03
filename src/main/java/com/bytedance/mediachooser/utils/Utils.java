/*
 * Static helpers for screen size, unit conversion, storage location and media URI resolution.
 * getLargeImgSaveDir chooses between an external-storage folder and an app cache folder using
 * getSDPath and haveFreeSpace, then creates the chosen directory. getUriFile turns a content URI,
 * a file URI or a plain path string into a File, going through document-provider authorities or a
 * MediaStore query; getUriFilePath wraps it to return an absolute path. The remaining methods read
 * display sizes or the top running task, or measure text width.
 */
package com.bytedance.mediachooser.utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.os.StatFs;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Display;
import android.view.WindowManager;
import android.widget.TextView;

import app.util2.StringLogUtils;
import app.plugin.install.PluginUtils;

import java.io.File;
import java.util.List;

public class Utils {
	private static final String TAG = "Utils";
	private static final String DIR_LARGE_IMAGE = "/large_imgs";
	
	/**
	 * applyDimension multiplies by the display density and the cast truncates, so 1.5dp at density
	 * 2.0 gives 3, and 10.4dp at density 1.5 gives 15 (15.6 truncated).
	 */
	public static int dipToPX(Context context, float dipValue) {
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dipValue, context.getResources()
				.getDisplayMetrics());
	}
	
   /**
    * Returns the default display's height in pixels as reported by Display.getHeight.
    */
   public static int getDisplayHeight(Activity activity)
   {
	   DisplayMetrics displayMetrics = new DisplayMetrics();
	   Display display = activity.getWindowManager().getDefaultDisplay();
	   display.getMetrics(displayMetrics);
	   return display.getHeight();
   }
   
   public static int getDisplayWidth(Activity activity)
   {
 	   DisplayMetrics displayMetrics = new DisplayMetrics();
 	   Display display = activity.getWindowManager().getDefaultDisplay();
 	   display.getMetrics(displayMetrics);
 	   return display.getWidth();
   }
   
   /**
    * 得到大图的保存路径
    */
	public final static String getLargeImgSaveDir(Context context) {
		// The cache-directory path is the fallback, used when no external path is found or
		// haveFreeSpace reports too little room.
		String localDir = context.getCacheDir().getAbsolutePath() + DIR_LARGE_IMAGE+"/";
		String targetDir = localDir;
		String sdDir = getSDPath();
		// Both conditions are required: a mounted external root and the minimum free space. The
		// fallback path ends with a slash while the external one does not, so callers appending a
		// file name see different separators.
		if (!TextUtils.isEmpty(sdDir) && haveFreeSpace()) {
			targetDir = StringLogUtils.concatStrings(sdDir,"/news_article/.pic");
		}

		// The directory is created on each call when missing, and the same path is returned
		// whether or not creation succeeds.
		if (!FileUtils.doesExisted(targetDir)) {
			File file = new File(targetDir + "");
			file.mkdirs();
		}

		return targetDir;
	}
	 /**
     * 获取SD卡可用路径
     */
    public static String getSDPath() {  

        File sdDir = null;  
        // Only the MEDIA_MOUNTED state counts; read-only or removed storage yields null.
        boolean sdCardExist = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);   //判断sd卡是否存在  
        if(sdCardExist)   
        {                               
          sdDir = Environment.getExternalStorageDirectory();//获取跟目录  
       }
        if(sdDir!=null){  
        	return sdDir.toString(); 
        }
        return null;
      }  
    
    public static int getScreenHeight(Context context)
    {
    	// "window" is the window service name, and the size is in pixels of the default display.
    	return ((WindowManager)context.getSystemService("window")).getDefaultDisplay().getHeight();
    }
    
    public static int getScreenWidth(Context context)
    {
    	return ((WindowManager)context.getSystemService("window")).getDefaultDisplay().getWidth();
    }
    
     /**
      * Asks ActivityManager for at most one running task and returns its top activity's class
      * name. A null context, an empty list or a missing topActivity all give an empty string,
      * never null.
      */
     public static String getTopActivityName(Context context){
       if (context==null)
       return "";
       ActivityManager mActivityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
       String className = null;
       List<ActivityManager.RunningTaskInfo> taskList = mActivityManager.getRunningTasks(1);
       if (taskList!=null && !taskList.isEmpty() && taskList.get(0)!=null && taskList.get(0).topActivity!=null)
       className = taskList.get(0).topActivity.getClassName();
       if (className==null)
       return "";
       return className;
     }
    
	/**
	 * Content URIs go through a document or MediaStore lookup, file URIs use their path, and
	 * anything else, including strings with no scheme, is taken as a file path. Returns null when
	 * a content lookup yields no path.
	 */
	public static File getUriFile(String path, Context context) {
		   File file = null;
		   Uri videoFileUri = Uri.parse(path);
		   if (videoFileUri != null && videoFileUri.getScheme() != null  
		       && videoFileUri.getScheme().equals("content")) {  
		     boolean isDocumentUri = false;
		     try{
		    	 // DocumentsContract is reached by reflection. Any failure, such as an absent
		    	 // class or a throwing call, leaves isDocumentUri false, so the URI is treated as
		    	 // plain content and queried below.
		    	 Class documentsContract = Class.forName("android.provider.DocumentsContract");
				 isDocumentUri = (Boolean) documentsContract.getMethod("isDocumentUri", Context.class, Uri.class).invoke(null, context, videoFileUri);
		     }catch(Exception e){
		    	 
		     }
		     if (isDocumentUri) { //紧接着判断不同的Uri类型
		       String path2 = null;
		       String [] uriInfo = null;
		       // Document ids here look like "primary:DCIM/a.mp4", which gives the external root
		       // plus "/DCIM/a.mp4". Ids whose volume is not primary leave path2 null, so the
		       // method returns null.
		       if ("com.android.externalstorage.documents".equals(videoFileUri.getAuthority())) {
		         String docId = PluginUtils.getDocumentId(videoFileUri);
		         uriInfo = docId.split(":");
		         if ("primary".equalsIgnoreCase(uriInfo[0])) {
		           path2 = Environment.getExternalStorageDirectory() + "/" + uriInfo[1];
		         }
		       } else if ("com.android.providers.downloads.documents".equals(videoFileUri.getAuthority())) {
		         String id = PluginUtils.getDocumentId(videoFileUri);
		         // The document id must be a decimal number; otherwise Long.parseLong throws
		         // NumberFormatException, and nothing here catches it.
		         Uri contentUri = ContentUris.withAppendedId(Uri.parse("content://downloads/public_downloads"),
		             Long.parseLong(id));
		         path2 = PluginUtils.getDataPathFromUri(context, contentUri, null, null);
		       } else if ("com.android.providers.media.documents".equals(videoFileUri.getAuthority())) {
		         // An id such as "video:42" picks the video collection and queries the row whose
		         // _ID is 42 for its file path.
		         String docId = PluginUtils.getDocumentId(videoFileUri);
		         uriInfo = docId.split(":");
		         String type = uriInfo[0];
		         Uri contentUri = null;
		         if ("image".equals(type)) {
		           contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
		         } else if ("video".equals(type)) {
		           contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
		         } else if ("audio".equals(type)) {
		           contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
		         }
		         String selection = MediaStore.Images.Media._ID + "=?";
		         String[] selectionArgs = new String[] { uriInfo[1] };
		         path2 = PluginUtils.getDataPathFromUri(context, contentUri, selection, selectionArgs);
		       }
		       if (TextUtils.isEmpty(path2)) {
		         return null;
		       }
		       file = new File(path2);
		     } else {
		       // Non-document content URIs are queried directly for the DATA column, which holds a
		       // file path for media-provider rows.
		       String[] proj = { MediaStore.Video.Media.DATA };
		       Cursor cursor = context.getContentResolver().query(videoFileUri, proj, null, null, null);
		       if (cursor == null) {
		         return null;
		       }
		       int column_index;
		       try {
		         column_index = cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATA);
		       } catch (IllegalArgumentException e) {
		         cursor.close();
		         throw e;
		       }
		       // An empty cursor leaves file null, so the method returns null.
		       if (cursor.moveToFirst()) {
		         String fileName = cursor.getString(column_index);
		         if (TextUtils.isEmpty(fileName)) {
		           cursor.close();
		           return null;
		         }
		         file = new File(fileName);
		           // When the stored path doesn't exist, the value is reparsed as a URI and only
		           // its last path segment is used, giving a File relative to the working
		           // directory.
		           if (file != null && !file.exists()) {
					Uri uri = Uri.parse(fileName);
		           	   file = new File(uri.getLastPathSegment());
		           }
		       }
		       cursor.close();
		     }
		   } else if (videoFileUri != null && videoFileUri.getScheme() != null && videoFileUri.getScheme()
		     .equals("file")) {
		     file = new File(videoFileUri.getPath());
		   } else {
		     file = new File(path);
		   }
		   return file;
	}
	
	/**
	 * Returns null whenever getUriFile does; otherwise returns the File's absolute path, which
	 * resolves a relative File against the current directory.
	 */
	public static String getUriFilePath(String path, Context context) {
		   String path2 = null;
		   File file = getUriFile(path, context);
		   if (file != null){
			   path2 = file.getAbsolutePath();
		   }
		   return path2;
	}

	public static boolean haveFreeSpace() {
		if (FileUtils.hasSDCardMounted()) {
			File path = Environment.getExternalStorageDirectory();
			StatFs stat = new StatFs(path.getPath());
			long blockSize = stat.getBlockSize();
			long availableBlocks = stat.getAvailableBlocks();
			// Free bytes are available blocks times block size, computed in long. For example,
			// 2560 blocks of 4096 bytes is exactly 10485760, which passes the check.
			long availableSize = availableBlocks * blockSize;
			// at least 10 MB must be available
			if (availableSize < 10485760L) {
				return false;
			} else {
				return true;
			}
		}
		return false;
	}


	 /**
     * 判断textview内容是否有省略,如果省略则返回true，否则返回false
     */
    public static boolean isTextViewEllipsize(TextView tv,int textViewWidth) {
    	float test = 0;
        if (tv == null) {
            return false;
        }
        test = tv.getPaint().measureText(tv.getText().toString());
        return (textViewWidth<test);
    }
}
