/*
 * Counts the bytes a multipart body writes and reports the running total to a listener. writeTo
 * hands the parent a FilterOutputStream whose two write methods pass bytes straight to the real
 * stream, add to a counter and call onProgress.
 */
package app.upload;

import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.MultipartEntity;

import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * A multipart body that tells its listener how many bytes have been written so far, so an upload
 * can show its progress.
 */
public class ProgressTracker extends MultipartEntity {

    public interface ProgressListener {
        void onProgress(long size);
    }

    public final ProgressListener listener;

    public ProgressTracker(HttpMultipartMode mode, ProgressListener listener) {
        super(mode);
        this.listener = listener;
    }

    @Override
    public void writeTo(OutputStream out) throws IOException {
        // A new counter for each writeTo call, so writing the body twice starts again from 0.
        super.writeTo(new FilterOutputStream(out) {
            long written = 0;

            @Override
            public void write(byte[] b, int off, int len) throws IOException {
                // The array write is overridden because FilterOutputStream's default would pass it
                // on one byte at a time.
                out.write(b, off, len);
                written += len;
                // Reported after every write, on the writing thread: three 4096-byte chunks report
                // 4096, 8192, then 12288.
                listener.onProgress(written);
            }

            @Override
            public void write(int b) throws IOException {
                out.write(b);
                written++;
                listener.onProgress(written);
            }
        });
    }
}
