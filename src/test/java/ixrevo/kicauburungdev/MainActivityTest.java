/*
 * Robolectric tests that drive MainActivity as a user would: launch it, tap a tone in the list,
 * then tap an option in the dialog that opens. They check the list contents, the copied file, the
 * inserts and updates recorded by the shadow content resolver, the default ringtone URIs, the
 * toasts and the started intents. Before each test, launch runs the loading task inline and idles
 * the main looper, so the list is already full. Helpers must be called as pick then choose,
 * because choose acts on the latest dialog and pick returns the path SettingDialog holds after the
 * tap.
 */
package ixrevo.kicauburungdev;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Looper;
import android.provider.ContactsContract;
import android.provider.MediaStore;
import android.widget.ListView;

import java.io.File;
import java.nio.file.Files;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import ixrevo.kicauburungdev.javafile.SettingDialog;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	private MainActivity activity;
	/**
	 * The latest dialog right after setup; launchListsTheTonesInOrder checks that it has closed
	 * once loading is done.
	 */
	private Dialog loading;

	@Before
	public void launch() {
		// Runs AsyncTask work on the calling thread so loading finishes inside setup; the idle
		// call then runs what it posted to the main looper.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		loading = ShadowDialog.getLatestDialog();
		shadowOf(Looper.getMainLooper()).idle();
	}

	private ListView options() {
		// The dialog's option list uses the same view id as the main list, so this only works
		// while the latest dialog is the one the last pick opened.
		return ShadowDialog.getLatestDialog().findViewById(R.id.main_grid_view);
	}

	/** Taps the tone at pos, as a user does, and returns the file it was saved to. */
	private File pick(int pos) {
		((ListView) activity.findViewById(R.id.main_grid_view)).performItemClick(null, pos, pos);
		// Reads the static path after the tap instead of rebuilding the name, so it is exactly
		// what onActivityResult will use.
		return new File(SettingDialog.filePath);
	}

	/** Taps the option at pos in the dialog that the last pick opened. */
	private void choose(int pos) {
		options().performItemClick(null, pos, pos);
	}

	private ShadowContentResolver resolver() {
		return shadowOf(activity.getContentResolver());
	}

	@Test
	public void launchListsTheTonesInOrder() {
		ListView tones = activity.findViewById(R.id.main_grid_view);
		// 21 tones, with positions 0, 8 and 20 checking that titles arrive in load order.
		assertEquals(21, tones.getCount());
		assertEquals("Bagimu Negeri", tones.getItemAtPosition(0));
		assertEquals("Garuda Pancasila", tones.getItemAtPosition(8));
		assertEquals("Mengheningkan Cipta", tones.getItemAtPosition(20));
		assertFalse(loading.isShowing());
	}

	@Test
	public void pickingAToneSavesItAndOffersFiveOptions() throws Exception {
		File file = pick(2);
		// Position 2 is the third tone, backed by ringtone_3.
		assertEquals("Bendera Merah Putih.mp3", file.getName());
		byte[] raw = activity.getResources().openRawResource(R.raw.ringtone_3).readAllBytes();
		// A byte-for-byte match shows the chunked copy wrote the whole resource.
		assertArrayEquals(raw, Files.readAllBytes(file.toPath()));
		// Options 0 to 2 set ringtone, alarm and notification, 3 picks a contact and 4 shares.
		assertEquals(5, options().getCount());
	}

	@Test
	public void optionsSetRingtoneAlarmAndNotification() {
		int[] types = { RingtoneManager.TYPE_RINGTONE, RingtoneManager.TYPE_ALARM,
				RingtoneManager.TYPE_NOTIFICATION };
		// Each pass picks a fresh tone and chooses the option with the same index, so the inserts
		// pile up one per pass.
		for (int option = 0; option < types.length; option++) {
			File file = pick(option);
			choose(option);
			ShadowContentResolver.InsertStatement insert = resolver().getInsertStatements()
					.get(option);
			assertEquals(file.getAbsolutePath(),
					insert.getContentValues().getAsString(MediaStore.MediaColumns.DATA));
			// The n-th insert is expected to get id n, e.g. option 0 expects the insert URI plus
			// "/1".
			assertEquals(Uri.parse(insert.getUri() + "/" + (option + 1)),
					RingtoneManager.getActualDefaultRingtoneUri(activity, types[option]));
			// Types not yet set must stay null, proving each option changes only its own type.
			for (int later = option + 1; later < types.length; later++) {
				assertNull(RingtoneManager.getActualDefaultRingtoneUri(activity, types[later]));
			}
		}
		// Only the text of the last toast is checked.
		assertEquals("Set", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void toneThatCannotBeInsertedIsReportedAndLeavesTheDefault() {
		// Sets a ringtone first, so a non-null default exists to compare against later.
		pick(0);
		choose(0);
		Uri before = RingtoneManager.getActualDefaultRingtoneUri(activity,
				RingtoneManager.TYPE_RINGTONE);
		// Swaps in a media provider whose insert returns null, so the next insert fails.
		ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, new ContentProvider() {
			public boolean onCreate() { return true; }
			public Cursor query(Uri uri, String[] projection, String selection, String[] args,
					String order) { return null; }
			public String getType(Uri uri) { return null; }
			public Uri insert(Uri uri, ContentValues values) { return null; }
			public int delete(Uri uri, String selection, String[] args) { return 0; }
			public int update(Uri uri, ContentValues values, String selection,
					String[] args) { return 0; }
		});
		pick(1);
		choose(0);
		assertEquals("Error", ShadowToast.getTextOfLatestToast());
		// After the failed insert, the default ringtone must still be the one set before.
		assertEquals(before, RingtoneManager.getActualDefaultRingtoneUri(activity,
				RingtoneManager.TYPE_RINGTONE));
	}

	@Test
	public void contactRingtoneSetsThePickedContactsTone() {
		File file = pick(4);
		// Option 3 starts a contact picker for a result instead of changing anything at once.
		choose(3);
		Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
		assertEquals(Intent.ACTION_PICK, pick.getAction());
		// A cancelled pick must leave the resolver untouched, matching the RESULT_OK check in
		// onActivityResult.
		shadowOf(activity).receiveResult(pick, Activity.RESULT_CANCELED, null);
		assertTrue(resolver().getUpdateStatements().isEmpty());

		Uri contact = Uri.withAppendedPath(ContactsContract.Contacts.CONTENT_URI, "7");
		shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(contact));
		// The cancelled result recorded nothing, so the first update comes from the accepted pick.
		ShadowContentResolver.UpdateStatement update = resolver().getUpdateStatements().get(0);
		assertEquals(contact, update.getUri());
		ContentValues values = update.getContentValues();
		assertEquals(Uri.fromFile(file).toString(),
				values.getAsString(ContactsContract.Contacts.CUSTOM_RINGTONE));
	}

	@Test
	public void shareSendsTheToneFile() {
		File file = pick(5);
		choose(4);
		// Option 4 wraps a send intent in a chooser; the inner intent carries the saved file's URI
		// as audio.
		Intent chooser = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, share.getAction());
		assertEquals("audio/*", share.getType());
		assertEquals(Uri.fromFile(file), share.getParcelableExtra(Intent.EXTRA_STREAM));
	}

	@Test
	public void missingToneFileIsReportedAndNothingInserted() {
		// Deletes the saved file before choosing, to take the missing-file path; the delete must
		// succeed or the test proves nothing.
		assertTrue(pick(6).delete());
		choose(0);
		assertEquals("Error--404", ShadowToast.getTextOfLatestToast());
		// The missing file is reported before any insert is attempted.
		assertTrue(resolver().getInsertStatements().isEmpty());
	}

}
