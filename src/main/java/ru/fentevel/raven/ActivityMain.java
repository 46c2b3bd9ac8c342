/*
 * Runs one matrix test screen: it shows the tasks one at a time, collects an answer for each, and
 * then replaces the screen with a result view. onCreate either builds a Test from the intent
 * extras or reuses the Test kept across recreation. It binds the current task's bitmaps into one
 * image and eight answer buttons. When MAX_TIME > 0 it starts or relinks a MyTask. Answer clicks
 * store the choice in test.curAnswer, and Next copies it into the task and advances. After the
 * last task, showInterstitial leads to finishTest, which scores the answers, offers sharing and
 * saves a record through DBHelper.
 */
package ru.fentevel.raven;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TableRow;
import android.widget.TextView;

import com.facebook.CallbackManager;
import com.facebook.FacebookSdk;
import com.facebook.share.widget.ShareButton;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.util.ArrayList;
import java.util.Calendar;

import ru.fentevel.raven.social.FB_Functions;

public class ActivityMain extends AppCompatActivity implements View.OnClickListener {

    /**
     * Intent extra keys; both extras must be present as ints, since they are unboxed with a cast
     * and a missing one fails.
     */
    public final static  String TEST_TYPE = "testType";
    public final static String AGE = "age";

    public ShareButton fbShareButton;
    public CallbackManager fbCallbackManager;
    FB_Functions fbFunctions;

    /**
     * Localised prefix of the "task N / total" counter.
     */
    private String task;
    public ProgressBar progressBar;
    public TextView txtNumtest;
    public TextView txtTime;

    private ImageView imgTest;
    private ImageButton imgBtn1, imgBtn2, imgBtn3, imgBtn4, imgBtn5, imgBtn6, imgBtn7, imgBtn8;
    private ArrayList<ImageButton> listImgBtn;
    /**
     * Answer button currently highlighted, or null when no answer is selected on this task.
     */
    private ImageButton imgBtnCurrent;

    private Button btnNext;

    private MyTask mt;
    private InterstitialAd mInterstitialAd;

    private Test test;
    /**
     * One-based index of the task on screen, mirrored from test.numTest.
     */
    private int numTest;
    /**
     * Total task count as text, reused by the counter and by the result summary.
     */
    private String taskLength;

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main);
        FacebookSdk.sdkInitialize(this);
        int scaleNum;
        float scale;

        // The reference dimension goes into Test.screenWidth. Portrait scales the display width
        // against 420; landscape scales the display height against 500.
        if(getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT){
            Test.screenWidth = getWindowManager().getDefaultDisplay().getWidth();
            scaleNum = 420;
        }else{
            Test.screenWidth = getWindowManager().getDefaultDisplay().getHeight();
            scaleNum = 500;
        }
        // Worked example: a portrait width of 840 gives scale 840 / 420 = 2.0, which setDimensions
        // multiplies into every size.
        scale = (float) Test.screenWidth / scaleNum;

        // Views must be bound before the restore branch, because restoreBtnPressStyle styles the
        // buttons.
        setElements();

        task = getResources().getString(R.string.task);

        // On a fresh start, and on a restore after the process was killed (nothing retained), the
        // test is built from the intent extras. On recreation the Test retained in
        // onRetainCustomNonConfigurationInstance is reused, so answers, position and time survive.
        if(savedInstanceState == null || getLastCustomNonConfigurationInstance() == null){
            numTest = 1;
            // Type 1, 2 and 3 select a test variant in choseBeginTest. The age then selects the
            // score table through setTableIQ.
            int testType = (int) getIntent().getSerializableExtra(TEST_TYPE);
            test = choseBeginTest(testType);
            test.time = 0;
            test.numTest = numTest;
            int ageSelect = (int) getIntent().getSerializableExtra(AGE);
            test.setTableIQ(ageSelect);
            Log.d("myLogs", "Age = " + ageSelect);
        }else{
            // The retained list puts the Test at index 0 and MyTask at index 2, as built in
            // onRetainCustomNonConfigurationInstance.
            test = ((ArrayList<Test>) getLastCustomNonConfigurationInstance()).get(0);
            numTest = test.numTest;
            // A value of -1 means nothing is selected. Otherwise the highlight is redrawn on the
            // new button views.
            if(test.curAnswer != -1){
                restoreBtnPressStyle(test.curAnswer);
            }
            if(test.MAX_TIME > 0){
                mt = ((ArrayList<MyTask>) getLastCustomNonConfigurationInstance()).get(2);
            }
        }

        // The timer is created only for timed tests and only if none was carried over, so a
        // recreation keeps the running task.
        if(test.MAX_TIME > 0 && mt == null) {
            mt = new MyTask(test);
            mt.execute();
        }

        // This reads test.images[0][0], so it must run after the test exists.
        setDimensions(scale);

        if(test.MAX_TIME > 0){
            // Attaches the new activity instance to the timer, whether it was just created or
            // retained.
            mt.link(this);
        }

        taskLength = test.tasks.length+"";
        // A test already ended before recreation goes straight to the result screen instead of the
        // task view.
        if(!test.endTest) {
            imgTest.setImageBitmap(test.images[numTest - 1][0]);
            imgBtn1.setImageBitmap(test.images[numTest - 1][1]);
            imgBtn2.setImageBitmap(test.images[numTest - 1][2]);
            imgBtn3.setImageBitmap(test.images[numTest - 1][3]);
            imgBtn4.setImageBitmap(test.images[numTest - 1][4]);
            imgBtn5.setImageBitmap(test.images[numTest - 1][5]);
            imgBtn6.setImageBitmap(test.images[numTest - 1][6]);
            // Buttons 7 and 8 are shown only for eight-variant tasks. Image index 0 is the task
            // picture, and indices 1–8 are the variants.
            if (test.tasks[numTest - 1].numVariants == 8) {
                imgBtn7.setVisibility(View.VISIBLE);
                imgBtn8.setVisibility(View.VISIBLE);
                imgBtn7.setImageBitmap(test.images[numTest - 1][7]);
                imgBtn8.setImageBitmap(test.images[numTest - 1][8]);
            } else {
                imgBtn7.setVisibility(View.INVISIBLE);
                imgBtn8.setVisibility(View.INVISIBLE);
            }
            txtNumtest.setText(task + " " + numTest + " / " + taskLength);
            if (test.MAX_TIME > 0) {
                txtTime.setText(convertTime(test.time));
            } else {
                setEmptyTime();
            }
            // The interstitial is loaded up front. Its close callback is what leads to the result
            // screen after the last task.
            mInterstitialAd = new InterstitialAd(this);
            mInterstitialAd.setAdUnitId(getString(R.string.full_ad_unit_id));
            mInterstitialAd.setAdListener(new AdListener(){
                @Override
                public void onAdClosed() {
                    finishTest();
                }
            });
            requestNewInterstitial();
        }else{
            finishTest();
        }
    }

    /**
     * Maps 1 to standard, 2 to advanced and 3 to coloured; any other value falls back to standard.
     */
    private Test choseBeginTest(int testType){
        Test test;
        switch(testType){
            case (1):
                test = new RavenTestStandard();
                break;
            case (2):
                test = new RavenTestAdvanced();
                break;
            case (3):
                test = new RavenTestColored();
                break;
            default:
                test = new RavenTestStandard();
        }
        return test;
    }

    /**
     * Formats seconds as zero-padded MM:SS. For example, 125 gives 2 minutes and 5 seconds, so
     * "02:05". Minutes do not wrap into hours, so 3600 gives "60:00".
     */
    public String convertTime(int time){
        String min;
        String sec;
        int val = time / 60;
        if(val < 10){
            min = "0"+val;
        }else{
            min = ""+val;
        }

        val = time % 60;
        if(val < 10){
            sec = "0"+val;
        }else{
            sec = ""+val;
        }

        return min+":"+sec;
    }

    private void setElements(){
        // List order matches answer numbers 1–8.
        listImgBtn = new ArrayList<>();
        imgTest = (ImageView) findViewById(R.id.imgTest);
        imgBtn1 = (ImageButton) findViewById(R.id.imageButton1);
        imgBtn2 = (ImageButton) findViewById(R.id.imageButton2);
        imgBtn3 = (ImageButton) findViewById(R.id.imageButton3);
        imgBtn4 = (ImageButton) findViewById(R.id.imageButton4);
        imgBtn5 = (ImageButton) findViewById(R.id.imageButton5);
        imgBtn6 = (ImageButton) findViewById(R.id.imageButton6);
        imgBtn7 = (ImageButton) findViewById(R.id.imageButton7);
        imgBtn8 = (ImageButton) findViewById(R.id.imageButton8);

        // Reset here, so the loop below gives all eight buttons the normal background, because
        // equals(null) is false.
        imgBtnCurrent = null;

        listImgBtn.add(imgBtn1);
        listImgBtn.add(imgBtn2);
        listImgBtn.add(imgBtn3);
        listImgBtn.add(imgBtn4);
        listImgBtn.add(imgBtn5);
        listImgBtn.add(imgBtn6);
        listImgBtn.add(imgBtn7);
        listImgBtn.add(imgBtn8);

        for(ImageButton imgBtn : listImgBtn){
            if(!imgBtn.equals(imgBtnCurrent)){
                imgBtn.setBackgroundResource(R.drawable.button_normal);
            }
        }

        txtTime = (TextView) findViewById(R.id.txtTime);
        txtNumtest = (TextView) findViewById(R.id.txtNumtest);
        btnNext = ((Button) findViewById(R.id.btnNext));
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
    }

    @SuppressWarnings("deprecation")
    private void setDimensions(float scale){
        int imgTaskWidth = (int) (test.images[0][0].getWidth() * scale);
        int imgTaskHeight = (int) (test.images[0][0].getHeight() * scale);
        int btnWidth = (int) (106 * scale);
        int btnHeight = (int) (70 * scale);
        int padding = (int) (5 * scale);
        LinearLayout.LayoutParams llParams = new LinearLayout.LayoutParams(imgTaskWidth,
                imgTaskHeight);
        llParams.gravity = Gravity.CENTER;
        // Portrait screens 480 or fewer pixels tall get smaller vertical margins around the task
        // image.
        if(getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT
            && getWindowManager().getDefaultDisplay().getHeight() <= 480){
            llParams.setMargins(10, 3, 10, 3);
        }else{
            llParams.setMargins(10, 10, 10, 10);
        }
        imgTest.setLayoutParams(llParams);
        TableRow.LayoutParams tblRowParams = new TableRow.LayoutParams((padding * 3) * 2 + btnWidth,
                (padding * 2) * 2 + btnHeight);
        imgBtn1.setLayoutParams(tblRowParams);
        imgBtn1.setPadding(padding * 3, padding * 2, padding * 3, padding * 2);
        imgBtn2.setLayoutParams(tblRowParams);
        imgBtn2.setPadding(padding * 3, padding * 2, padding * 3, padding * 2);
        imgBtn3.setLayoutParams(tblRowParams);
        imgBtn3.setPadding(padding * 3, padding * 2, padding * 3, padding * 2);
        imgBtn4.setLayoutParams(tblRowParams);
        imgBtn4.setPadding(padding * 3, padding * 2, padding * 3, padding * 2);
        imgBtn5.setLayoutParams(tblRowParams);
        imgBtn5.setPadding(padding * 3, padding * 2, padding * 3, padding * 2);
        imgBtn6.setLayoutParams(tblRowParams);
        imgBtn6.setPadding(padding * 3, padding * 2, padding * 3, padding * 2);
        imgBtn7.setLayoutParams(tblRowParams);
        imgBtn7.setPadding(padding * 3, padding * 2, padding * 3, padding * 2);
        imgBtn8.setLayoutParams(tblRowParams);
        imgBtn8.setPadding(padding * 3, padding * 2, padding * 3, padding * 2);
        btnNext.setWidth(btnWidth);
        btnNext.setHeight(btnHeight);
        btnNext.setPadding(0, padding * 2, 0, padding * 2);


    }

    public void onNextClick() {
        // Expects a highlighted button. Next calls this only after an answer was chosen, and the
        // choice is always highlighted alongside it.
        clearBtnPressStyle();
        // Advances the shared Test first, so the new position survives recreation.
        test.numTest++;
        numTest = test.numTest;
        // Past the last task, the interstitial step starts, and that step ends in finishTest.
        if(numTest <= test.tasks.length){
            txtNumtest.setText(task+" "+numTest+" / "+taskLength);

            imgTest.setImageBitmap(test.images[numTest - 1][0]);
            imgBtn1.setImageBitmap(test.images[numTest - 1][1]);
            imgBtn2.setImageBitmap(test.images[numTest - 1][2]);
            imgBtn3.setImageBitmap(test.images[numTest - 1][3]);
            imgBtn4.setImageBitmap(test.images[numTest - 1][4]);
            imgBtn5.setImageBitmap(test.images[numTest - 1][5]);
            imgBtn6.setImageBitmap(test.images[numTest - 1][6]);
            if(test.tasks[numTest - 1].numVariants == 8){
                imgBtn7.setVisibility(View.VISIBLE);
                imgBtn8.setVisibility(View.VISIBLE);
                imgBtn7.setImageBitmap(test.images[numTest - 1][7]);
                imgBtn8.setImageBitmap(test.images[numTest - 1][8]);
            }
        }else{
            showInterstitial();
        }
    }

    /**
     * Handles clicks from both the test layout and the result layout, since finishTest swaps the
     * content view. Answer buttons record numbers 1 to 8.
     */
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.btnResults2:
                Intent actRecords = new Intent(this, ActivityRecords.class);
                int testType = (int) getIntent().getSerializableExtra(TEST_TYPE);
                actRecords.putExtra(ActivityRecords.TEST_TYPE, testType);
                startActivity(actRecords);
                break;
            case R.id.btnBack2:
                finish();
                break;
            case R.id.btnRate:
                Intent goToMarket = new Intent(Intent.ACTION_VIEW);
                goToMarket.setData(Uri.parse(getResources().getString(R.string.app_link)));
                startActivity(goToMarket);
                break;
            case R.id.btnBack:
                pressBack();
                break;
            case R.id.imageButton1:
                test.curAnswer = 1;
                setBtnPressStyle((ImageButton) v);
                break;
            case R.id.imageButton2:
                test.curAnswer = 2;
                setBtnPressStyle((ImageButton) v);
                break;
            case R.id.imageButton3:
                test.curAnswer = 3;
                setBtnPressStyle((ImageButton) v);
                break;
            case R.id.imageButton4:
                test.curAnswer = 4;
                setBtnPressStyle((ImageButton) v);
                break;
            case R.id.imageButton5:
                test.curAnswer = 5;
                setBtnPressStyle((ImageButton) v);
                break;
            case R.id.imageButton6:
                test.curAnswer = 6;
                setBtnPressStyle((ImageButton) v);
                break;
            case R.id.imageButton7:
                test.curAnswer = 7;
                setBtnPressStyle((ImageButton) v);
                break;
            case R.id.imageButton8:
                test.curAnswer = 8;
                setBtnPressStyle((ImageButton) v);
                break;
            case R.id.btnNext:
                // Next does nothing until an answer is chosen. The choice is stored in the task,
                // and curAnswer returns to -1 for the next task.
                if(test.curAnswer != (-1)) {
                    test.tasks[numTest - 1].playerAnswer = test.curAnswer;
                    test.curAnswer = -1;
                    onNextClick();
                }
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // A running test asks for confirmation; after it ends, back simply closes the screen.
        if(!test.endTest) {
            pressBack();
        }else{
            finish();
        }
    }

    /**
     * Clicking the already highlighted button changes nothing. Otherwise the new button is pressed
     * and any previous one is reset.
     */
    private void setBtnPressStyle(ImageButton imgBtnClick){
        if(!imgBtnClick.equals(imgBtnCurrent)) {
            imgBtnClick.setBackgroundResource(R.drawable.button_pressed);
            if(imgBtnCurrent == null){
                imgBtnCurrent = imgBtnClick;
            }else{
                imgBtnCurrent.setBackgroundResource(R.drawable.button_normal);
                imgBtnCurrent = imgBtnClick;
            }
        }
    }

    private void clearBtnPressStyle(){
        imgBtnCurrent.setBackgroundResource(R.drawable.button_normal);
        imgBtnCurrent = null;
    }

    /**
     * Number must be 1 to 8. Any other value leaves imgBtnCurrent unchanged before it is styled.
     */
    private void restoreBtnPressStyle(int number){
        switch (number) {
            case (1):
                imgBtnCurrent = imgBtn1;
                break;
            case (2):
                imgBtnCurrent = imgBtn2;
                break;
            case (3):
                imgBtnCurrent = imgBtn3;
                break;
            case (4):
                imgBtnCurrent = imgBtn4;
                break;
            case (5):
                imgBtnCurrent = imgBtn5;
                break;
            case (6):
                imgBtnCurrent = imgBtn6;
                break;
            case (7):
                imgBtnCurrent = imgBtn7;
                break;
            case (8):
                imgBtnCurrent = imgBtn8;
                break;
        }
        imgBtnCurrent.setBackgroundResource(R.drawable.button_pressed);
    }

    private void setEmptyTime() {
        txtTime.setText("");
        progressBar.setProgress(0);
    }

    private void pressBack(){
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getResources().getString(R.string.confirm));
        builder.setMessage(R.string.cancel_test);
        // Yes marks the test ended and cancels the timer without interrupting it before closing.
        // No just dismisses the dialog.
        builder.setPositiveButton(R.string.yes,
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        test.endTest = true;
                        if(mt != null) mt.cancel(false);
                        finish();
                    }
                });
        builder.setNegativeButton(R.string.no,
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {

                    }
                });
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    private void finishTest(){

        // After this, findViewById looks only into the result layout.
        setContentView(R.layout.act_end);
        // Setting this lets a recreated activity return directly to this screen.
        test.endTest = true;

        LinearLayout layout = (LinearLayout) findViewById(R.id.layoutIQinfo);
        if(getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT){
            layout.setOrientation(LinearLayout.VERTICAL);
        }else{
            layout.setOrientation(LinearLayout.HORIZONTAL);
        }

        int playerResult = 0;
        // Each task scores 1 in results when the player's answer matches the right one, and 0
        // otherwise.
        for(int i=0; i<test.tasks.length; i++){
            if(test.tasks[i].playerAnswer == test.tasks[i].rightAnswer){
                playerResult ++;
                test.results[i] = 1;
            }else{
                test.results[i] = 0;
            }
        }

        int iq = 0;
        String str = "";

            // tableIQ is indexed by correct count minus one. For example, 5 correct reads
            // tableIQ[4]; zero correct leaves iq at 0.
            if(playerResult > 0){
                iq = test.tableIQ[playerResult - 1];
            }

            // Tests without an IQ scale show the same looked-up value labelled as a score.
            if(test.hasIQ)
                str = "IQ: "+iq;
            else
                str = getResources().getString(R.string.score)+": "+iq;

        String strInfoAnswers = getResources().getString(R.string.correct_answers)+ ": " + playerResult + " "
                + getResources().getString(R.string.of)+" "+ taskLength;

        ((TextView) findViewById(R.id.txtResult)).setText(str);

        if(test.hasIQ) {
            String strResultDesc = iqToDesc(iq);
            ((TextView) findViewById(R.id.txtResultInfo)).setText(strResultDesc);
        }else{
            findViewById(R.id.txtResultInfo).setVisibility(View.GONE);
        }

        setShareButtons(iq);

        fillResults();

        // confirmDialog becomes true once a record is saved, so the save dialog does not reappear
        // after recreation.
        if(!test.confirmDialog) {
            endTestDialog(iq, strInfoAnswers, str);
        }

    }

    /**
     * The button is disabled once a share was recorded in the test. The callback manager that
     * onActivityResult forwards to is created only when the button is enabled.
     */
    private void setShareButtons(int iq){

        fbShareButton = (ShareButton) findViewById(R.id.fb_share_button);
        fbShareButton.setEnabled(!test.shareFb);
        if(fbShareButton.isEnabled()) {
            fbCallbackManager = CallbackManager.Factory.create();
            fbFunctions = new FB_Functions(this);

            String quote = getQuote(iq);
            fbFunctions.setShareContent(quote);
        }

    }

    /**
     * Storing the flag in the Test keeps the button disabled across recreation.
     */
    public void setFbBtnDisabled(){
        fbShareButton.setEnabled(false);
        test.shareFb = true;
    }

    public void setVkBtnDisabled(){

    }

    /**
     * The score form states the value against a fixed maximum of 36 points.
     */
    private String getQuote(int iq){
        String s = "";
        if(test.hasIQ) {
            s += getResources().getString(R.string.my_iq) + " " + iq;
        }else{
            s += getResources().getString(R.string.my_score) + " " + iq + " "+getResources().getString(R.string.of)+" 36 "+
                    getResources().getString(R.string.points);
        }
        s += ".  \n"+getResources().getString(R.string.find_iq);
        return s;
    }

    /**
     * Picks a description by band. For example, 115 falls in 111–120 and returns array[2]. Values
     * above 140 return array[0], and a negative value returns an empty string.
     */
    private String iqToDesc(int iq){
        String[] array = getResources().getStringArray(R.array.array_iq_description);
        if(iq>140) return array[0];
        else if(iq>=121 && iq<=140) return array[1];
        else if(iq>=111 && iq<=120) return array[2];
        else if(iq>=91 && iq<=110) return array[3];
        else if(iq>=81 && iq<=90) return array[4];
        else if(iq>=71 && iq<=80) return array[5];
        else if(iq>=51 && iq<=70) return array[6];
        else if(iq>=21 && iq<=50) return array[7];
        else if(iq>=0 && iq<=20) return array[8];
        else return "";
    }

    private void fillResults(){
        // One grid cell per task, built from the 0/1 results filled in finishTest.
        GridView gridRes = (GridView) findViewById(R.id.gridView1);
        AnswersAdapter adapter = new AnswersAdapter(this, test.results);
        gridRes.setAdapter(adapter);
    }

    /**
     * The playerResult argument receives the iq or score value from finishTest, not the count of
     * correct answers, and that value is what gets saved.
     */
    private void endTestDialog(final int playerResult, String infoAnswers, String str){
        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        View v = getLayoutInflater().inflate(R.layout.dialog_layout, null);
        TextView txtRecord = (TextView) v.findViewById(R.id.txtRecord);
        txtRecord.setText(str);
        TextView txtInfoAnswers = (TextView) v.findViewById(R.id.txtInfoAnswers);
        txtInfoAnswers.setText(infoAnswers);
        final EditText editName = (EditText) v.findViewById(R.id.editName);
        Button btnOk = (Button) v.findViewById(R.id.btnOk);
        Button btnCancel= (Button) v.findViewById(R.id.btnCancel);

        builder.setView(v);

        final AlertDialog dialog = builder.create();

        dialog.show();

        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String userName = editName.getText().toString();
                // An empty name is saved as "User". Either way, the dialog is marked as confirmed.
                if( userName.isEmpty()){
                    insertRecord("User", playerResult);
                    test.confirmDialog = true;
                }else {
                    insertRecord(userName, playerResult);
                    test.confirmDialog = true;
                }
                dialog.cancel();
            }
        });

        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Cancel leaves confirmDialog false, so the dialog is offered again if the
                // activity is recreated.
                dialog.cancel();
            }
        });

    }




    private void insertRecord(String name, int result){
        DBHelper dbHelper = new DBHelper(this);
        // Stored as seconds since the Unix epoch.
        long time = Calendar.getInstance().getTimeInMillis() / 1000;
        // Records are tagged with the test type, which ActivityRecords filters on.
        int testType = (int) getIntent().getSerializableExtra(TEST_TYPE);
        dbHelper.insertRecord(name, result, time, testType);
        dbHelper.close();
    }

    public Object onRetainCustomNonConfigurationInstance() {
        // Order matters: test at 0, current button at 1, timer task at 2
        ArrayList<Object> arr = new ArrayList<>();
        arr.add(test);
        arr.add(imgBtnCurrent);
        // The timer is detached from this instance before being handed to the next one. The list
        // has a third entry only for timed tests.
        if (mt != null) {
            mt.unLink();
            arr.add(mt);
        }
        return arr;
    }

    private void requestNewInterstitial(){
        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice("123")
                .build();

        mInterstitialAd.loadAd(adRequest);
    }

    public void showInterstitial(){
        if(mt != null) mt.cancel(true);
        // If the ad is not loaded yet, results appear at once; otherwise the ad's close callback
        // calls finishTest. The timer is cancelled with interruption in both cases.
        if (mInterstitialAd != null && mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
        } else {
            finishTest();
        }
    }

    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes results back to the share flow set up in setShareButtons.
        fbCallbackManager.onActivityResult(requestCode, resultCode, data);
    }

}
