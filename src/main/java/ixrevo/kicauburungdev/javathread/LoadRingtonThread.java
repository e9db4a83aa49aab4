/*
 * Loads a fixed list of 21 bundled raw audio resources with their titles on a background thread
 * and hands them to the starting activity one at a time. The constructor shows a progress dialog
 * right away, so the task must be built on the UI thread. doInBackground builds the list with
 * getRingtoneDetails and publishes each entry, onProgressUpdate passes each one to the activity as
 * a ResultLoadListner, and onPostExecute closes the dialog once every entry has been published.
 */
package ixrevo.kicauburungdev.javathread;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;

import java.util.ArrayList;
import java.util.List;

import ixrevo.kicauburungdev.R;
import ixrevo.kicauburungdev.javafile.ResultLoadListner;
import ixrevo.kicauburungdev.javafile.RingtoneDetails;

public class LoadRingtonThread extends AsyncTask<String, RingtoneDetails, Void> {

	private ProgressDialog dialog;
	private ResultLoadListner resultLoadListner;

	/**
	 * Title N is paired with R.raw.ringtone_N in getRingtoneDetails, so a title stays with its
	 * sound only while both numbers match.
	 */
	private static final String RINGTONE_TITLE_1="Bagimu Negeri";
	private static final String RINGTONE_TITLE_2="Bangun Pemuda Pemudi";
	private static final String RINGTONE_TITLE_3="Bendera Merah Putih";
	private static final String RINGTONE_TITLE_4="Berkibarlah Benderaku";
	private static final String RINGTONE_TITLE_5="Bhineka Tunggal Ika";
	private static final String RINGTONE_TITLE_6="Dari Sabang Sampai Merauke";
	private static final String RINGTONE_TITLE_7="Desa Ku Yang Ku Cinta";
	private static final String RINGTONE_TITLE_8="Dirgahayu Indonesiaku";
	private static final String RINGTONE_TITLE_9="Garuda Pancasila";
	private static final String RINGTONE_TITLE_10="Gugur Bunga";
	private static final String RINGTONE_TITLE_11="Halo Halo Bandung";
	private static final String RINGTONE_TITLE_12="Hymne Guru";
	private static final String RINGTONE_TITLE_13="Hymne Kemerdekaan";
	private static final String RINGTONE_TITLE_14="Hymne Pramuka";
	private static final String RINGTONE_TITLE_15="Ibu Kita Kartini";
	private static final String RINGTONE_TITLE_16="Ibu Pertiwi";
	private static final String RINGTONE_TITLE_17="Indonesia Pusaka";
	private static final String RINGTONE_TITLE_18="Indonesia Raya";
	private static final String RINGTONE_TITLE_19="Indonesia Tetap Merdeka";
	private static final String RINGTONE_TITLE_20="Maju Tak Gentar";
	private static final String RINGTONE_TITLE_21="Mengheningkan Cipta";
			
			
	
	public LoadRingtonThread(Activity act) {
		super();
		// The activity must implement ResultLoadListner; otherwise the cast throws
		// ClassCastException here, before the dialog is shown.
		this.resultLoadListner = (ResultLoadListner) act;
		dialog = new ProgressDialog(act);
		dialog.setMessage("Loading...");
		dialog.show();
	}

	@Override
	protected Void doInBackground(String... params) {

		// The params passed to execute are not read, so the list is the same on every run.
		List<RingtoneDetails> list = getRingtoneDetails();

		int size = list.size();
		// Each entry is published separately, so the listener is called 21 times with a
		// one-element array instead of once with the whole list.
		for (int j = 0; j < size; j++) {
			publishProgress(list.get(j));
		}

		return null;
	}

	@Override
	protected void onProgressUpdate(RingtoneDetails... values) {
		// Runs on the UI thread in publish order, so the listener can update views directly as
		// each entry arrives.
		resultLoadListner.onResultLoad(values);
		super.onProgressUpdate(values);
	}

	@Override
	protected void onPostExecute(Void result) {
		// The isShowing check skips dismissing a dialog that was already closed elsewhere.
		if (dialog.isShowing()) {
			dialog.dismiss();
		}
		super.onPostExecute(result);
	}

	public List<RingtoneDetails> getRingtoneDetails() {

		// The order of the adds fixes the list order: index j holds ringtone_(j+1) with
		// RINGTONE_TITLE_(j+1), so index 0 is ringtone_1 with "Bagimu Negeri".
		List<RingtoneDetails> ringtoneDetails = new ArrayList<RingtoneDetails>();

		
		// A new object is made for each entry; reusing one instance would leave every slot
		// pointing at the last id and title set.
		RingtoneDetails detail = new RingtoneDetails();
		detail.setRingtoneid(R.raw.ringtone_1);

		detail.setTitle(RINGTONE_TITLE_1);

		ringtoneDetails.add(detail);

		detail = new RingtoneDetails();
		detail.setRingtoneid(R.raw.ringtone_2);

		detail.setTitle(RINGTONE_TITLE_2);

		ringtoneDetails.add(detail);

		detail = new RingtoneDetails();
		detail.setRingtoneid(R.raw.ringtone_3);

		detail.setTitle(RINGTONE_TITLE_3);
		ringtoneDetails.add(detail);

		detail = new RingtoneDetails();
		detail.setRingtoneid(R.raw.ringtone_4);

		detail.setTitle(RINGTONE_TITLE_4);
		ringtoneDetails.add(detail);
		detail = new RingtoneDetails();
		detail.setRingtoneid(R.raw.ringtone_5);

		detail.setTitle(RINGTONE_TITLE_5);
		ringtoneDetails.add(detail);

		detail = new RingtoneDetails();
		detail.setRingtoneid(R.raw.ringtone_6);

		detail.setTitle(RINGTONE_TITLE_6);
		ringtoneDetails.add(detail);
		detail = new RingtoneDetails();
		detail.setRingtoneid(R.raw.ringtone_7);

		detail.setTitle(RINGTONE_TITLE_7);
		ringtoneDetails.add(detail);

		detail = new RingtoneDetails();
		detail.setRingtoneid(R.raw.ringtone_8);

		detail.setTitle(RINGTONE_TITLE_8);
		ringtoneDetails.add(detail);
		detail = new RingtoneDetails();
		detail.setRingtoneid(R.raw.ringtone_9);

		detail.setTitle(RINGTONE_TITLE_9);

		ringtoneDetails.add(detail);

		detail = new RingtoneDetails();
		detail.setRingtoneid(R.raw.ringtone_10);

		detail.setTitle(RINGTONE_TITLE_10);

		ringtoneDetails.add(detail);

		detail = new RingtoneDetails();
		detail.setRingtoneid(R.raw.ringtone_11);

		detail.setTitle(RINGTONE_TITLE_11);
		ringtoneDetails.add(detail);

		detail = new RingtoneDetails();
		detail.setRingtoneid(R.raw.ringtone_12);

		detail.setTitle(RINGTONE_TITLE_12);
		ringtoneDetails.add(detail);
		detail = new RingtoneDetails();
		detail.setRingtoneid(R.raw.ringtone_13);

		detail.setTitle(RINGTONE_TITLE_13);
		ringtoneDetails.add(detail);

		detail = new RingtoneDetails();
		detail.setRingtoneid(R.raw.ringtone_14);

		detail.setTitle(RINGTONE_TITLE_14);
		ringtoneDetails.add(detail);
		detail = new RingtoneDetails();
		detail.setRingtoneid(R.raw.ringtone_15);

		detail.setTitle(RINGTONE_TITLE_15);
		ringtoneDetails.add(detail);

		detail = new RingtoneDetails();
		detail.setRingtoneid(R.raw.ringtone_16);

		detail.setTitle(RINGTONE_TITLE_16);
		ringtoneDetails.add(detail);

		detail = new RingtoneDetails();
		detail.setRingtoneid(R.raw.ringtone_17);

		detail.setTitle(RINGTONE_TITLE_17);

		ringtoneDetails.add(detail);

		detail = new RingtoneDetails();
		detail.setRingtoneid(R.raw.ringtone_18);

		detail.setTitle(RINGTONE_TITLE_18);

		ringtoneDetails.add(detail);

		detail = new RingtoneDetails();
		detail.setRingtoneid(R.raw.ringtone_19);

		detail.setTitle(RINGTONE_TITLE_19);
		ringtoneDetails.add(detail);

		detail = new RingtoneDetails();
		detail.setRingtoneid(R.raw.ringtone_20);

		detail.setTitle(RINGTONE_TITLE_20);
		ringtoneDetails.add(detail);
		// Last of the 21 entries; adding a sound needs a new raw resource, a new title constant
		// and another block like this one.
		detail = new RingtoneDetails();
		detail.setRingtoneid(R.raw.ringtone_21);

		detail.setTitle(RINGTONE_TITLE_21);
		ringtoneDetails.add(detail);

		// A new list is built on each call, so a caller that changes it does not affect later
		// calls.
		return ringtoneDetails;
	}

}
