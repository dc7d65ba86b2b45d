/*
 * Moves files between content URIs, the cache directory, OkHttp and Retrofit requests and
 * responses, and the public Downloads folder. For upload, createMultipartFromUri calls getFileName
 * and then createTempFileFromUri, so the picked content is first copied into the cache and the
 * part is sent from that copy. For download, a caller can take a name from getFileNameFromResponse
 * and pass it with the body to downloadFile. downloadFile gets its target stream from
 * openDownload, copies the body into it and reports the outcome with a toast. When no name can be
 * found, DEFAULT_FILE_NAME is used.
 */
package vn.lansaria.trustedpay.utils.file;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.OpenableColumns;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.Response;
import vn.lansaria.trustedpay.R;
import vn.lansaria.trustedpay.utils.Single;

/**
 * Files picked through content URIs (name, temporary copy, multipart part) and documents
 * downloaded from the back end.
 */
public class FileUtils {

    /**
     * Used when neither the provider, the URI path nor the header gives a name; it ends in .pdf
     * whatever the real content type is.
     */
    private static final String DEFAULT_FILE_NAME = "document.pdf";

    /**
     * The display name of the picked content, or the last path segment when the provider gives
     * none.
     */
    public static String getFileName(Context context, Uri uri) {
        String name = null;
        // Only content: URIs are queried; file: and other schemes go straight to the last path
        // segment.
        if (ContentResolver.SCHEME_CONTENT.equals(uri.getScheme())) {
            // query may return null. A null resource in try-with-resources is simply not closed,
            // and the null check below covers it.
            try (Cursor cursor = context.getContentResolver().query(uri, null, null, null, null)) {
                if (cursor != null && cursor.moveToFirst()) {
                    int index = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME);
                    // getColumnIndex returns -1 when the provider has no display name column,
                    // which would otherwise make getString fail.
                    if (index >= 0) {
                        name = cursor.getString(index);
                    }
                }
            }
        }
        if (name == null) {
            name = uri.getLastPathSegment();
        }
        // For example, a content URI with no display name and no path segments yields
        // "document.pdf".
        return name != null ? name : DEFAULT_FILE_NAME;
    }

    /**
     * Copies the content into the cache directory under the given name.
     */
    public static File createTempFileFromUri(Context context, Uri uri, String fileName) throws IOException {
        // getName keeps only the last path component, so "a/b.pdf" becomes "b.pdf" and the copy
        // lands directly in the cache directory. A later copy with the same name overwrites the
        // earlier one.
        File file = new File(context.getCacheDir(), new File(fileName).getName());
        // Resources open in order, so the output file is already created by the time a null input
        // stream raises the IOException.
        try (InputStream in = context.getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(file)) {
            if (in == null) {
                throw new IOException("Cannot open " + uri);
            }
            byte[] buffer = new byte[8192];
            int read;
            // The content is copied in 8 KB chunks until read returns -1 at the end of the stream.
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
        }
        return file;
    }

    /**
     * The "file" form part of the picked content, labelled with the given media type.
     */
    public static MultipartBody.Part createMultipartFromUri(Context context, Uri uri, String mediaType) throws IOException {
        String fileName = getFileName(context, uri);
        File file = createTempFileFromUri(context, uri, fileName);
        // MediaType.parse returns null for a malformed type string. OkHttp accepts a null type,
        // and the part then goes out without a content type.
        RequestBody body = RequestBody.create(file, MediaType.parse(mediaType));
        // The form field is named "file", and the filename sent is the same name that was used for
        // the cache copy.
        return MultipartBody.Part.createFormData("file", fileName, body);
    }

    /**
     * The name from the Content-Disposition header (filename* in UTF-8 first, then filename), or a
     * default name.
     */
    public static String getFileNameFromResponse(Response<ResponseBody> response) {
        String disposition = response.headers().get("Content-Disposition");
        if (disposition != null) {
            // Matches the RFC 5987 form, optionally with the UTF-8'' prefix, up to the next
            // semicolon. For example, filename*=UTF-8''a%20b.pdf gives "a b.pdf". The plain
            // filename= pattern cannot match this form, because there the * sits before the =.
            Matcher encoded = Pattern.compile("filename\\*=(?:UTF-8'')?([^;]+)", Pattern.CASE_INSENSITIVE).matcher(disposition);
            if (encoded.find()) {
                try {
                    // URLDecoder also turns '+' into a space. A malformed % escape throws
                    // IllegalArgumentException, so the plain form is tried instead.
                    return URLDecoder.decode(encoded.group(1).trim(), StandardCharsets.UTF_8.name());
                } catch (Exception ignored) {
                    // falls through to the plain name
                }
            }
            // Quotes are optional: filename="report.pdf" and filename=report.pdf both give
            // report.pdf.
            Matcher plain = Pattern.compile("filename=\"?([^\";]+)\"?", Pattern.CASE_INSENSITIVE).matcher(disposition);
            if (plain.find()) {
                return plain.group(1).trim();
            }
        }
        return DEFAULT_FILE_NAME;
    }

    /**
     * Writes the body into the public Downloads folder and tells the user when it is saved.
     */
    public static void downloadFile(Context context, ResponseBody body, String fileName) {
        // If openDownload fails, its IOException is caught below and its message becomes the toast
        // text.
        try (InputStream in = body.byteStream(); OutputStream out = openDownload(context, fileName, body.contentType())) {
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            // The success toast is shown only after the whole body has been copied.
            Single.showCustomToastSuccess(context, context.getString(R.string.file_download_success));
        } catch (IOException e) {
            Log.e("FileUtils", "Download failed", e);
            Single.showCustomToast(context, e.getMessage());
        }
    }

    /**
     * Opens a stream to a new file in Downloads; the caller owns it and closes it.
     */
    private static OutputStream openDownload(Context context, String fileName, MediaType type) throws IOException {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            ContentResolver resolver = context.getContentResolver();
            ContentValues values = new ContentValues();
            values.put(MediaStore.Downloads.DISPLAY_NAME, fileName);
            // Uses the response's content type when there is one, otherwise a generic binary type.
            values.put(MediaStore.Downloads.MIME_TYPE, type != null ? type.toString() : "application/octet-stream");
            values.put(MediaStore.Downloads.RELATIVE_PATH, Environment.DIRECTORY_DOWNLOADS);
            Uri uri = resolver.insert(MediaStore.Downloads.EXTERNAL_CONTENT_URI, values);
            // openOutputStream is tried only when insert returned a URI; a null at either step
            // becomes an IOException.
            OutputStream out = uri != null ? resolver.openOutputStream(uri) : null;
            if (out == null) {
                throw new IOException("Cannot create " + fileName);
            }
            return out;
        }
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        if (!dir.exists() && !dir.mkdirs()) {
            throw new IOException("Cannot create " + dir);
        }
        // Before Android 10 the file is written straight into the folder, and a file that already
        // has the same name is overwritten.
        return new FileOutputStream(new File(dir, fileName));
    }
}
