/*
 * Shows the downloads in progress under a toolbar with up navigation, a search action view and a
 * settings entry. The list fragment is added only on first creation; after a recreation the
 * fragment manager restores it. The options menu's action view supplies the search field and the
 * online check box, and both are kept in fields. The search editor action and the settings click
 * go to listener classes built from this activity.
 */
package m.tri.readnumber.downloading;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import m.tri.readnumber.R;

// Màn hình các bài đang tải, với ô tìm kiếm (trực tuyến hoặc trong máy) và mục cài đặt
public class Downloading_Activity extends AppCompatActivity {
    EditText searchField;
    CheckBox onlineCheckBox;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_downloading);
        setSupportActionBar((Toolbar) findViewById(R.id.tool_bar));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Skipping the transaction on recreation keeps the restored list fragment instead of
        // replacing it with a fresh one.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.downloading, new Downloading_List()).commit();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_downloading, menu);
        MenuItem searchItem = menu.findItem(R.id.downloading_search);
        View searchView = searchItem.getActionView();
        // These fields are set only when the options menu is created, so they are null before
        // that.
        searchField = (EditText) searchView.findViewById(R.id.search_field);
        onlineCheckBox = (CheckBox) searchView.findViewById(R.id.check_online);
        searchField.setOnEditorActionListener(new SearchActionListener(this, searchItem));
        menu.findItem(R.id.downloading_settings).setOnMenuItemClickListener(new PreferencesMenuListener(this));
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow simply finishes this activity.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
