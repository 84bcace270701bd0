package readnumber.login;

import android.app.ProgressDialog;
import android.os.AsyncTask;

import m.tri.readnumber.R;
import m.tri.readnumber.utils.PreferenceUtils;
import m.tri.readnumber.utils.StringUtils;

/**
 * Checks the stored session in the background. If that fails, it retries once with the saved
 * credentials before reporting.
 */
public class LoginCheckTask extends AsyncTask<String, Void, Boolean> {
    ProgressDialog progressDialog;
    final LoginChecker checker;

    public LoginCheckTask(LoginChecker checker) {
        this.checker = checker;
    }

    @Override
    protected Boolean doInBackground(String... params) {
        return checkLogin(params);
    }

    @Override
    protected void onPostExecute(Boolean result) {
        handleResult(result);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        progressDialog = new ProgressDialog(checker.context);
        progressDialog.setMessage(checker.context.getString(R.string.check_login));
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();
    }

    protected Boolean checkLogin(String... params) {
        return checker.isLoggedIn();
    }

    protected void handleResult(Boolean result) {
        super.onPostExecute(result);

        // Do đăng nhập đôi khi không được lưu cookies, dẫn đến phần kiểm tra đã login bị fail, nên sau đây, khi kiểm tra login bị fail,
        // thì dùng username và password lưu trong sharedpreference để thử lại việc login (nếu các giá trị trong sharedpreference đã tồn tại)
        String email = PreferenceUtils.getString(checker.context, "email");
        String password = PreferenceUtils.getString(checker.context, "password");

        // On the retry path this dialog stays up. LoginRetryCallback reports the login result and
        // dismisses it, while the login task shows a dialog of its own.
        if (!result && !StringUtils.isBlank(email) && !StringUtils.isBlank(password)) {
            new LoginPerformer(checker.context, email, password, new LoginRetryCallback(this));
        } else {
            // A true result, or missing saved credentials, is reported directly.
            checker.callback.onResult(result);
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        }
    }

}
