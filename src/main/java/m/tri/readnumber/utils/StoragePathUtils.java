package m.tri.readnumber.utils;

import android.annotation.TargetApi;
import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.os.storage.StorageManager;
import android.provider.DocumentsContract;

import java.io.File;
import java.lang.reflect.Array;
import java.lang.reflect.Method;

import tri.readnumber.application.MyApplication;

public class StoragePathUtils {
	
	
	/**
	 * Turns a tree URI into a filesystem path: the volume mount path plus the path inside it. For
	 * example, id "primary:Music/x" on "/storage/emulated/0" gives "/storage/emulated/0/Music/x".
	 * Null uri gives null, and an unknown volume gives File.separator.
	 */
	public static String getTreeUriPath(Uri uri) {
		if (uri == null) {
			return null;
		}
		
		// get external path description id (should be like "0000-0000:" )
		String volumeId = getTreeVolumeId(uri);
		// get physical path where ExtSDCard is mounted (like "/storage/sdcard1/")
		String storageVolume = getStorageVolumePath(volumeId);
		// merge external path with content path if not null
		// and return result
		if (storageVolume == null) {
			return File.separator;
		}
		
		// Trailing separators are trimmed on both parts so the join adds exactly one.
		if (storageVolume.endsWith(File.separator)) {
			storageVolume = storageVolume.substring(0, storageVolume.length() - 1);
		}
		
		String treeDocumentPath = getTreeDocumentPath(uri);
		// A volume root gives "/", which becomes empty here, so the volume path is returned alone.
		if (treeDocumentPath.endsWith(File.separator)) {
			treeDocumentPath = treeDocumentPath.substring(0, treeDocumentPath.length() - 1);
		}
		if (treeDocumentPath.length() > 0)  {
			// ensure a path separator between /storage/emulated/0 and Android/data (...)
			if (treeDocumentPath.startsWith(File.separator)) {
				return storageVolume + treeDocumentPath;
			} else {
				return storageVolume + File.separator + treeDocumentPath;
			}
		} else {
			return storageVolume;
		}
	}


	/**
	 * get the path where a specific volumeId is mounted 
	 * @param volumeId volumeId to lookup mounting location like "0000-0000" for a SDCard
	 * @return physical path to mounting point like "/storage/sdcard1/"
	 */
	private static String getStorageVolumePath(String volumeId) {

		// Volumes are listed by reflection. Any reflection failure, or an API below 21, returns
		// null.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {

			try {
				StorageManager sm = (StorageManager)MyApplication.getContext().getSystemService(Context.STORAGE_SERVICE);
				Class<?> storageVolumeClazz = Class.forName("android.os.storage.StorageVolume");
				Method getVolumeList = sm.getClass().getMethod("getVolumeList");
				Method getUuid = storageVolumeClazz.getMethod("getUuid");
				Method getPath = storageVolumeClazz.getMethod("getPath");
				Method isPrimary = storageVolumeClazz.getMethod("isPrimary");
				Object result = getVolumeList.invoke(sm);

				final int length = Array.getLength(result);
				for (int i = 0; i < length; i++) {
					Object storageVolumeElement = Array.get(result, i);
					String uuid = (String)getUuid.invoke(storageVolumeElement);
					Boolean primary = (Boolean)isPrimary.invoke(storageVolumeElement);

					// primary volume
					if (primary && "primary".equals(volumeId)) {
						return (String)getPath.invoke(storageVolumeElement);
					}

					// other volumes matched by uuid
					if (uuid != null && uuid.equals(volumeId)) {
						return (String)getPath.invoke(storageVolumeElement);
					}
				}
				// not found.. return null
				return null;
			} catch (Exception ex) {
				return null;
			}

		} else {
			return null;
		}
	}

	@TargetApi(Build.VERSION_CODES.LOLLIPOP)
	private static String getTreeVolumeId(Uri uri){
		// get the documentPath FROM this URI should work for URI like
		// content://com.android.externalstorage.documents/tree/0000-0000%3Aahsalf/document/0000-0000%3Ahsdfs
		final String[] split = DocumentsContract.getTreeDocumentId(uri).split(":");
		// split[0] should now contain the volume id like "0000-0000"
		if (split.length>0)
			return split[0];

		return null;
	}
 
	/**
	 * extract the file path starting from the <deviceId> (if existing)
 	 * @param uri document uri in tree searchable format 
	 * @return the path of a DocumentFile below the tree 
	 */
	@TargetApi(Build.VERSION_CODES.LOLLIPOP)
	private static String getTreeDocumentPath(Uri uri){
		// get the documentPath FROM this URI should work for URI like
		// content://com.android.externalstorage.documents/tree/0000-0000%3Aahsalf/document/0000-0000%3Ahsdfs
		final String[] split = DocumentsContract.getTreeDocumentId(uri).split(":");
 
		// if splitted has more than 1 entry this is path in volume
		if (split.length>=2&&split[1]!=null)
			return split[1];
 
		// now only the document of the volume
		return File.separator;
	}
}
