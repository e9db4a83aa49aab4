/*
 * Shows a list dialog of actions for one audio file and carries out the chosen action on it. The
 * constructor stores the path in the static filePath, and showDialog fills the list from the
 * setting_dialog string array. A tap goes to onItemClick, which runs useToneAs, contactRingtone or
 * shareRingtone by position and then dismisses the dialog. useToneAs registers the file with the
 * media provider and makes the new entry a system default, while the other two hand the work to
 * other activities through intents.
 */
package ixrevo.kicauburungdev.javafile;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Color;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.SystemClock;
import android.provider.ContactsContract;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Toast;

import java.io.File;

import ixrevo.kicauburungdev.R;

public class SettingDialog implements AdapterView.OnItemClickListener {

	private Dialog dialog;
	private String[] optionArray;
	private Activity act;
	/**
	 * Static, so each new SettingDialog replaces the path used by every instance, including one
	 * whose dialog is still open.
	 */
	public static String filePath;
	/**
	 * Request code passed to startActivityForResult; the picked contact comes back to act's
	 * onActivityResult under this value.
	 */
	public static final int CONTACT_CHOOSER_ACTIVITY_CODE = 0x00012001;

	public SettingDialog(Activity act, String save_tolocation_path) {
		super();
		this.act = act;
		filePath = save_tolocation_path;
		dialog = new Dialog(act);
		dialog.setTitle("Save As a");

	}

	public void showDialog() {
		// The layout and adapter are set on each call, so showing the dialog again rebuilds the
		// list from the resource array.
		dialog.setContentView(R.layout.layout_listview);
		ListView listView = dialog
				.findViewById(R.id.main_grid_view);
		optionArray = act.getResources().getStringArray(R.array.setting_dialog);

		listView.setAdapter(new ArrayAdapter<String>(act,
				android.R.layout.simple_list_item_1, optionArray));
		listView.setOnItemClickListener(this);
		listView.setBackgroundColor(Color.WHITE);
		dialog.show();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View v, int pos, long id) {

		// Position follows the order of the setting_dialog array: 0 sets the ringtone, 1 the alarm
		// tone, 2 the notification tone, 3 picks a contact and 4 shares; any other position only
		// dismisses.
		switch (pos) {
		case 0:
			useToneAs(true, false, false);
			break;
		case 1:
			useToneAs(false, false, true);
			break;
		case 2:
			useToneAs(false, true, false);
			break;
		case 3:
			contactRingtone();
			break;
		case 4:
			shareRingtone();
			break;
		}
		dialog.dismiss();
	}

	public void shareRingtone() {
		// Reads the static path at call time, so the file shared is the one given to the most
		// recent constructor.
		File sourceFile = new File(filePath);
		// Create the new Intent using the 'Send' action.
		Intent share = new Intent(Intent.ACTION_SEND);
		Uri ringtoneURi = Uri.fromFile(sourceFile);
		// Set the MIME type
		share.setType("audio/*");

		// Add the URI to the Intent.
		share.putExtra(Intent.EXTRA_STREAM, ringtoneURi);

		// Let the user pick the app to share with.
		act.startActivity(Intent.createChooser(share, "Share Via"));
	}

	public void contactRingtone() {
		Intent intent = new Intent(Intent.ACTION_PICK);
		intent.setType(ContactsContract.Contacts.CONTENT_TYPE);
		act.startActivityForResult(intent, CONTACT_CHOOSER_ACTIVITY_CODE);

	}

	/**
	 * Makes the file the default ringtone, notification or alarm tone.
	 * **/

	public void useToneAs(boolean default_ring, boolean notifi_tone,
			boolean alarm_tone) {

		// The file must exist on disk; otherwise nothing is inserted, the path is logged and the
		// "Error--404" toast is shown.
		File file = new File(filePath);

		if (file.exists()) {

			ContentValues values = new ContentValues();
			values.put(MediaStore.MediaColumns.DATA, file.getAbsolutePath());
			values.put(MediaStore.MediaColumns.TITLE, "ring");
			values.put(MediaStore.MediaColumns.MIME_TYPE, "audio/mp3");
			values.put(MediaStore.MediaColumns.SIZE, file.length());
			// The milliseconds since boot are appended, so each call stores a different artist
			// value, such as "tone123456".
			values.put(MediaStore.Audio.Media.ARTIST, "tone"
					+ SystemClock.elapsedRealtime());
			
			
			// All three type flags are set whatever the arguments; only the system default chosen
			// below depends on them.
			values.put(MediaStore.Audio.Media.IS_RINGTONE, true);
		    values.put(MediaStore.Audio.Media.IS_NOTIFICATION, true);
		    values.put(MediaStore.Audio.Media.IS_ALARM, true);
		    values.put(MediaStore.Audio.Media.IS_MUSIC, false);
			
			

			// Chooses the media provider's audio table that matches where the file lies.
			Uri uri = MediaStore.Audio.Media.getContentUriForPath(file
					.getAbsolutePath());

			 Uri newUri = act.getContentResolver()
			          .insert(uri, values);
			
			try {
				// No inserted row: every default stays as it was, and the error is shown.
				if (newUri == null)
					throw new IllegalStateException("Not inserted: " + file.getAbsolutePath());
				
				// The branches form an else-if chain, so at most one default changes per call,
				// checked in the order ringtone, notification, alarm.
				if (default_ring) {
			          RingtoneManager
			            .setActualDefaultRingtoneUri(
			            act,
			            RingtoneManager.TYPE_RINGTONE,
			            newUri);
			          
			          Log.i("ring_path", file.getAbsolutePath());
			         }
				
			 else if (notifi_tone) {
			        
			        RingtoneManager
			          .setActualDefaultRingtoneUri(
			          act,
			          RingtoneManager.TYPE_NOTIFICATION,
			          newUri);
			        
			        Log.i("notification_path", file.getAbsolutePath());
			        
			       }
				
				
				else if (alarm_tone) {
			        RingtoneManager
			          .setActualDefaultRingtoneUri(
			            act,
			            RingtoneManager.TYPE_ALARM,
			            newUri);
			        Log.i("alarm_path", file.getAbsolutePath());
			       }

			} catch (Throwable t) {
				// Any failure, including the null insert above, logs the trace and returns before
				// the "Set" toast.
				t.printStackTrace();
				Toast.makeText(act, "Error", Toast.LENGTH_SHORT).show();
				return;
			}

			// Reached only when the insert and the chosen default call both finished without
			// throwing.
			Toast.makeText(act, "Set", Toast.LENGTH_SHORT).show();

		} else {
			Log.i("file path", file.getAbsolutePath());
			Toast.makeText(act, "Error--404", Toast.LENGTH_SHORT).show();
		}

	}

}
