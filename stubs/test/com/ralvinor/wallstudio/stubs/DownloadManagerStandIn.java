/*
 * Stand-in for the device's DownloadManager under Robolectric, whose own shadow records requests but
 * downloads nothing. Registered in robolectric.properties, so tests and runs use it. enqueue really
 * fetches the request's URI into its destination file, then broadcasts ACTION_DOWNLOAD_COMPLETE;
 * query answers each download's status, local_uri and media_type. Its Request acts as on a device
 * with legacy external storage, which an app that targets SDK 28 gets: any public folder may be the
 * destination, where Robolectric's own shadow takes only the standard ones.
 */
package com.ralvinor.wallstudio.stubs;

import android.app.DownloadManager;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.List;

@Implements(DownloadManager.class)
public class DownloadManagerStandIn {
    private static final String[] COLUMNS = {DownloadManager.COLUMN_ID, DownloadManager.COLUMN_URI,
            DownloadManager.COLUMN_STATUS, DownloadManager.COLUMN_LOCAL_URI, DownloadManager.COLUMN_MEDIA_TYPE};

    /** Each download's request and its row of COLUMNS; ids count from 1, as 0 means none. */
    private final List<DownloadManager.Request> requests = new ArrayList<>();
    private final List<Object[]> rows = new ArrayList<>();

    @Implementation
    protected long enqueue(DownloadManager.Request request) {
        long id = rows.size() + 1;
        Uri source = ReflectionHelpers.getField(request, "mUri");
        Uri destination = ReflectionHelpers.getField(request, "mDestinationUri");
        File file = new File(destination.getPath());
        int status = DownloadManager.STATUS_SUCCESSFUL;
        String mediaType = null;
        try {
            file.getParentFile().mkdirs();
            URLConnection connection = new URL(source.toString()).openConnection();
            try (InputStream in = connection.getInputStream()) {
                Files.copy(in, file.toPath(), StandardCopyOption.REPLACE_EXISTING);
            }
            mediaType = connection.getContentType();
        } catch (IOException e) {
            status = DownloadManager.STATUS_FAILED;
        }
        requests.add(request);
        rows.add(new Object[]{id, source.toString(), status, Uri.fromFile(file).toString(), mediaType});
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE)
                .putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id));
        return id;
    }

    @Implementation
    protected Cursor query(DownloadManager.Query query) {
        long[] ids = ReflectionHelpers.getField(query, "mIds");
        MatrixCursor cursor = new MatrixCursor(COLUMNS);
        for (Object[] row : rows) {
            if (ids == null || contains(ids, (Long) row[0])) {
                cursor.addRow(row);
            }
        }
        return cursor;
    }

    /** The requests enqueued so far, in order. */
    public List<DownloadManager.Request> getRequests() {
        return requests;
    }

    private static boolean contains(long[] ids, long id) {
        for (long each : ids) {
            if (each == id) {
                return true;
            }
        }
        return false;
    }

    @Implements(DownloadManager.Request.class)
    public static class Request {
        @RealObject
        private DownloadManager.Request realRequest;

        @Implementation
        protected DownloadManager.Request setDestinationInExternalPublicDir(String dirType, String subPath) {
            // Joined as the device joins it; Robolectric's Environment would take "/Pictures/..." as
            // an absolute path, outside external storage.
            File dir = new File(Environment.getExternalStorageDirectory(), dirType);
            if (!dir.isDirectory() && !dir.mkdirs()) {
                throw new IllegalStateException("Unable to create directory: " + dir);
            }
            ReflectionHelpers.setField(realRequest, "mDestinationUri", Uri.withAppendedPath(Uri.fromFile(dir), subPath));
            return realRequest;
        }
    }
}
