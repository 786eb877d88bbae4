/*
 * Shows or hides the charge value field in the album editor as the charge type spinner changes.
 */
package me.zenderel.android;

import android.view.View;
import android.widget.AdapterView;

class ChargeTypeSelectListener implements AdapterView.OnItemSelectedListener {
    final AlbumEditActivity activity;

    ChargeTypeSelectListener(AlbumEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
        // Index 3 hides the value field and clears it first, so no leftover amount stays in the
        // hidden field. Any other index shows the field again.
        if (i == 3) {
            activity.chargeValueEdit.setText("");
            activity.chargeValueEdit.setVisibility(View.INVISIBLE);
            return;
        }
        activity.chargeValueEdit.setVisibility(View.VISIBLE);
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {}
}
