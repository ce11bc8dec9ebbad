/*
 * Keeps PhoneAndSmsService running with the help of JobScheduler. When started as a regular
 * service, it schedules a persisted periodic job that targets itself. Each run of that job starts
 * PhoneAndSmsService if it is not reported running, then returns false to mark the work finished.
 */
package com.hd.fly.flashlight.service;

import android.annotation.TargetApi;
import android.app.Service;
import android.app.job.JobInfo;
import android.app.job.JobParameters;
import android.app.job.JobScheduler;
import android.app.job.JobService;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Build;

import com.hd.fly.flashlight.util.Logger;
import com.hd.fly.flashlight.util.SystemUtils;

@TargetApi(Build.VERSION_CODES.LOLLIPOP)
public class JobSchedulerService extends JobService {
    /**
     * Goes up with each built job, so repeated onStartCommand calls in one instance schedule jobs
     * with new ids. A new instance starts again from 0, and scheduling an existing id replaces
     * that job.
     */
    private int jobId = 0;

    public JobInfo buildJobInfo() {
        JobInfo.Builder builder = new JobInfo.Builder(jobId++,
                new ComponentName(this, JobSchedulerService.class));
        //网络条件
        builder.setRequiredNetworkType(JobInfo.NETWORK_TYPE_ANY);
        //设备重启之后是否重新执行任务
        builder.setPersisted(true);
        //是否充电的条件
        builder.setRequiresCharging(false);
        //设备处于空闲的条件
        builder.setRequiresDeviceIdle(false);
        //每隔5分钟执行任务
        builder.setPeriodic(300000L);
        // The period of 300000 ms is five minutes. No network type is required beyond any, and
        // charging and idle are not required.
        return builder.build();
    }

    public void scheduleJob(JobInfo jobInfo) {
        Logger.logInfo("JobSchedulerService", "scheduleJob: ");
        JobScheduler jobScheduler = (JobScheduler) getSystemService(JOB_SCHEDULER_SERVICE);
        jobScheduler.schedule(jobInfo);
    }

    @Override
    public void onCreate() {
        Logger.logInfo("JobSchedulerService", "onCreate: ");
        super.onCreate();
    }

    @Override
    public void onDestroy() {
        Logger.logInfo("JobSchedulerService", "onDestroy: ");
        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Logger.logInfo("JobSchedulerService", "onStartCommand: ");
        scheduleJob(buildJobInfo());
        // START_NOT_STICKY means the system does not recreate the service after killing it. The
        // persisted job handles later restarts.
        return Service.START_NOT_STICKY;
    }

    @Override
    public boolean onStartJob(JobParameters params) {
        Logger.logInfo("JobSchedulerService", "onStartJob: " + params.getJobId() + com.bumptech.glide.util.Util.isOnMainThread());
        if (!SystemUtils.isServiceRunning(this, "com.hd.fly.flashlight.service.PhoneAndSmsService")) {
            startService(new Intent(this, PhoneAndSmsService.class));
        }
        // Returning false says no work continues after return, so jobFinished is not needed.
        return false;
    }

    @Override
    public boolean onStopJob(JobParameters params) {
        Logger.logInfo("JobSchedulerService", "onStopJob: " + params.getJobId());
        // Returning false asks the scheduler not to retry this run. The periodic schedule itself
        // remains.
        return false;
    }
}
