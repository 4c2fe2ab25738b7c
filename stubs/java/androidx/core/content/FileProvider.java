// Stand-in for the AndroidX core library class FileProvider: gives content:// uris for files under
// the roots named in the provider's paths XML (manifest meta-data android.support.FILE_PROVIDER_PATHS)
// and opens those files for the apps the uris are granted to.
package androidx.core.content;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.content.res.XmlResourceParser;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.text.TextUtils;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.URLConnection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FileProvider extends ContentProvider {

    public static Uri getUriForFile(Context context, String authority, File file) {
        String path = file.getAbsolutePath();
        // Roots are tried in HashMap order and matched on absolute paths, while the library
        // resolves canonical paths and picks the longest matching root.
        for (Map.Entry<String, File> root : roots(context, authority).entrySet()) {
            String rootPath = root.getValue().getAbsolutePath() + "/";
            if (path.startsWith(rootPath)) {
                return new Uri.Builder().scheme("content").authority(authority).appendPath(root.getKey())
                        .appendEncodedPath(Uri.encode(path.substring(rootPath.length()), "/")).build();
            }
        }
        throw new IllegalArgumentException("No configured root contains " + path);
    }

    /** Root name to folder, from the paths XML of the provider with this authority. */
    private static Map<String, File> roots(Context context, String authority) {
        Map<String, File> roots = new HashMap<>();
        PackageManager packageManager = context.getPackageManager();
        ProviderInfo info = packageManager.resolveContentProvider(authority, PackageManager.GET_META_DATA);
        try (XmlResourceParser xml = info.loadXmlMetaData(packageManager, "android.support.FILE_PROVIDER_PATHS")) {
            while (xml.next() != XmlPullParser.END_DOCUMENT) {
                File base = xml.getEventType() == XmlPullParser.START_TAG ? base(context, xml.getName()) : null;
                if (base != null) {
                    roots.put(xml.getAttributeValue(null, "name"), new File(base, xml.getAttributeValue(null, "path")));
                }
            }
        } catch (XmlPullParserException | IOException e) {
            throw new IllegalArgumentException("Cannot read the paths of " + authority, e);
        }
        return roots;
    }

    private static File base(Context context, String tag) {
        switch (tag) {
            case "external-path":
                // The external storage root, as the parent of the public directories (Pictures, ...)
                // that the app writes to.
                return Environment.getExternalStoragePublicDirectory("");
            case "files-path":
                return context.getFilesDir();
            case "cache-path":
                return context.getCacheDir();
            // Only these three tags are known here, whereas the library also maps tags such as
            // external-files-path, external-cache-path and root-path.
            default:
                return null;
        }
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        List<String> segments = uri.getPathSegments();
        // There is no check that the file stays under its root, and an unknown root name gives a
        // null parent; the library throws SecurityException or IllegalArgumentException.
        File root = roots(getContext(), uri.getAuthority()).get(segments.get(0));
        File file = new File(root, TextUtils.join("/", segments.subList(1, segments.size())));
        return ParcelFileDescriptor.open(file, ParcelFileDescriptor.parseMode(mode));
    }

    @Override
    public String getType(Uri uri) {
        String type = URLConnection.guessContentTypeFromName(uri.getLastPathSegment());
        return type != null ? type : "application/octet-stream";
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
