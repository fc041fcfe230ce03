// Stand-in for the push SDK's keep-alive job (com.ss.android.message): scheduled to wake the push
// process; the job finishes at once.
package com.ss.android.message;

import android.app.job.JobParameters;
import android.app.job.JobService;

public class PushJobService extends JobService {
    @Override
    public boolean onStartJob(JobParameters params) {
        return false;
    }

    @Override
    public boolean onStopJob(JobParameters params) {
        return false;
    }
}
