/*
 * Registration screen fragment. onCreateView inflates the register layout, looks up its inputs and
 * attaches touch, click, focus and text listeners, each built with this fragment. State such as
 * the progress flags, the countdown, the saved cellphone and the chosen role is kept in
 * package-private fields that those helpers, given this fragment, can reach. onDetach drops the
 * listener and cancels any countdown timer so that no tick runs after the fragment has left its
 * activity.
 */
package me.zenderel.android.fragments;

import android.app.Activity;
import android.app.Fragment;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.Timer;

import me.zenderel.android.R;

/**
 * The registration page that consists of
 * a container layout with a register form.
 */


public class RegisterInitFragment extends Fragment {

    /**
     * Cleared in onDetach.
     */
    private RegisterListener listener;

    private final int firstState = 1;
    private final int secondState = 2;
    private final int thirdState = 1;
    private final int fourthState = 2;
    private final int fifthState = 3;
    private final int sixthState = 4;
    private final int seventhState = 5;
    /**
     * Progress flags for the form, each starting false.
     */
    boolean cellphoneVerified = false;
    boolean codeSent = false;
    boolean submitting = false;
    EditText verificationCodeInput, cellphoneInput, firstPasswordInput, secondPasswordInput;
    Button sendCodeButton;
    /**
     * Start value for the countdown, in seconds.
     */
    int countdownSeconds = 60;
    /**
     * Null until a countdown is started, which is why onDetach checks it.
     */
    Timer countdownTimer;
    /**
     * Created with this fragment when the fragment is constructed, so messages it handles can
     * reach the fragment's fields.
     */
    Handler registerHandler = new RegisterHandler(this);
    String savedCellphone;
    boolean agreementAccepted = false;
    CheckBox agreementCheckBox = null;
    TextView customerTypeView = null;
    TextView photographerTypeView = null;
    LinearLayout contentLayout = null;
    RelativeLayout submittingLayout = null;
    /**
     * Role chosen on the form, starting at 1 until a role label is touched.
     */
    int selectedRole = 1;

    public RegisterInitFragment() {
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        View viewLayout = inflater.inflate(R.layout.fragment_register, container, false);
        agreementCheckBox = (CheckBox) viewLayout.findViewById(R.id.check_agreement);
        customerTypeView = (TextView) viewLayout.findViewById(R.id.i_am_customer);
        photographerTypeView = (TextView) viewLayout.findViewById(R.id.i_am_photographer);

        // The agreement text and both role labels get touch listeners, each holding this fragment.
        viewLayout.findViewById(R.id.check_text1).setOnTouchListener(new AgreementToggleTouchListener(this));
        customerTypeView.setOnTouchListener(new CustomerRoleTouchListener(this));
        photographerTypeView.setOnTouchListener(new PhotographerRoleTouchListener(this));

        ((Button) viewLayout.findViewById(R.id.register_button)).setOnClickListener(
                new RegisterSubmitListener(this));

        cellphoneInput = (EditText) viewLayout.findViewById(R.id.cellphone);
        verificationCodeInput = (EditText) viewLayout.findViewById(R.id.verification_code);
        sendCodeButton = (Button) viewLayout.findViewById(R.id.verification_send);

        // The cellphone field reacts both to losing or gaining focus and to each text change.
        cellphoneInput.setOnFocusChangeListener(new PhoneFocusListener(this));
        cellphoneInput.addTextChangedListener(new PhoneTextWatcher(this));
        sendCodeButton.setOnClickListener(new SendCodeClickListener(this));

        firstPasswordInput = (EditText) viewLayout.findViewById(R.id.first_password);
        secondPasswordInput = (EditText) viewLayout.findViewById(R.id.second_password);

        // The overlay is looked up here so submission code can show or hide it.
        submittingLayout = (RelativeLayout) viewLayout.findViewById(R.id.submitting_layout);
        return viewLayout;
    }


    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Dropped so nothing calls the host activity after detach.
        listener = null;
        if (countdownTimer != null) {
            // cancel stops future runs; purge then removes the cancelled tasks from the timer's
            // queue.
            countdownTimer.cancel();
            countdownTimer.purge();
        }
    }

    /**
     * Receives the result of a registration.
     */
    public interface RegisterListener {
        /**
         * Receives the new user's id, session id and phone number.
         */
        public void onRegistered(int userId, String sessionId, String phoneNum);
    }
}
