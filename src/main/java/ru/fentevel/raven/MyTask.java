package ru.fentevel.raven;

import android.os.AsyncTask;

import java.util.concurrent.TimeUnit;

/**
 * The timer of a timed test: counts test.time up once a second, shows it on the linked
 * ActivityMain and ends the test there when MAX_TIME is reached. It outlives the activity across
 * configuration changes and touches an activity only while linked to it.
 */
public class MyTask extends AsyncTask<Void, Integer, Void> {

    private final Test test;
    private ActivityMain activity;

    public MyTask(Test test) {
        this.test = test;
    }

    public void link(ActivityMain activity) {
        this.activity = activity;
    }

    public void unLink() {
        activity = null;
    }

    @Override
    protected Void doInBackground(Void... params) {
        try {
            while (test.time < test.MAX_TIME && !isCancelled()) {
                TimeUnit.SECONDS.sleep(1);
                test.time++;
                publishProgress(test.time);
            }
        } catch (InterruptedException e) {
            // cancel(true) ends the wait.
        }
        return null;
    }

    @Override
    protected void onProgressUpdate(Integer... time) {
        if (activity != null) {
            activity.txtTime.setText(activity.convertTime(time[0]));
            activity.progressBar.setMax(test.MAX_TIME);
            activity.progressBar.setProgress(time[0]);
        }
    }

    /** Reached only when the time is up: a cancelled task ends in onCancelled. */
    @Override
    protected void onPostExecute(Void result) {
        if (activity != null) {
            activity.showInterstitial();
        }
    }
}
