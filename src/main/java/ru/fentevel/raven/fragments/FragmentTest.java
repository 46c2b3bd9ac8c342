/*
 * Shows one of three test screens chosen by a section number passed in the fragment arguments, and
 * starts either the test (ActivityMain) or its records (ActivityRecords). The begin button is
 * routed by section. Section 1 first restores the saved age and shows an age dialog whose OK
 * button saves the age before starting. Sections 2 and 3 start at once. Before starting, the
 * section's image set is cut from asset sheets into the static AssetsLoad.imagesTest array, but
 * only if the matching AssetsLoad flag shows it is not already there. ageChange is shared by
 * loadAge, the dialog's radio listener, setCheckedButton and saveAge.
 */
package ru.fentevel.raven.fragments;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import ru.fentevel.raven.ActivityMain;
import ru.fentevel.raven.ActivityRecords;
import ru.fentevel.raven.AssetsLoad;
import ru.fentevel.raven.R;

public class FragmentTest extends Fragment {

    /**
     * Bundle key under which newInstance stores the section number and onCreate reads it back.
     */
    private static final String ARG_SECTION_NUMBER = "section_number";
    /**
     * Stays 0 when no arguments are set; onCreateView then inflates the standard layout, and
     * btnBeginClick matches none of its branches.
     */
    private int sectionNumber;

    private Button btnBegin;
    private Button btnResults;
    /**
     * Chosen age band, 1 to 4, one per radio button; it starts at 1 and is sent as the AGE extra
     * only for test type 1.
     */
    private int ageChange = 1;
    /**
     * Reassigned from the activity's private preferences on every save and load.
     */
    private SharedPreferences sPref;

    public FragmentTest() {
    }

    /**
     * Stores the section number in the arguments Bundle, which Android keeps when it recreates the
     * fragment, rather than in a field set from outside.
     */
    public static FragmentTest newInstance(int sectionNumber) {
        FragmentTest fragment = new FragmentTest();
        Bundle args = new Bundle();
        args.putInt(ARG_SECTION_NUMBER, sectionNumber);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            sectionNumber = getArguments().getInt(ARG_SECTION_NUMBER);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        Log.d("myLogs", "OnCreateView");
        View rootView;

        // Sections 1, 2 and 3 each get their own layout; any other value falls back to the
        // standard layout, like section 1.
        switch (sectionNumber) {
            case 1:
                rootView = inflater.inflate(R.layout.fragment_test_standard
                    , container, false);
                break;
            case 2:
                rootView = inflater.inflate(R.layout.fragment_test_advanced
                        , container, false);
                break;
            case 3:
                rootView = inflater.inflate(R.layout.fragment_test_colored
                        , container, false);
                break;
            default:
                rootView = inflater.inflate(R.layout.fragment_test_standard
                        , container, false);
                break;
        }

        btnBegin = (Button)rootView.findViewById(R.id.btnBegin);
        btnResults = (Button)rootView.findViewById(R.id.btnResults);

        // findViewById returns null when the inflated layout has no view with that id, so each
        // listener is attached only if its button exists.
        if(btnBegin != null) {
            btnBegin.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    btnBeginClick();
                }
            });
        }

        if(btnResults != null) {
            btnResults.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The records screen is opened with the section number as its test type, the
                    // same value the test itself is started with.
                    showRecords(sectionNumber);
                }
            });
        }

        return rootView;
    }

    private void btnBeginClick() {

        // The three checks are independent ifs, but sectionNumber holds one value, so at most one
        // branch runs per click.
        if (sectionNumber == 1) {
            loadAge();
            chooseAgeDialog();
        }

        if (sectionNumber == 2) {
            // The three image sets share one array, so marking set 2 as loaded also clears the
            // other two flags. A later click on section 1 or 3 will then rebuild the array.
            if(!AssetsLoad.images2Load) {
                loadAssetsAdvanced();
                AssetsLoad.images2Load = true;
                AssetsLoad.images1Load = false;
                AssetsLoad.images3Load = false;
                Log.d("myLogs", "Assets 2 load");
            }
            // Sections 2 and 3 always pass age 1; only section 1 passes the age picked in the
            // dialog.
            startTestActivity( 1
                             , 2);
        }

        if (sectionNumber == 3) {
            if(!AssetsLoad.images3Load) {
                loadAssetsColored();
                AssetsLoad.images3Load = true;
                AssetsLoad.images1Load = false;
                AssetsLoad.images2Load = false;
                Log.d("myLogs", "Assets 3 load");
            }
            startTestActivity( 1
                             , 3);
        }

    }

    /**
     * ageChange is sent as extra ActivityMain.AGE and testType as ActivityMain.TEST_TYPE.
     */
    private void startTestActivity(int ageChange, int testType) {
        Intent actMain = new Intent( getContext()
                                   , ActivityMain.class);
        actMain.putExtra( ActivityMain.AGE
                        , ageChange);
        actMain.putExtra(  ActivityMain.TEST_TYPE
                         , testType);
        startActivity(actMain);
    }

    private void showRecords(int testType) {
        Intent actRecords = new Intent( getActivity()
                                      , ActivityRecords.class);
        actRecords.putExtra(  ActivityRecords.TEST_TYPE
                            , testType);
        startActivity(actRecords);
    }

    /**
     * The dialog view is inflated with a null parent because AlertDialog.Builder.setView attaches
     * it later.
     */
    private void chooseAgeDialog() {
        Context context = getContext();
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        LayoutInflater inflater = getActivity().getLayoutInflater();
        View dialogView = inflater.inflate( R.layout.dialog_age_select
                                          , null);
        RadioGroup radioGroup = (RadioGroup) dialogView.findViewById(R.id.radioGroup1);
        // The listener writes the choice into the ageChange field so the OK handler reads the
        // latest selection; an id outside the four buttons leaves ageChange unchanged.
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId){
                    case R.id.radioButton1: ageChange = 1; break;
                    case R.id.radioButton2: ageChange = 2; break;
                    case R.id.radioButton3: ageChange = 3; break;
                    case R.id.radioButton4: ageChange = 4; break;
                }
            }
        });
        // Labels are built at run time from localized words, for example "9 " + years + " " +
        // or_less. The trailing spaces pad the two middle labels.
        String years = getResources().getString(R.string.years);
        String or_less = getResources().getString(R.string.or_less);
        String or_more = getResources().getString(R.string.or_more);
        ((RadioButton)dialogView.findViewById(R.id.radioButton1)).setText( "9 "
                                                                         + years + " "
                                                                         + or_less);
        ((RadioButton)dialogView.findViewById(R.id.radioButton2)).setText( "10-12 "
                                                                         + years + "        ");
        ((RadioButton)dialogView.findViewById(R.id.radioButton3)).setText( "13-15 "
                                                                         + years + "        ");
        ((RadioButton)dialogView.findViewById(R.id.radioButton4)).setText( "16 "
                                                                         + years + " "
                                                                         + or_more);
        // This runs after the change listener is attached, so checking a button also fires the
        // listener. If ageChange were 5, the default case checks button 4 and the listener sets
        // ageChange to 4.
        setCheckedButton(dialogView);
        builder.setView(dialogView);
        final AlertDialog dialog = builder.create();
        dialog.show();
        // The OK button belongs to the custom view, not to the dialog's own buttons. That is why
        // the handler has to close the dialog itself, using the final local reference.
        Button okButton = (Button) dialogView.findViewById(R.id.okButton);
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Order is save the age, cut the standard images if they are not already held,
                // start the test with type 1, then close the dialog.
                saveAge(ageChange);
                if(!AssetsLoad.images1Load) {
                    loadAssetsStandard();
                    AssetsLoad.images1Load = true;
                    AssetsLoad.images2Load = false;
                    AssetsLoad.images3Load = false;
                    Log.d("myLogs", "Assets 1 load");
                }
                startTestActivity( ageChange
                                 , 1);
                dialog.cancel();
            }
        });
    }

    private void setCheckedButton(View dialogView) {
        switch (ageChange) {
            case 1: ((RadioButton) dialogView.findViewById(R.id.radioButton1)).setChecked(true); break;
            case 2: ((RadioButton) dialogView.findViewById(R.id.radioButton2)).setChecked(true); break;
            case 3: ((RadioButton) dialogView.findViewById(R.id.radioButton3)).setChecked(true); break;
            case 4: ((RadioButton) dialogView.findViewById(R.id.radioButton4)).setChecked(true); break;
            // Any value other than 1 to 3 preselects the last button.
            default: ((RadioButton) dialogView.findViewById(R.id.radioButton4)).setChecked(true); break;
        }
    }

    private void saveAge(int age) {
        sPref = getActivity().getPreferences(Context.MODE_PRIVATE);
        SharedPreferences.Editor ed = sPref.edit();
        ed.putInt(  "AGE"
                  , age);
        // commit writes synchronously and returns a success flag, which is ignored here.
        ed.commit();
    }

    private void loadAge() {
        sPref = getActivity().getPreferences(Context.MODE_PRIVATE);
        int savedAge  = sPref.getInt(  "AGE"
                                     , 0);
        // 0 is the getInt default and means nothing was saved, so ageChange keeps its current
        // value (1 on a fresh fragment).
        if(savedAge != 0) {
            ageChange = savedAge;
        }
    }

    // Cuts each test sheet into the question picture (slot 0) and the answer options.
    private void loadAssetsStandard() {

        AssetsLoad assetsLoad = new AssetsLoad(getActivity().getAssets());
        // recycleImages is called before imagesTest is replaced by the new array below.
        assetsLoad.recycleImages();

        // texWidth1 by texHeight1 is the question crop placed in slot 0. texWidth2 by texHeight2
        // is each answer crop. row1 and row2 are the top y of the two answer rows.
        int texWidth2 = 106;
        int texHeight2 = 70;
        int texWidth1 = 320;
        int texHeight1 = 250;
        int row1 = 296;
        int row2 = 378;

        // 60 sheets with 9 slots each; sheets 0 to 23 fill only slots 0 to 6, so their slots 7 and
        // 8 stay null.
        AssetsLoad.imagesTest = new Bitmap[60][9];

        for (int i = 0; i <= 23; i++) {
            // The name is zero-padded to two digits: i = 0 gives "R01.png", i = 8 gives "R09.png",
            // i = 9 gives "R10.png".
            Bitmap bgr = assetsLoad.newBitmap( "R"
                                               + (i < 9 ? "0" : "")
                                               + (i+1)
                                               + ".png"
                                             , Bitmap.Config.ARGB_4444);
            AssetsLoad.imagesTest[i][0] = assetsLoad.getPartBitmap(bgr, 88, 10, texWidth1, texHeight1);
            // These sheets have six answers in two rows of three, at x = 81, 199 and 317, which
            // are 118 pixels apart.
            AssetsLoad.imagesTest[i][1] = assetsLoad.getPartBitmap(bgr, 81, row1, texWidth2, texHeight2);
            AssetsLoad.imagesTest[i][2] = assetsLoad.getPartBitmap(bgr, 199, row1, texWidth2, texHeight2);
            AssetsLoad.imagesTest[i][3] = assetsLoad.getPartBitmap(bgr, 317, row1, texWidth2, texHeight2);
            AssetsLoad.imagesTest[i][4] = assetsLoad.getPartBitmap(bgr, 81, row2, texWidth2, texHeight2);
            AssetsLoad.imagesTest[i][5] = assetsLoad.getPartBitmap(bgr, 199, row2, texWidth2, texHeight2);
            AssetsLoad.imagesTest[i][6] = assetsLoad.getPartBitmap(bgr, 317, row2, texWidth2, texHeight2);
        }

        // From i = 24 the numbers already have two digits, so no padding is added ("R25.png" to
        // "R60.png").
        for (int i = 24; i <= 59; i++) {
            Bitmap bgr = assetsLoad.newBitmap( "R"
                                               + (i+1)
                                               + ".png"
                                             , Bitmap.Config.ARGB_4444);
            AssetsLoad.imagesTest[i][0] = assetsLoad.getPartBitmap(bgr, 86, 6, texWidth1, texHeight1);
            // These sheets have eight answers in two rows of four, at x = 7, 125, 243 and 361,
            // also 118 pixels apart, with rows at y = 292 and 374.
            AssetsLoad.imagesTest[i][1] = assetsLoad.getPartBitmap(bgr, 7, 292, texWidth2, texHeight2);
            AssetsLoad.imagesTest[i][2] = assetsLoad.getPartBitmap(bgr, 125, 292, texWidth2, texHeight2);
            AssetsLoad.imagesTest[i][3] = assetsLoad.getPartBitmap(bgr, 243, 292, texWidth2, texHeight2);
            AssetsLoad.imagesTest[i][4] = assetsLoad.getPartBitmap(bgr, 361, 292, texWidth2, texHeight2);
            AssetsLoad.imagesTest[i][5] = assetsLoad.getPartBitmap(bgr, 7, 374, texWidth2, texHeight2);
            AssetsLoad.imagesTest[i][6] = assetsLoad.getPartBitmap(bgr, 125, 374, texWidth2, texHeight2);
            AssetsLoad.imagesTest[i][7] = assetsLoad.getPartBitmap(bgr, 243, 374, texWidth2, texHeight2);
            AssetsLoad.imagesTest[i][8] = assetsLoad.getPartBitmap(bgr, 361, 374, texWidth2, texHeight2);
        }
    }

    private void loadAssetsAdvanced() {

        AssetsLoad assetsLoad = new AssetsLoad(getActivity().getAssets());
        assetsLoad.recycleImages();

        int texWidth2 = 106;
        int texHeight2 = 70;
        int texWidth1 = 353;
        int texHeight1 = 229;
        int row1 = 282;
        int row2 = 388;

        // 36 sheets, each with a question and eight answers, so all 9 slots are filled.
        AssetsLoad.imagesTest = new Bitmap[36][9];

        for (int i = 0; i <= 35; i++) {
            // Names run "ADV01.png" to "ADV36.png", using the same two-digit padding as the
            // standard set.
            Bitmap bgr = assetsLoad.newBitmap( "ADV"
                                             + (i < 9 ? "0" : "")
                                             + (i+1)
                                             + ".png"
                                             , Bitmap.Config.ARGB_4444);
            AssetsLoad.imagesTest[i][0] = assetsLoad.getPartBitmap(bgr, 65, 11, texWidth1, texHeight1);
            // The first row sits at x = 8, 130, 250, 370; the second row uses 131 for its second
            // column instead of 130.
            AssetsLoad.imagesTest[i][1] = assetsLoad.getPartBitmap(bgr, 8, row1, texWidth2, texHeight2);
            AssetsLoad.imagesTest[i][2] = assetsLoad.getPartBitmap(bgr, 130, row1, texWidth2, texHeight2);
            AssetsLoad.imagesTest[i][3] = assetsLoad.getPartBitmap(bgr, 250, row1, texWidth2, texHeight2);
            AssetsLoad.imagesTest[i][4] = assetsLoad.getPartBitmap(bgr, 370, row1, texWidth2, texHeight2);
            AssetsLoad.imagesTest[i][5] = assetsLoad.getPartBitmap(bgr, 8, row2, texWidth2, texHeight2);
            AssetsLoad.imagesTest[i][6] = assetsLoad.getPartBitmap(bgr, 131, row2, texWidth2, texHeight2);
            AssetsLoad.imagesTest[i][7] = assetsLoad.getPartBitmap(bgr, 250, row2, texWidth2, texHeight2);
            AssetsLoad.imagesTest[i][8] = assetsLoad.getPartBitmap(bgr, 370, row2, texWidth2, texHeight2);
        }
    }

    private void loadAssetsColored() {

        AssetsLoad assetsLoad = new AssetsLoad(getActivity().getAssets());
        assetsLoad.recycleImages();

        int texWidth2 = 120;
        int texHeight2 = 80;
        int texWidth1 = 387;
        int texHeight1 = 256;
        int row1 = 335;
        int row2 = 453;

        // 7 slots per sheet: the question plus six answers in two rows of three.
        AssetsLoad.imagesTest = new Bitmap[36][7];

        for (int i = 0; i <= 35; i++) {
            Bitmap bgr = assetsLoad.newBitmap( "COL"
                                               + (i < 9 ? "0" : "")
                                               + (i+1)
                                               + ".png"
                                             , Bitmap.Config.ARGB_4444);
            AssetsLoad.imagesTest[i][0] = assetsLoad.getPartBitmap(bgr, 23, 14, texWidth1, texHeight1);
            AssetsLoad.imagesTest[i][1] = assetsLoad.getPartBitmap(bgr, 24, row1, texWidth2, texHeight2);
            // The second and third columns use y = 334 and 452, one pixel above row1 and row2 (335
            // and 453), which only the first column uses.
            AssetsLoad.imagesTest[i][2] = assetsLoad.getPartBitmap(bgr, 169, 334, texWidth2, texHeight2);
            AssetsLoad.imagesTest[i][3] = assetsLoad.getPartBitmap(bgr, 312, 334, texWidth2, texHeight2);
            AssetsLoad.imagesTest[i][4] = assetsLoad.getPartBitmap(bgr, 24, row2, texWidth2, texHeight2);
            AssetsLoad.imagesTest[i][5] = assetsLoad.getPartBitmap(bgr, 169, 452, texWidth2, texHeight2);
            AssetsLoad.imagesTest[i][6] = assetsLoad.getPartBitmap(bgr, 312, 452, texWidth2, texHeight2);
        }
    }
}
