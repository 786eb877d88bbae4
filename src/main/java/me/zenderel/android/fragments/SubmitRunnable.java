/*
 * Gathers the profile form from the fragment, uploads it through uploadProfile, and reports the
 * result to messageHandler as message 1 on success or 2 on failure. The photo file is sent only
 * when photoChanged is set; otherwise null is passed.
 */
package me.zenderel.android.fragments;

import java.io.File;

import me.zenderel.android.R;

final class SubmitRunnable implements Runnable {
    final SubmitClickListener submitter;
    SubmitRunnable(SubmitClickListener s) {
        submitter = s;
    }
    @Override
    public void run() {
        File userPhoto = null;
        if (submitter.fragment.photoChanged) {
            userPhoto = submitter.fragment.tempPhotoFile;
        }
        String userName = submitter.fragment.nameInput.getText().toString();
        // Only the gender_male button maps to the first label. Any other id, including -1 when no
        // button is checked, maps to the second.
        String gender = (submitter.fragment.genderGroup.getCheckedRadioButtonId() == R.id.gender_male) ?
                "男" : "女";
        // The city is sent as the decimal string of the code of the city at the spinner's selected
        // position.
        String city = String.valueOf(
                submitter.fragment.cities.get(submitter.fragment.citySpinner.getSelectedItemPosition()).code);
        String resume = submitter.fragment.descriptionInput.getText().toString();
        boolean done = submitter.fragment.uploadProfile(userPhoto, userName, gender, city, resume);
        if (done) {
            submitter.fragment.messageHandler.sendEmptyMessage(1);
        } else {
            submitter.fragment.messageHandler.sendEmptyMessage(2);
        }
    }
}
