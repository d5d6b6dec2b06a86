/*
 * Creates a JobWorkItem that carries the given Intent, through a single static call.
 */
package unnamed;

import android.app.job.JobWorkItem;
import android.content.Intent;

public abstract class JobWorkItemFactory
{
    public static JobWorkItem createJobWorkItem(Intent intent)
    {
        return new JobWorkItem(intent);
    }
}
