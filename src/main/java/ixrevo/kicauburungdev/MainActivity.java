/*
 * Shows a list of tone titles that LoadRingtonThread fills through onResultLoad, and saves a
 * tapped tone to a file. On a tap, the tone's raw resource is copied into the public Ringtones
 * directory as the title plus ".mp3", and a SettingDialog opens with that path. The
 * ringtoneDetails list and the adapter are filled in step, so one list position indexes both. When
 * a contact is picked for the result, onActivityResult writes the saved file's URI as that
 * contact's custom ringtone. It reads the path from the static SettingDialog.filePath.
 */
package ixrevo.kicauburungdev;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.ContactsContract;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import ixrevo.kicauburungdev.javafile.ResultLoadListner;
import ixrevo.kicauburungdev.javafile.RingtoneDetails;
import ixrevo.kicauburungdev.javafile.SettingDialog;
import ixrevo.kicauburungdev.javathread.LoadRingtonThread;

/**
 * Lists the bundled tones. A tapped tone is saved to the Ringtones folder and offered in a
 * SettingDialog.
 */
public class MainActivity extends Activity implements ResultLoadListner,
		AdapterView.OnItemClickListener {

	/**
	 * Entry i here is the tone whose title is row i of the adapter, and onItemClick depends on
	 * that.
	 */
	private List<RingtoneDetails> ringtoneDetails = new ArrayList<RingtoneDetails>();
	private ArrayAdapter<String> adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_listview);
		ListView listView = findViewById(R.id.main_grid_view);
		adapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_list_item_1);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
		// Starts after the adapter is set, because onResultLoad adds to it; each batch of results
		// is appended in arrival order.
		new LoadRingtonThread(this).execute();
	}

	@Override
	public void onResultLoad(RingtoneDetails... values) {
		// Each tone is added to both the list and the adapter in one step to keep positions
		// aligned; an empty call adds nothing.
		for (RingtoneDetails detail : values) {
			ringtoneDetails.add(detail);
			adapter.add(detail.getTitle());
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View v, int pos, long id) {
		RingtoneDetails detail = ringtoneDetails.get(pos);
		File dir = Environment
				.getExternalStoragePublicDirectory(Environment.DIRECTORY_RINGTONES);
		// The result is ignored, so a folder that already exists is not treated as an error.
		dir.mkdirs();
		// The title is the file name, e.g. "Bendera Merah Putih" becomes "Bendera Merah
		// Putih.mp3"; tapping the same tone again overwrites that file.
		File file = new File(dir, detail.getTitle() + ".mp3");
		try (InputStream in = getResources().openRawResource(
				detail.getRingtoneid());
				OutputStream out = new FileOutputStream(file)) {
			byte[] buffer = new byte[4096];
			int read;
			// Copies in chunks of up to 4096 bytes until read returns -1 at the end of the stream.
			while ((read = in.read(buffer)) > 0) {
				out.write(buffer, 0, read);
			}
		} catch (IOException e) {
			// On failure the trace is printed and the dialog below still opens with the same path.
			e.printStackTrace();
		}
		new SettingDialog(this, file.getAbsolutePath()).showDialog();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The contact picked for SettingDialog.contactRingtone() gets the saved tone.
		if (requestCode == SettingDialog.CONTACT_CHOOSER_ACTIVITY_CODE
				&& resultCode == RESULT_OK) {
			ContentValues values = new ContentValues();
			values.put(ContactsContract.Contacts.CUSTOM_RINGTONE,
					Uri.fromFile(new File(SettingDialog.filePath)).toString());
			// Updates the row of the contact URI the picker returned; a cancelled pick never
			// reaches this line.
			getContentResolver().update(data.getData(), values, null, null);
		}
	}

}
