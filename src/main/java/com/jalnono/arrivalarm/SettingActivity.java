/*
 * Shows the stored alarm settings on four drop-down lists, six on/off switches and a phone-number
 * field, and writes every control back to the preferences when the screen pauses. onCreate fills
 * each control through setSpinner or setSwitch, which read the stored value by its PreferUtil key.
 * onPause stores the current state under the same keys, so the keys used in the two methods must
 * stay paired.
 */
package com.jalnono.arrivalarm;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.view.MenuItem;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Switch;

/**
 * 설정화면
 * Each list stores the chosen position's index into its PreferUtil *_seq list, each switch "1" or
 * "0", all as strings; MainActivity.loadPreferences reads them on its next resume.
 */
public class SettingActivity extends ActionBarActivity {

    /**
     * Set to this activity in onCreate and passed to every PreferUtil load and save call.
     */
    Context context;
    /**
     * Kept as fields because onPause reads their state after onCreate has filled them.
     */
    Spinner spinDistanceInterval, spinDistanceRange, spinAutoFinsh, spinSmsInterval;
    Switch swVibrate, swSound, swFlash, swSmsYn, swShowTrack, swViewRate;
    EditText editPhoneNo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before setSpinner, setSwitch and findViewById look up their
        // views, or the lookups return null.
        setContentView(R.layout.activity_setting);

        // Assigned before the helper calls below, which read preferences through this field.
        context = this;
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // 저장된 설정값 표시
        spinDistanceInterval = setSpinner(R.id.distanceInterval, PreferUtil.distanceInterval_seq, R.string.unitSec, PreferUtil.distanceInterval);
        spinDistanceRange = setSpinner(R.id.distanceRange, PreferUtil.distanceRange_seq, R.string.unitMeter, PreferUtil.distanceRange);
        spinAutoFinsh = setSpinner(R.id.autoFinsh, PreferUtil.autoFinsh_seq, R.string.unitMin, PreferUtil.autoFinsh);
        spinSmsInterval = setSpinner(R.id.smsInterval, PreferUtil.smsInterval_seq, R.string.unitMin, PreferUtil.smsInterval);

        swVibrate = setSwitch(R.id.vibrate, PreferUtil.vibrate);
        swSound = setSwitch(R.id.sound, PreferUtil.sound);
        swFlash = setSwitch(R.id.flash, PreferUtil.flash);
        swSmsYn = setSwitch(R.id.smsYn, PreferUtil.smsYn);
        swShowTrack = setSwitch(R.id.showTrack, PreferUtil.showTrack);
        swViewRate = setSwitch(R.id.viewRate, PreferUtil.viewRate);

        editPhoneNo = (EditText) findViewById(R.id.phoneNo);
        editPhoneNo.setText(PreferUtil.loadPref(context, PreferUtil.phoneNo));
    }

    /**
     * Builds one label per entry of seq by formatting that value into the unit string, so a list
     * position equals the index into seq that onPause stores.
     */
    private Spinner setSpinner(int id, int[] seq, int unit, String key) {
        String[] labels = new String[seq.length];
        for (int i = 0; i < seq.length; i++) {
            labels[i] = getString(unit, seq[i]);
        }
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, labels);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        Spinner spinner = (Spinner) findViewById(id);
        spinner.setAdapter(adapter);
        // A missing or empty stored value falls back to "0", the first entry; a stored value that
        // is not a number makes parseInt throw.
        spinner.setSelection(Integer.parseInt(ComUtil.nvl(PreferUtil.loadPref(context, key), "0")));
        return spinner;
    }

    /**
     * Checks the switch only when the stored text is exactly "1"; a missing or any other value
     * leaves it off, matching the "1" or "0" that onPause writes.
     */
    private Switch setSwitch(int id, String key) {
        Switch sw = (Switch) findViewById(id);
        sw.setChecked("1".equals(PreferUtil.loadPref(context, key)));
        return sw;
    }

    // 설정값 저장
    // Saved whenever the screen is left, so the values are stored before MainActivity resumes.
    @Override
    protected void onPause() {
        super.onPause();

        // Positions are stored, not the seq values they show, so reordering a seq array changes
        // the meaning of settings already stored.
        PreferUtil.savePref(context, PreferUtil.distanceInterval, String.valueOf(spinDistanceInterval.getSelectedItemPosition()));
        PreferUtil.savePref(context, PreferUtil.distanceRange, String.valueOf(spinDistanceRange.getSelectedItemPosition()));
        PreferUtil.savePref(context, PreferUtil.autoFinsh, String.valueOf(spinAutoFinsh.getSelectedItemPosition()));
        PreferUtil.savePref(context, PreferUtil.smsInterval, String.valueOf(spinSmsInterval.getSelectedItemPosition()));

        PreferUtil.savePref(context, PreferUtil.vibrate, swVibrate.isChecked() ? "1" : "0");
        PreferUtil.savePref(context, PreferUtil.sound, swSound.isChecked() ? "1" : "0");
        PreferUtil.savePref(context, PreferUtil.flash, swFlash.isChecked() ? "1" : "0");
        PreferUtil.savePref(context, PreferUtil.smsYn, swSmsYn.isChecked() ? "1" : "0");
        PreferUtil.savePref(context, PreferUtil.showTrack, swShowTrack.isChecked() ? "1" : "0");
        PreferUtil.savePref(context, PreferUtil.viewRate, swViewRate.isChecked() ? "1" : "0");

        // The phone number is stored as typed, including an empty string when the field is
        // cleared.
        PreferUtil.savePref(context, PreferUtil.phoneNo, editPhoneNo.getText().toString());
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The Up arrow enabled in onCreate closes this screen.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
