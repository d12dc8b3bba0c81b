/*
 * Keeps ten saved places in shared preferences, each stored as a name, an address, a latitude and
 * a longitude under numbered keys, and shows them as ten buttons with an address label under each.
 * On creation it reads every name and address and draws them. If it was started with a place to
 * add and a slot is free, it asks for a name and writes the place into the first slot whose name
 * is empty. A tap reads that slot's place from storage and hands it to MainActivity; a long tap
 * offers deleting or renaming the slot. The selFavor flags carry the chosen slot from a choosing
 * step (addSelVal or getSelVal) to a writing step (savePreferences, editPreferences or delFavor),
 * so a choosing step must run before every write. Deleting moves every later slot up one place, so
 * the gap closes.
 */
package com.jalnono.arrivalarm;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LayoutAnimationController;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

/**
 * 저장메모
 */
public class FavorActivity extends ActionBarActivity implements View.OnClickListener, View.OnLongClickListener {

    /**
     * The activity itself, used as the Context for every preference read and write in this class.
     */
    Context context;
    /**
     * Ten slot buttons, each showing a saved name; all of them send taps and long taps to this
     * activity, and the handlers tell the slots apart by view id.
     */
    Button btnFavor01, btnFavor02, btnFavor03, btnFavor04, btnFavor05, btnFavor06, btnFavor07, btnFavor08, btnFavor09, btnFavor10;
    /**
     * Address labels, one per slot, filled from favorAddr01 to favorAddr10 by onLoad.
     */
    TextView textFavorAddr01, textFavorAddr02, textFavorAddr03, textFavorAddr04, textFavorAddr05, textFavorAddr06, textFavorAddr07, textFavorAddr08, textFavorAddr09, textFavorAddr10;
    /**
     * Saved name of each slot, "" when unset; addSelVal treats an empty name as a free slot.
     */
    private String sFavor01, sFavor02, sFavor03, sFavor04, sFavor05, sFavor06, sFavor07, sFavor08, sFavor09, sFavor10;
    /**
     * Saved address of each slot; getSelVal copies one into selFavorNo to tell whether a
     * long-tapped slot is in use.
     */
    private String favorAddr01, favorAddr02, favorAddr03, favorAddr04, favorAddr05, favorAddr06, favorAddr07, favorAddr08, favorAddr09, favorAddr10;
    /**
     * Slot selection flags, "1" for the chosen slot and "0" for the rest; every writer method acts
     * only on the first "1" it finds, checking from slot 01 upward.
     */
    private String selFavor01, selFavor02, selFavor03, selFavor04, selFavor05, selFavor06, selFavor07, selFavor08, selFavor09, selFavor10;
    /**
     * Address of the long-tapped slot; "" means the slot holds nothing, so no edit dialog is
     * opened for it.
     */
    private String selFavorNo;
    TypedArray distanceRange_int;
    TypedArray distanceInterval_int;
    RelativeLayout setLayout;
    int checkState = 0;
    boolean isSelect = false;
    boolean bSpinDistanceInterval = false;

    /**
     * Place of the last tapped slot, read fresh from storage in onClick and sent to MainActivity
     * as extras.
     */
    private String favorAddr = "";
    private String favorLat = "0";
    private String favorLon = "0";
    /**
     * Pending place waiting to be added. The fields are static, so they outlive a recreated
     * activity in the same process. A successful save clears the address to "", which marks that
     * nothing is left to add.
     */
    private static String addFavorAddr;
    private static String addFavorLat;
    private static String addFavorLon;

    /**
     * Binds the views and loads and draws the saved slots before any add attempt, because
     * addSelVal needs the loaded names to find a free slot.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_favor);

        context = this;

        Log.d("won", "FavorActivity onCreate~~~~~~~~~~~~~~~~~~~~~~");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        setLayout = (RelativeLayout)findViewById(R.id.relFavor);

        // Each button is made visible and wired to this activity for both tap and long tap; the
        // same pattern repeats for all ten slots.
        btnFavor01 = (Button) findViewById(R.id.btnFavor01); btnFavor01.setVisibility(View.VISIBLE);
        btnFavor01.setOnClickListener(this); btnFavor01.setOnLongClickListener(this);

        btnFavor02 = (Button) findViewById(R.id.btnFavor02); btnFavor02.setVisibility(View.VISIBLE);
        btnFavor02.setOnClickListener(this); btnFavor02.setOnLongClickListener(this);

        btnFavor03 = (Button) findViewById(R.id.btnFavor03); btnFavor03.setVisibility(View.VISIBLE);
        btnFavor03.setOnClickListener(this); btnFavor03.setOnLongClickListener(this);

        btnFavor04 = (Button) findViewById(R.id.btnFavor04); btnFavor04.setVisibility(View.VISIBLE);
        btnFavor04.setOnClickListener(this); btnFavor04.setOnLongClickListener(this);

        btnFavor05 = (Button) findViewById(R.id.btnFavor05); btnFavor05.setVisibility(View.VISIBLE);
        btnFavor05.setOnClickListener(this); btnFavor05.setOnLongClickListener(this);

        btnFavor06 = (Button) findViewById(R.id.btnFavor06); btnFavor06.setVisibility(View.VISIBLE);
        btnFavor06.setOnClickListener(this); btnFavor06.setOnLongClickListener(this);

        btnFavor07 = (Button) findViewById(R.id.btnFavor07); btnFavor07.setVisibility(View.VISIBLE);
        btnFavor07.setOnClickListener(this); btnFavor07.setOnLongClickListener(this);

        btnFavor08 = (Button) findViewById(R.id.btnFavor08); btnFavor08.setVisibility(View.VISIBLE);
        btnFavor08.setOnClickListener(this); btnFavor08.setOnLongClickListener(this);

        btnFavor09 = (Button) findViewById(R.id.btnFavor09); btnFavor09.setVisibility(View.VISIBLE);
        btnFavor09.setOnClickListener(this); btnFavor09.setOnLongClickListener(this);

        btnFavor10 = (Button) findViewById(R.id.btnFavor10); btnFavor10.setVisibility(View.VISIBLE);
        btnFavor10.setOnClickListener(this); btnFavor10.setOnLongClickListener(this);


        // Labels are only bound here; onLoad fills their text.
        textFavorAddr01 = (TextView) findViewById(R.id.textFavorAddr01);
        textFavorAddr02 = (TextView) findViewById(R.id.textFavorAddr02);
        textFavorAddr03 = (TextView) findViewById(R.id.textFavorAddr03);
        textFavorAddr04 = (TextView) findViewById(R.id.textFavorAddr04);
        textFavorAddr05 = (TextView) findViewById(R.id.textFavorAddr05);
        textFavorAddr06 = (TextView) findViewById(R.id.textFavorAddr06);
        textFavorAddr07 = (TextView) findViewById(R.id.textFavorAddr07);
        textFavorAddr08 = (TextView) findViewById(R.id.textFavorAddr08);
        textFavorAddr09 = (TextView) findViewById(R.id.textFavorAddr09);
        textFavorAddr10 = (TextView) findViewById(R.id.textFavorAddr10);

        // Order matters: the fields must be loaded before onLoad draws them and before addSelVal
        // inspects the names.
        loadPreferences();
        onLoad();

        // 추가할 위치 정보 가져오기
        Intent intent = getIntent();
        // A missing extra falls back to "" for the address and "0" for latitude and longitude.
        // These are the same values the check below treats as "nothing to add". A screen
        // recreated in the same process keeps the pending place, so one already saved is not
        // offered again.
        if (savedInstanceState == null || addFavorAddr == null) {
            addFavorAddr = ComUtil.nvl(intent.getStringExtra("favorAddr"), "");
            addFavorLat = ComUtil.nvl(intent.getStringExtra("favorLat"), "0");
            addFavorLon = ComUtil.nvl(intent.getStringExtra("favorLon"), "0");
        }

        // addSelVal runs first and flags the first free slot, so its "list is full" toast appears
        // whenever all ten names are set. The name dialog then opens only when the pending address
        // is not empty and neither coordinate is the string "0". Example: names in slots 01 and
        // 02, extras address "X", lat "37.5", lon "127.0": selFavor03 becomes "1" and the dialog
        // opens.
        if(addSelVal() && !"".equals(addFavorAddr) && !"0".equals(addFavorLat) && !"0".equals(addFavorLon))
            saveFavorName();

        // Installs the staggered entry animation on the children of the root layout.
        listViewAnimation(setLayout);
    }

    /**
     * Share and usage items open their own handlers, and the settings item is consumed with no
     * action. Any other item, including the up arrow enabled in onCreate, leaves the screen
     * through onBackPressed before the default handling runs.
     */
    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {

        boolean result = true;
        final int id = item.getItemId();

        if (id == R.id.menu_share) {
            onShare();
        } else if (id == R.id.menu_use) {
            onUse();
        } else if (id == R.id.action_settings) {

        } else {
            onBackPressed();
            result = super.onOptionsItemSelected(item);
        }

        return result;
    }

    /**
     * Shows an information dialog with the usage text and one button that only closes it.
     */
    public void onUse() {
        new AlertDialog.Builder(this)
                .setTitle(getString(R.string.use))
                .setMessage(getString(R.string.useDesc))
                .setNegativeButton(getString(R.string.btnOk), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .show();
    }

    /**
     * Sends the app description and a link as plain text through ACTION_SEND; startActivity is
     * called directly, with no chooser wrapped around the intent.
     */
    public void onShare() {
        Intent intentMenu = new Intent(Intent.ACTION_SEND)
                .setType("text/plain")
                .addCategory(Intent.CATEGORY_DEFAULT)
                .putExtra(Intent.EXTRA_SUBJECT, "도착알람")
                .putExtra(Intent.EXTRA_TITLE, getResources().getString(R.string.app_title))
                .putExtra(Intent.EXTRA_TEXT, getResources().getString(R.string.app_contents)+"\n link.example/share");

        startActivity(intentMenu);
    }

    /**
     * Only defers to the default back behaviour, which finishes this screen.
     */
    @Override
    public void onBackPressed() {

        super.onBackPressed();
    }

    /**
     * Adds the share and usage items from use_menu to the action bar.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.use_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    // 설정값 불러오기 Get Preferences
    private void loadPreferences() {

        // Each name passes through ComUtil.nvl with "" as the fallback; addSelVal and getSelVal
        // compare names and addresses against "" to tell free slots from used ones. Latitude and
        // longitude are not loaded here; onClick reads them on demand.
        sFavor01 = ComUtil.nvl(PreferUtil.loadPref(context, PreferUtil.sFavor01),"");
        sFavor02 = ComUtil.nvl(PreferUtil.loadPref(context, PreferUtil.sFavor02),"");
        sFavor03 = ComUtil.nvl(PreferUtil.loadPref(context, PreferUtil.sFavor03),"");
        sFavor04 = ComUtil.nvl(PreferUtil.loadPref(context, PreferUtil.sFavor04),"");
        sFavor05 = ComUtil.nvl(PreferUtil.loadPref(context, PreferUtil.sFavor05),"");
        sFavor06 = ComUtil.nvl(PreferUtil.loadPref(context, PreferUtil.sFavor06),"");
        sFavor07 = ComUtil.nvl(PreferUtil.loadPref(context, PreferUtil.sFavor07),"");
        sFavor08 = ComUtil.nvl(PreferUtil.loadPref(context, PreferUtil.sFavor08),"");
        sFavor09 = ComUtil.nvl(PreferUtil.loadPref(context, PreferUtil.sFavor09),"");
        sFavor10 = ComUtil.nvl(PreferUtil.loadPref(context, PreferUtil.sFavor10),"");

        favorAddr01 = ComUtil.nvl(PreferUtil.loadPref(context, PreferUtil.favorAddr01),"");
        favorAddr02 = ComUtil.nvl(PreferUtil.loadPref(context, PreferUtil.favorAddr02),"");
        favorAddr03 = ComUtil.nvl(PreferUtil.loadPref(context, PreferUtil.favorAddr03),"");
        favorAddr04 = ComUtil.nvl(PreferUtil.loadPref(context, PreferUtil.favorAddr04),"");
        favorAddr05 = ComUtil.nvl(PreferUtil.loadPref(context, PreferUtil.favorAddr05),"");
        favorAddr06 = ComUtil.nvl(PreferUtil.loadPref(context, PreferUtil.favorAddr06),"");
        favorAddr07 = ComUtil.nvl(PreferUtil.loadPref(context, PreferUtil.favorAddr07),"");
        favorAddr08 = ComUtil.nvl(PreferUtil.loadPref(context, PreferUtil.favorAddr08),"");
        favorAddr09 = ComUtil.nvl(PreferUtil.loadPref(context, PreferUtil.favorAddr09),"");
        favorAddr10 = ComUtil.nvl(PreferUtil.loadPref(context, PreferUtil.favorAddr10),"");
    }

    /**
     * Copies the loaded names onto the buttons and the addresses onto the labels. It is called
     * after every load, so the screen always matches what was last read from storage.
     */
    private void onLoad() {
        // 저장된 이름과 주소 표시
        btnFavor01.setText(sFavor01);
        btnFavor02.setText(sFavor02);
        btnFavor03.setText(sFavor03);
        btnFavor04.setText(sFavor04);
        btnFavor05.setText(sFavor05);
        btnFavor06.setText(sFavor06);
        btnFavor07.setText(sFavor07);
        btnFavor08.setText(sFavor08);
        btnFavor09.setText(sFavor09);
        btnFavor10.setText(sFavor10);

        textFavorAddr01.setText(favorAddr01);
        textFavorAddr02.setText(favorAddr02);
        textFavorAddr03.setText(favorAddr03);
        textFavorAddr04.setText(favorAddr04);
        textFavorAddr05.setText(favorAddr05);
        textFavorAddr06.setText(favorAddr06);
        textFavorAddr07.setText(favorAddr07);
        textFavorAddr08.setText(favorAddr08);
        textFavorAddr09.setText(favorAddr09);
        textFavorAddr10.setText(favorAddr10);
    }

    /**
     * Reads the tapped slot's address and coordinates straight from storage, since latitude and
     * longitude are not kept in fields. A missing coordinate falls back to "".
     */
    @Override
    public void onClick(View v) {

        if (v.getId() == R.id.btnFavor01) {
            favorAddr = ComUtil.nvl(PreferUtil.loadPref(context, PreferUtil.favorAddr01),"");
            favorLat = ComUtil.nvl(PreferUtil.loadPref(context, PreferUtil.favorLat01),"");
            favorLon = ComUtil.nvl(PreferUtil.loadPref(context, PreferUtil.favorLon01),"");
        } else if (v.getId() == R.id.btnFavor02) {
            favorAddr = ComUtil.nvl(PreferUtil.loadPref(context, PreferUtil.favorAddr02),"");
            favorLat = ComUtil.nvl(PreferUtil.loadPref(context, PreferUtil.favorLat02),"");
            favorLon = ComUtil.nvl(PreferUtil.loadPref(context, PreferUtil.favorLon02),"");
        } else if (v.getId() == R.id.btnFavor03) {
            favorAddr = ComUtil.nvl(PreferUtil.loadPref(context, PreferUtil.favorAddr03),"");
            favorLat = ComUtil.nvl(PreferUtil.loadPref(context, PreferUtil.favorLat03),"");
            favorLon = ComUtil.nvl(PreferUtil.loadPref(context, PreferUtil.favorLon03),"");
        } else if (v.getId() == R.id.btnFavor04) {
            favorAddr = ComUtil.nvl(PreferUtil.loadPref(context, PreferUtil.favorAddr04),"");
            favorLat = ComUtil.nvl(PreferUtil.loadPref(context, PreferUtil.favorLat04),"");
            favorLon = ComUtil.nvl(PreferUtil.loadPref(context, PreferUtil.favorLon04),"");
        } else if (v.getId() == R.id.btnFavor05) {
            favorAddr = ComUtil.nvl(PreferUtil.loadPref(context, PreferUtil.favorAddr05),"");
            favorLat = ComUtil.nvl(PreferUtil.loadPref(context, PreferUtil.favorLat05),"");
            favorLon = ComUtil.nvl(PreferUtil.loadPref(context, PreferUtil.favorLon05),"");
        } else if (v.getId() == R.id.btnFavor06) {
            favorAddr = ComUtil.nvl(PreferUtil.loadPref(context, PreferUtil.favorAddr06),"");
            favorLat = ComUtil.nvl(PreferUtil.loadPref(context, PreferUtil.favorLat06),"");
            favorLon = ComUtil.nvl(PreferUtil.loadPref(context, PreferUtil.favorLon06),"");
        } else if (v.getId() == R.id.btnFavor07) {
            favorAddr = ComUtil.nvl(PreferUtil.loadPref(context, PreferUtil.favorAddr07),"");
            favorLat = ComUtil.nvl(PreferUtil.loadPref(context, PreferUtil.favorLat07),"");
            favorLon = ComUtil.nvl(PreferUtil.loadPref(context, PreferUtil.favorLon07),"");
        } else if (v.getId() == R.id.btnFavor08) {
            favorAddr = ComUtil.nvl(PreferUtil.loadPref(context, PreferUtil.favorAddr08),"");
            favorLat = ComUtil.nvl(PreferUtil.loadPref(context, PreferUtil.favorLat08),"");
            favorLon = ComUtil.nvl(PreferUtil.loadPref(context, PreferUtil.favorLon08),"");
        } else if (v.getId() == R.id.btnFavor09) {
            favorAddr = ComUtil.nvl(PreferUtil.loadPref(context, PreferUtil.favorAddr09),"");
            favorLat = ComUtil.nvl(PreferUtil.loadPref(context, PreferUtil.favorLat09),"");
            favorLon = ComUtil.nvl(PreferUtil.loadPref(context, PreferUtil.favorLon09),"");
        } else if (v.getId() == R.id.btnFavor10) {
            favorAddr = ComUtil.nvl(PreferUtil.loadPref(context, PreferUtil.favorAddr10),"");
            favorLat = ComUtil.nvl(PreferUtil.loadPref(context, PreferUtil.favorLat10),"");
            favorLon = ComUtil.nvl(PreferUtil.loadPref(context, PreferUtil.favorLon10),"");
        }

        // An empty address means the slot is unused, so the tap does nothing.
        if (!"".equals(favorAddr)) {
            Toast.makeText(this, getString(R.string.goFavorTarget), Toast.LENGTH_SHORT).show();

            Intent intent = new Intent(this, MainActivity.class);
            // With CLEAR_TOP and SINGLE_TOP, an existing MainActivity in the task is brought to
            // the front and the activities above it are finished. It gets these extras through
            // onNewIntent instead of a new instance being created.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                    |Intent.FLAG_ACTIVITY_SINGLE_TOP);
            // These are the same extra keys onCreate reads when a place is passed in to be added.
            intent.putExtra("favorAddr", favorAddr);
            intent.putExtra("favorLat", favorLat);
            intent.putExtra("favorLon", favorLon);
            startActivity(intent);
        }
    }

    /**
     * Asks for a name for the pending place and stores it in the slot flagged by addSelVal. The
     * caller must have run addSelVal just before, or no slot is flagged and nothing is written.
     */
    private void saveFavorName() {

        LinearLayout linear = (LinearLayout) View.inflate(this, R.layout.dialog_favor, null);

        new AlertDialog.Builder(this)

                .setTitle(getString(R.string.alertFavorSave)).setView(linear).setPositiveButton(getString(R.string.btnSave), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {

                        // The EditText is looked up through the dialog, which hosts the inflated
                        // dialog_favor layout as its content.
                        EditText nameEt = (EditText) ((AlertDialog) dialog).findViewById(R.id.dialog_editFavorName);

                        // With an empty name nothing is saved, but the dialog still closes;
                        // addFavorAddr stays set, so a later delete offers the same place again.
                        if (nameEt.getText().length() > 0) {
                            // 이름 설정 처리

                            savePreferences(nameEt.getText().toString());
                            // 키보드 내리기
                            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                            // Hides the soft keyboard that the name field opened, using the
                            // field's window token.
                            imm.hideSoftInputFromWindow(nameEt.getWindowToken(), 0);
                            // Clearing the pending address stops delPreferences from offering the
                            // stored place a second time.
                            addFavorAddr = "";

                        }
                    }
                }).setNegativeButton(getString(R.string.btnCancle), null).show();

    }

    /**
     * Renames the slot flagged by the last long tap; its address and coordinates stay as they are.
     */
    private void editFavorName() {

        LinearLayout linear = (LinearLayout) View.inflate(this, R.layout.dialog_favor, null);

        new AlertDialog.Builder(this)
                .setTitle(getString(R.string.alertFavorUpdate))
                .setView(linear)
                .setPositiveButton(getString(R.string.btnSave), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {

                        EditText nameEt = (EditText) ((AlertDialog) dialog).findViewById(R.id.dialog_editFavorName);

                        // Empty input leaves the old name in place.
                        if (nameEt.getText().length() > 0) {

                            // 이름 설정 처리
                            editPreferences(nameEt.getText().toString());
                            // 키보드 내리기
                            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                            imm.hideSoftInputFromWindow(nameEt.getWindowToken(), 0);
                        }
                    }
                }).setNegativeButton(getString(R.string.btnCancle), null).show();
    }

    /**
     * Resets the flags, marks the pressed slot, and opens the edit dialog only if that slot holds
     * an address. Returning true consumes the long press, so the tap handler does not also fire
     * and jump to MainActivity.
     */
    @Override
    public boolean onLongClick(View v) {

        setSelInit();
        getSelVal(v.getId());

        if(!"".equals(selFavorNo))
            editAlert();

        return true;
    }

    /**
     * 정보 수정 및 삭제
     */
    public void editAlert() {

        // Three-button dialog: delete and rename both act on the flags that onLongClick set just
        // before it.
        new AlertDialog.Builder(this)
                .setTitle(getString(R.string.btnAlert))
                .setMessage(getString(R.string.alertFavorDelUpdate))

                .setPositiveButton(getString(R.string.btnDelete), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Removes the selected slot, moves later slots up, and may offer the
                        // pending place again.
                        delPreferences();
                    }
                })

                .setNeutralButton(getString(R.string.btnUpdate), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Opens the rename dialog for the same flagged slot.
                        editFavorName();
                    }
                })

                .setNegativeButton(getString(R.string.btnCancle), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .show();
    }

    /**
     * Resets every flag to "0", so an earlier selection cannot leak into the next write.
     */
    public void setSelInit() {
        selFavor01 = "0"; selFavor02 = "0"; selFavor03 = "0"; selFavor04 = "0"; selFavor05 = "0";
        selFavor06 = "0"; selFavor07 = "0"; selFavor08 = "0"; selFavor09 = "0"; selFavor10 = "0";
    }

    /**
     * Marks the slot whose button id matches and records that slot's address in selFavorNo. An id
     * that matches no button leaves every flag at "0" and selFavorNo unchanged.
     */
    public void getSelVal(int val) {
        if(val == R.id.btnFavor01) {
            selFavor01 = "1"; selFavorNo = favorAddr01;
        } else if(val == R.id.btnFavor02) {
            selFavor02 = "1"; selFavorNo = favorAddr02;
        } else if(val == R.id.btnFavor03) {
            selFavor03 = "1"; selFavorNo = favorAddr03;
        } else if(val == R.id.btnFavor04) {
            selFavor04 = "1"; selFavorNo = favorAddr04;
        } else if(val == R.id.btnFavor05) {
            selFavor05 = "1"; selFavorNo = favorAddr05;
        } else if(val == R.id.btnFavor06) {
            selFavor06 = "1"; selFavorNo = favorAddr06;
        } else if(val == R.id.btnFavor07) {
            selFavor07 = "1"; selFavorNo = favorAddr07;
        } else if(val == R.id.btnFavor08) {
            selFavor08 = "1"; selFavorNo = favorAddr08;
        } else if(val == R.id.btnFavor09) {
            selFavor09 = "1"; selFavorNo = favorAddr09;
        } else if(val == R.id.btnFavor10) {
            selFavor10 = "1"; selFavorNo = favorAddr10;
        }
    }

    /**
     * Flags the first slot whose name is empty and returns true. Example: names set in slots 01 to
     * 04 and slot 05 empty gives selFavor05 = "1". With all ten names set, no flag is raised, a
     * toast tells the user, and the result is false.
     */
    public boolean addSelVal() {
        setSelInit();
        boolean isAddOk = true;

        if("".equals(sFavor01)) {
            selFavor01 = "1";
        } else if("".equals(sFavor02)) {
            selFavor02 = "1";
        } else if("".equals(sFavor03)) {
            selFavor03 = "1";
        } else if("".equals(sFavor04)) {
            selFavor04 = "1";
        } else if("".equals(sFavor05)) {
            selFavor05 = "1";
        } else if("".equals(sFavor06)) {
            selFavor06 = "1";
        } else if("".equals(sFavor07)) {
            selFavor07 = "1";
        } else if("".equals(sFavor08)) {
            selFavor08 = "1";
        } else if("".equals(sFavor09)) {
            selFavor09 = "1";
        } else if("".equals(sFavor10)) {
            selFavor10 = "1";
        } else {
            Toast.makeText(context, getString(R.string.favorAdd10), Toast.LENGTH_LONG).show();
            isAddOk = false;
        }

        return isAddOk;
    }

    // 저장메모 설정값 저장
    // Set Preferences
    private void savePreferences(String favorName) {

        // Writes the name and the pending address and coordinates into the flagged slot. With no
        // flag set, nothing is written, but the reload below still runs.
        if ("1".equals(selFavor01)) {
            PreferUtil.savePref(context, PreferUtil.sFavor01, favorName);
            PreferUtil.savePref(context, PreferUtil.favorAddr01, addFavorAddr);
            PreferUtil.savePref(context, PreferUtil.favorLat01, addFavorLat);
            PreferUtil.savePref(context, PreferUtil.favorLon01, addFavorLon);
        } else if ("1".equals(selFavor02)) {
            PreferUtil.savePref(context, PreferUtil.sFavor02, favorName);
            PreferUtil.savePref(context, PreferUtil.favorAddr02, addFavorAddr);
            PreferUtil.savePref(context, PreferUtil.favorLat02, addFavorLat);
            PreferUtil.savePref(context, PreferUtil.favorLon02, addFavorLon);
        } else if ("1".equals(selFavor03)) {
            PreferUtil.savePref(context, PreferUtil.sFavor03, favorName);
            PreferUtil.savePref(context, PreferUtil.favorAddr03, addFavorAddr);
            PreferUtil.savePref(context, PreferUtil.favorLat03, addFavorLat);
            PreferUtil.savePref(context, PreferUtil.favorLon03, addFavorLon);
        } else if ("1".equals(selFavor04)) {
            PreferUtil.savePref(context, PreferUtil.sFavor04, favorName);
            PreferUtil.savePref(context, PreferUtil.favorAddr04, addFavorAddr);
            PreferUtil.savePref(context, PreferUtil.favorLat04, addFavorLat);
            PreferUtil.savePref(context, PreferUtil.favorLon04, addFavorLon);
        } else if ("1".equals(selFavor05)) {
            PreferUtil.savePref(context, PreferUtil.sFavor05, favorName);
            PreferUtil.savePref(context, PreferUtil.favorAddr05, addFavorAddr);
            PreferUtil.savePref(context, PreferUtil.favorLat05, addFavorLat);
            PreferUtil.savePref(context, PreferUtil.favorLon05, addFavorLon);
        } else if ("1".equals(selFavor06)) {
            PreferUtil.savePref(context, PreferUtil.sFavor06, favorName);
            PreferUtil.savePref(context, PreferUtil.favorAddr06, addFavorAddr);
            PreferUtil.savePref(context, PreferUtil.favorLat06, addFavorLat);
            PreferUtil.savePref(context, PreferUtil.favorLon06, addFavorLon);
        } else if ("1".equals(selFavor07)) {
            PreferUtil.savePref(context, PreferUtil.sFavor07, favorName);
            PreferUtil.savePref(context, PreferUtil.favorAddr07, addFavorAddr);
            PreferUtil.savePref(context, PreferUtil.favorLat07, addFavorLat);
            PreferUtil.savePref(context, PreferUtil.favorLon07, addFavorLon);
        } else if ("1".equals(selFavor08)) {
            PreferUtil.savePref(context, PreferUtil.sFavor08, favorName);
            PreferUtil.savePref(context, PreferUtil.favorAddr08, addFavorAddr);
            PreferUtil.savePref(context, PreferUtil.favorLat08, addFavorLat);
            PreferUtil.savePref(context, PreferUtil.favorLon08, addFavorLon);
        } else if ("1".equals(selFavor09)) {
            PreferUtil.savePref(context, PreferUtil.sFavor09, favorName);
            PreferUtil.savePref(context, PreferUtil.favorAddr09, addFavorAddr);
            PreferUtil.savePref(context, PreferUtil.favorLat09, addFavorLat);
            PreferUtil.savePref(context, PreferUtil.favorLon09, addFavorLon);
        } else if ("1".equals(selFavor10)) {
            PreferUtil.savePref(context, PreferUtil.sFavor10, favorName);
            PreferUtil.savePref(context, PreferUtil.favorAddr10, addFavorAddr);
            PreferUtil.savePref(context, PreferUtil.favorLat10, addFavorLat);
            PreferUtil.savePref(context, PreferUtil.favorLon10, addFavorLon);
        }

        // An empty name would remove the slot again by moving the later slots up.
        if("".equals(favorName)) delPreferences();

        // Reloads from storage and redraws, so the buttons show what was actually stored.
        loadPreferences();
        onLoad();
    }

    // 저장메모 이름 수정
    // Set Preferences
    private void editPreferences(String favorName) {

        // Changes only the name key of the flagged slot.
        if ("1".equals(selFavor01)) {
            PreferUtil.savePref(context, PreferUtil.sFavor01, favorName);
        } else if ("1".equals(selFavor02)) {
            PreferUtil.savePref(context, PreferUtil.sFavor02, favorName);
        } else if ("1".equals(selFavor03)) {
            PreferUtil.savePref(context, PreferUtil.sFavor03, favorName);
        } else if ("1".equals(selFavor04)) {
            PreferUtil.savePref(context, PreferUtil.sFavor04, favorName);
        } else if ("1".equals(selFavor05)) {
            PreferUtil.savePref(context, PreferUtil.sFavor05, favorName);
        } else if ("1".equals(selFavor06)) {
            PreferUtil.savePref(context, PreferUtil.sFavor06, favorName);
        } else if ("1".equals(selFavor07)) {
            PreferUtil.savePref(context, PreferUtil.sFavor07, favorName);
        } else if ("1".equals(selFavor08)) {
            PreferUtil.savePref(context, PreferUtil.sFavor08, favorName);
        } else if ("1".equals(selFavor09)) {
            PreferUtil.savePref(context, PreferUtil.sFavor09, favorName);
        } else if ("1".equals(selFavor10)) {
            PreferUtil.savePref(context, PreferUtil.sFavor10, favorName);
        }

        // As in savePreferences, an empty name would remove the slot instead of renaming it.
        if("".equals(favorName)) delPreferences();

        loadPreferences();
        onLoad();
    }

    /**
     * Shifts the name, address, latitude and longitude keys with the same flags, so each slot's
     * four values stay together in their new position.
     */
    private void delPreferences() {
        // 선택 항목 삭제 후 뒤 항목을 앞으로 당김
        delFavor("name");
        delFavor("addr");
        delFavor("lat");
        delFavor("lon");

        // Reload before the add check, because addSelVal must see the names after the shift to
        // pick the right free slot.
        loadPreferences();
        onLoad();

        // 신규 저장
        if(!"".equals(addFavorAddr) && addSelVal()) saveFavorName();
    }

    /**
     * The gubun argument picks one key family: "name", "addr", "lat" or "lon". The ten num
     * variables then hold that family's keys in slot order, so one shifting routine serves all
     * four families.
     */
    private void delFavor(String gubun) {

        String num01 = "";
        String num02 = "";
        String num03 = "";
        String num04 = "";
        String num05 = "";
        String num06 = "";
        String num07 = "";
        String num08 = "";
        String num09 = "";
        String num10 = "";

        if("name".equals(gubun)) {
            num01 = PreferUtil.sFavor01; num02 = PreferUtil.sFavor02; num03 = PreferUtil.sFavor03; num04 = PreferUtil.sFavor04; num05 = PreferUtil.sFavor05;
            num06 = PreferUtil.sFavor06; num07 = PreferUtil.sFavor07; num08 = PreferUtil.sFavor08; num09 = PreferUtil.sFavor09; num10 = PreferUtil.sFavor10;
        } else if("addr".equals(gubun)) {
            num01 = PreferUtil.favorAddr01; num02 = PreferUtil.favorAddr02; num03 = PreferUtil.favorAddr03; num04 = PreferUtil.favorAddr04; num05 = PreferUtil.favorAddr05;
            num06 = PreferUtil.favorAddr06; num07 = PreferUtil.favorAddr07; num08 = PreferUtil.favorAddr08; num09 = PreferUtil.favorAddr09; num10 = PreferUtil.favorAddr10;
        } else if("lat".equals(gubun)) {
            num01 = PreferUtil.favorLat01; num02 = PreferUtil.favorLat02; num03 = PreferUtil.favorLat03; num04 = PreferUtil.favorLat04; num05 = PreferUtil.favorLat05;
            num06 = PreferUtil.favorLat06; num07 = PreferUtil.favorLat07; num08 = PreferUtil.favorLat08; num09 = PreferUtil.favorLat09; num10 = PreferUtil.favorLat10;
        } else if("lon".equals(gubun)) {
            num01 = PreferUtil.favorLon01; num02 = PreferUtil.favorLon02; num03 = PreferUtil.favorLon03; num04 = PreferUtil.favorLon04; num05 = PreferUtil.favorLon05;
            num06 = PreferUtil.favorLon06; num07 = PreferUtil.favorLon07; num08 = PreferUtil.favorLon08; num09 = PreferUtil.favorLon09; num10 = PreferUtil.favorLon10;
        }

        // Copies from low to high, so each slot is read before it is overwritten. Example: flag on
        // 03 gives 03 ← 04, 04 ← 05, up to 09 ← 10, and 10 becomes "". With no flag set, nothing
        // changes.
        if ("1".equals(selFavor01)) {
            PreferUtil.savePref(context, num01, PreferUtil.loadPref(context, num02));
            PreferUtil.savePref(context, num02, PreferUtil.loadPref(context, num03));
            PreferUtil.savePref(context, num03, PreferUtil.loadPref(context, num04));
            PreferUtil.savePref(context, num04, PreferUtil.loadPref(context, num05));
            PreferUtil.savePref(context, num05, PreferUtil.loadPref(context, num06));
            PreferUtil.savePref(context, num06, PreferUtil.loadPref(context, num07));
            PreferUtil.savePref(context, num07, PreferUtil.loadPref(context, num08));
            PreferUtil.savePref(context, num08, PreferUtil.loadPref(context, num09));
            PreferUtil.savePref(context, num09, PreferUtil.loadPref(context, num10));
            PreferUtil.savePref(context, num10, "");
        } else if ("1".equals(selFavor02)) {
            PreferUtil.savePref(context, num02, PreferUtil.loadPref(context, num03));
            PreferUtil.savePref(context, num03, PreferUtil.loadPref(context, num04));
            PreferUtil.savePref(context, num04, PreferUtil.loadPref(context, num05));
            PreferUtil.savePref(context, num05, PreferUtil.loadPref(context, num06));
            PreferUtil.savePref(context, num06, PreferUtil.loadPref(context, num07));
            PreferUtil.savePref(context, num07, PreferUtil.loadPref(context, num08));
            PreferUtil.savePref(context, num08, PreferUtil.loadPref(context, num09));
            PreferUtil.savePref(context, num09, PreferUtil.loadPref(context, num10));
            PreferUtil.savePref(context, num10, "");
        } else if ("1".equals(selFavor03)) {
            PreferUtil.savePref(context, num03, PreferUtil.loadPref(context, num04));
            PreferUtil.savePref(context, num04, PreferUtil.loadPref(context, num05));
            PreferUtil.savePref(context, num05, PreferUtil.loadPref(context, num06));
            PreferUtil.savePref(context, num06, PreferUtil.loadPref(context, num07));
            PreferUtil.savePref(context, num07, PreferUtil.loadPref(context, num08));
            PreferUtil.savePref(context, num08, PreferUtil.loadPref(context, num09));
            PreferUtil.savePref(context, num09, PreferUtil.loadPref(context, num10));
            PreferUtil.savePref(context, num10, "");
        } else if ("1".equals(selFavor04)) {
            PreferUtil.savePref(context, num04, PreferUtil.loadPref(context, num05));
            PreferUtil.savePref(context, num05, PreferUtil.loadPref(context, num06));
            PreferUtil.savePref(context, num06, PreferUtil.loadPref(context, num07));
            PreferUtil.savePref(context, num07, PreferUtil.loadPref(context, num08));
            PreferUtil.savePref(context, num08, PreferUtil.loadPref(context, num09));
            PreferUtil.savePref(context, num09, PreferUtil.loadPref(context, num10));
            PreferUtil.savePref(context, num10, "");
        } else if ("1".equals(selFavor05)) {
            PreferUtil.savePref(context, num05, PreferUtil.loadPref(context, num06));
            PreferUtil.savePref(context, num06, PreferUtil.loadPref(context, num07));
            PreferUtil.savePref(context, num07, PreferUtil.loadPref(context, num08));
            PreferUtil.savePref(context, num08, PreferUtil.loadPref(context, num09));
            PreferUtil.savePref(context, num09, PreferUtil.loadPref(context, num10));
            PreferUtil.savePref(context, num10, "");
        } else if ("1".equals(selFavor06)) {
            PreferUtil.savePref(context, num06, PreferUtil.loadPref(context, num07));
            PreferUtil.savePref(context, num07, PreferUtil.loadPref(context, num08));
            PreferUtil.savePref(context, num08, PreferUtil.loadPref(context, num09));
            PreferUtil.savePref(context, num09, PreferUtil.loadPref(context, num10));
            PreferUtil.savePref(context, num10, "");
        } else if ("1".equals(selFavor07)) {
            PreferUtil.savePref(context, num07, PreferUtil.loadPref(context, num08));
            PreferUtil.savePref(context, num08, PreferUtil.loadPref(context, num09));
            PreferUtil.savePref(context, num09, PreferUtil.loadPref(context, num10));
            PreferUtil.savePref(context, num10, "");
        }  else if ("1".equals(selFavor08)) {
            PreferUtil.savePref(context, num08, PreferUtil.loadPref(context, num09));
            PreferUtil.savePref(context, num09, PreferUtil.loadPref(context, num10));
            PreferUtil.savePref(context, num10, "");
        } else if ("1".equals(selFavor09)) {
            PreferUtil.savePref(context, num09, PreferUtil.loadPref(context, num10));
            PreferUtil.savePref(context, num10, "");
        } else if ("1".equals(selFavor10)) {
            // The last slot has no successor, so it is only cleared.
            PreferUtil.savePref(context, num10, "");
        }
    }

    /**
     * Builds an animation in which each child fades in over 70 ms while sliding down from one of
     * its own heights above its place over 120 ms. AnimationSet(true) makes both parts share one
     * interpolator. The 0.5 delay starts each child half an animation duration after the one
     * before it.
     */
    private void listViewAnimation(RelativeLayout layout) {
        AnimationSet animSet = new AnimationSet(true);
        Animation animation = new AlphaAnimation(0.0f, 1.0f);
        animation.setDuration(70);
        animSet.addAnimation(animation);
        animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF,
                -1.0f, Animation.RELATIVE_TO_SELF, 0.0f);
        animation.setDuration(120);
        animSet.addAnimation(animation);
        LayoutAnimationController controller = new LayoutAnimationController(animSet, 0.5f);
        layout.setLayoutAnimation(controller);
    }
}
