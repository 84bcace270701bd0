/*
 * Submitting first runs a login check with PasswordChangeLoginHandler, which carries the typed
 * password. onChangePasswordSuccess and onChangePasswordFailed are the package-level entry points
 * for the outcome.
 */
package readnumber.login;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.EditText;
import android.widget.Toast;

import m.tri.readnumber.R;

// change-password form of the logged-in member
public class ChangePasswordActivity extends AppCompatActivity {

    Context context;
    private EditText passwordEdit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_password);
        context = this;
        passwordEdit = (EditText) findViewById(R.id.edtNewPassword);
        findViewById(R.id.btnChangePassword).setOnClickListener(new ChangePasswordButtonListener(this));
    }

    void submitNewPassword() {
        // The password is read at submit time and is not trimmed, so leading or trailing spaces
        // are part of it.
        new LoginChecker(context, new PasswordChangeLoginHandler(this, passwordEdit.getText().toString()));
    }

    void onChangePasswordSuccess() {
        Toast.makeText(context, getString(R.string.change_pass_success), Toast.LENGTH_LONG).show();
        // Success closes the form; failure only shows a toast and keeps the form open for another
        // try.
        finish();
    }

    void onChangePasswordFailed() {
        Toast.makeText(context, getString(R.string.change_pass_unsuccess), Toast.LENGTH_LONG).show();
    }
}
