/*
 * Hosts the registration flow as fragments. The first step reports back through onRegistered,
 * which keeps the returned user id, cellphone and token, then swaps in the profile step. The
 * static start method packs the same three values into the launching intent under the keys
 * cellphone, token and id.
 */
package me.zenderel.android;

import android.app.Activity;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import me.zenderel.android.fragments.RegisterInitFragment;
import me.zenderel.android.fragments.UserInfoFragment;

public class RegisterActivity extends Activity implements
        RegisterInitFragment.RegisterListener,
        UserInfoFragment.ProfileListener {
    /**
     * Starts as an empty string rather than null until onRegistered replaces it.
     */
    private String cellphone = "";
    private int userId;
    private String token;
    private final int initStep = 1;
    private final int infoStep = 2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);

        findViewById(R.id.previous).setOnClickListener(new BackClickListener(this));
    }

    public static void start(Context from, String cellphone, String token, int userId) {
        Intent intent = new Intent(from, RegisterActivity.class);
        intent.putExtra("cellphone", cellphone);
        intent.putExtra("token", token);
        intent.putExtra("id", userId);
        from.startActivity(intent);
    }

    @Override
    public void onRegistered(int userId, String cellphone, String token) {
        this.cellphone = cellphone;
        this.userId = userId;
        this.token = token;

        // Show the next registration step.
        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        transaction.replace(R.id.fragment, new UserInfoFragment());
        // Putting the swap on the back stack lets back navigation return to the first step instead
        // of closing the activity.
        transaction.addToBackStack(null);
        transaction.commit();
    }

    public void onCancel() {

    }

    public void onProfileUpdated() {

    }
}
