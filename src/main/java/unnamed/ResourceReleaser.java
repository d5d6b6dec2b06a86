/*
 * Releases an arbitrary resource object according to its type. AutoCloseable objects are closed,
 * executors are shut down and awaited through ExecutorServiceShutdown, and several Android types
 * are recycled or released. Any failure is rethrown as is through sneakyThrow, so checked
 * exceptions escape without being declared. Objects of no recognized type, including null, go to
 * UnclosableResourceHandler, which throws IllegalArgumentException.
 */
package unnamed;

import android.content.ContentProviderClient;
import android.content.res.TypedArray;
import android.drm.DrmManagerClient;
import android.media.MediaDrm;
import android.media.MediaMetadataRetriever;

import java.util.concurrent.ExecutorService;

public abstract class ResourceReleaser
{
    public static void closeQuietly(Object closeableObject)
    {
        // This test comes first, so any object that is also AutoCloseable is closed here rather
        // than by the type-specific branches below.
        if(closeableObject instanceof AutoCloseable)
        {
            try
            {
                AutoCloseable autoCloseable = (AutoCloseable)closeableObject;
                autoCloseable.close();
            }
            catch(Throwable e)
            {
                // Rethrows the original exception without wrapping it, even when close() throws a
                // checked one.
                throw sneakyThrow(e);
            }
        }
        else
        {
            if(closeableObject instanceof ExecutorService)
            {
                ExecutorService executorService = (ExecutorService)closeableObject;
                ExecutorServiceShutdown.shutdownAndAwait(executorService);
                return;
            }
            if(closeableObject instanceof TypedArray)
            {
                TypedArray typedArray = (TypedArray)closeableObject;
                typedArray.recycle();
                return;
            }
            if(closeableObject instanceof MediaMetadataRetriever)
            {
                MediaMetadataRetriever mediaMetadataRetriever = (MediaMetadataRetriever)closeableObject;
                // An IOException from release() is rethrown unwrapped through the same helper.
                try { mediaMetadataRetriever.release(); } catch(java.io.IOException e) { throw sneakyThrow(e); }
            }
            else if(closeableObject instanceof MediaDrm)
            {
                MediaDrm mediaDrm = (MediaDrm)closeableObject;
                mediaDrm.release();
            }
            else if(closeableObject instanceof DrmManagerClient)
            {
                DrmManagerClient drmManagerClient = (DrmManagerClient)closeableObject;
                drmManagerClient.release();
            }
            else if(closeableObject instanceof ContentProviderClient)
            {
                ContentProviderClient contentProviderClient = (ContentProviderClient)closeableObject;
                contentProviderClient.release();
            }
            else
            {
                // Null fails every instanceof test and so also ends up here.
                UnclosableResourceHandler.rejectUnclosable(closeableObject);
            }
        }
    }

    // Rethrows any throwable, checked or not, without wrapping it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T
    {
        // The cast is unchecked and erased, so it never fails. The RuntimeException return type
        // only lets callers write throw sneakyThrow(e).
        throw (T)thrown;
    }
}
