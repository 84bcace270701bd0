package readnumber.login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.bumptech.glide.Glide;

import m.tri.readnumber.R;

// login form: user name and password, or the site's Google and Yahoo login pages
public class LoginActivity extends AppCompatActivity {

    Context context;
    private EditText usernameEdit;
    private EditText passwordEdit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        context = this;
        ImageView avatar = (ImageView) findViewById(R.id.imgAvatar);
        Glide.with(this).load(R.drawable.ic_logo).asBitmap().centerCrop().into(new AvatarTarget(this, avatar, avatar));
        usernameEdit = (EditText) findViewById(R.id.edtUsername);
        passwordEdit = (EditText) findViewById(R.id.edtPassword);
        findViewById(R.id.btnLogin).setOnClickListener(new LoginButtonListener(this));
        findViewById(R.id.btnGoogle).setOnClickListener(new GoogleLoginListener(this));
        findViewById(R.id.btnYahoo).setOnClickListener(new YahooLoginListener(this));
    }

    void performLogin() {
        String email = usernameEdit.getText().toString().trim();
        String password = passwordEdit.getText().toString();
        new LoginPerformer(context, email, password, new SavedCredentialsCallback(this, email, password));
    }

    // logged in: save the member's name, let the drawer show the account (MainActivity.loginAction) and close
    void proceed() {
        new UsernameFetcher(context);
        sendBroadcast(new Intent("m.tri.tri.readnumber.Login"));
        finish();
    }

    void showLoginFailure() {
        Toast.makeText(context, getString(R.string.login_unsuccess), Toast.LENGTH_LONG).show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // back from the Google or Yahoo login page: check that the site now knows the member
        if (requestCode == 10 && resultCode == RESULT_OK) {
            new LoginChecker(context, new LoginResultHandler(this));
        }
    }
}
