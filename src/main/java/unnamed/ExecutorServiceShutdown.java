/*
 * Shuts down an ExecutorService and blocks until it terminates, escalating to an immediate
 * shutdown if the waiting thread is interrupted.
 */
package unnamed;

import android.os.Build;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.ForkJoinPool;
import java.util.concurrent.TimeUnit;

public abstract class ExecutorServiceShutdown
{
    public static void shutdownAndAwait(ExecutorService executor)
    {
        // The common pool cannot be shut down on newer platforms, so it is left alone there.
        if((Build.VERSION.SDK_INT <= Build.VERSION_CODES.M) || (executor != ForkJoinPool.commonPool()))
        {
            // An executor that has already terminated needs neither shutdown nor waiting.
            boolean isTerminated = executor.isTerminated();
            if(isTerminated)
            {
                return;
            }

            // Stops new submissions while letting already queued tasks finish.
            executor.shutdown();
            boolean isInterrupted = false;
            while(!isTerminated)
            {
                try
                {
                    // Waits in one-day slices, and the loop repeats until termination is reported.
                    isTerminated = executor.awaitTermination(1L,TimeUnit.DAYS);
                }
                catch(InterruptedException e)
                {
                    // Only the first interrupt forces shutdownNow, and later interrupts just
                    // resume waiting.
                    if(!isInterrupted)
                    {
                        executor.shutdownNow();
                        isInterrupted = true;
                    }
                }
            }

            if(isInterrupted)
            {
                // Catching InterruptedException cleared the thread's interrupt flag, so it is set
                // again for the caller.
                Thread.currentThread().interrupt();
            }
        }
    }
}
