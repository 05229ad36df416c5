package it.moko.ompandroiduser;

import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import androidx.core.content.ContextCompat;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

/**
 * Helpers of the photo gallery screens.
 */
public class Utils {

    public static float dpToPx(Context context, int dp) {
        return dp * context.getResources().getDisplayMetrics().density;
    }

    public static boolean hasPermissions(Context context, String[] permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * MediaStore's DATE_MODIFIED, in seconds since the epoch, as "yyyy-MM-dd HH:mm:ss", which sorts
     * as text in time order.
     */
    public static String converToTime(String seconds) {
        Date date = new Date(Long.parseLong(seconds) * 1000);
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(date);
    }

    /**
     * How many images the media store holds in the album, on external and internal storage.
     */
    public static String getCount(Context context, String album) {
        int count = 0;
        for (Uri uri : new Uri[]{MediaStore.Images.Media.EXTERNAL_CONTENT_URI, MediaStore.Images.Media.INTERNAL_CONTENT_URI}) {
            Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.Images.ImageColumns.DATA},
                    "bucket_display_name = ?", new String[]{album}, null);
            if (cursor != null) {
                count += cursor.getCount();
                cursor.close();
            }
        }
        return String.valueOf(count);
    }

    /**
     * One gallery row, under the keys the album adapters and MapComparator read.
     */
    public static HashMap<String, String> mappingInbox(String album, String path, String date, String timestamp, String count) {
        HashMap<String, String> map = new HashMap<>();
        map.put("album_name", album);
        map.put("path", path);
        map.put("date", date);
        map.put("timestamp", timestamp);
        map.put("count", count);
        return map;
    }
}
