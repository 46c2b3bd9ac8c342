/*
 * Shows the highest stored results for one test type, which arrives as an intent extra. loadData
 * reads at most ten rows from the myRecords table through DBHelper into Record objects.
 * showRecords then inflates one numbered row per record into a vertical layout. A banner ad is
 * loaded on the same screen.
 */
package ru.fentevel.raven;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;

public class ActivityRecords extends AppCompatActivity implements View.OnClickListener{

    /**
     * Same key as ActivityMain.TEST_TYPE; the extra must be an int.
     */
    public final static String TEST_TYPE = "testType";

    private AdView mAdView;

    private LinearLayout lvRecords;
    private ArrayList<Record> recordList;

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_records);

        mAdView = (AdView) findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        recordList = new ArrayList<>();

        lvRecords = (LinearLayout) findViewById(R.id.listRecords);

        int testType = (int) getIntent().getSerializableExtra(TEST_TYPE);
        loadData(testType);

        showRecords();

    }

    /**
     * Filters by test type, sorts by result from high to low and keeps at most ten rows.
     */
    private void loadData(int testType){
        DBHelper dbHelper = new DBHelper(this);
        SQLiteDatabase db = dbHelper.getWritableDatabase();

        Log.d("myLogs", "DB_Version = "+db.getVersion());

        // Top 10 results for the given test type
        Cursor c = db.query("myRecords", null, "testType ="+testType, null, null, null,
                "result desc", "10");

        // An empty result set leaves recordList empty, so no rows are shown.
        if (c.moveToFirst()) {

            // Column indices are looked up once and reused for every row.
            int userColIndex = c.getColumnIndex("userName");
            int resultColIndex = c.getColumnIndex("result");

            do {

                Record record = new Record();
                record.setName(c.getString(userColIndex));
                record.setResult(c.getInt(resultColIndex));
                recordList.add(record);

            } while (c.moveToNext());
        }
        c.close();
        dbHelper.close();
    }

    private void showRecords(){
        // Ranks start at 1 and follow the query's descending order.
        int i = 1;
        for(Record record : recordList){
            View recordView = getLayoutInflater().inflate(R.layout.record, null);
            TextView txtName = (TextView) recordView.findViewById(R.id.txtName);
            TextView txtResult = (TextView) recordView.findViewById(R.id.txtResult);
            txtName.setText(i+". "+record.getName());
            txtResult.setText(""+record.getResult());
            lvRecords.addView(recordView);
            i++;
        }
    }

    /**
     * Only the back button is handled here.
     */
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.btnBack2:
                finish();
                break;
        }
    }

}
