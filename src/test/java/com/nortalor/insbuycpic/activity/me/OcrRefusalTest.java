/*
 * Two tests that use no gateway stub. The first sets up the driving-licence recognizer and calls
 * recognizeCard three times with a listener that records each callback as text, checking the
 * return codes and then the exact order of callbacks. The second builds the bank-card and ID-card
 * result screens from empty result objects and checks the fields shown, the rows hidden and the
 * result codes their buttons set.
 */
package com.nortalor.insbuycpic.activity.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.nortalor.insbuycpic.R;
import com.nortalor.insbuycpic.activity.me.recogresult.RecogResultBankCardActivity;
import com.nortalor.insbuycpic.activity.me.recogresult.RecogResultIDActivity;
import com.pelrofen.ccrengine.CCREngine;
import com.pelrofen.drivingrecognizer.DrRecogStatusListener;
import com.pelrofen.drivingrecognizer.DriverCardUtil;
import com.pelrofen.drivingrecognizer.DrivingLicenseEntity;
import com.pelrofen.idcardscan.sdk.ResultData;

/**
 * The recognition vendor's licence check refuses here: DriverCardUtil hands back the refusal and reads no licence, and the
 * result screens show the empty reading the refused engines leave.
 */
@RunWith(RobolectricTestRunner.class)
public class OcrRefusalTest {

	@Test
	public void recognizerRefusesEveryKey() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		final List<String> calls = new ArrayList<String>();
		// Each callback is appended as text so the whole sequence can be compared as one string.
		DrRecogStatusListener listener = new DrRecogStatusListener() {
			public void onRecognizeStarted() {
				calls.add("started");
			}

			public void onRecognizeSuccess(DrivingLicenseEntity entity) {
				calls.add("success");
			}

			public void onRecognizeError(int code) {
				calls.add("error " + code);
			}
		};
		// A fresh directory name per run, from nanoTime, keeps runs from sharing files.
		File tmp = new File(System.getProperty("java.io.tmpdir"), "ocr-" + System.nanoTime());
		DriverCardUtil.initDriverCardRecognizer(app, R.drawable.app_icon, tmp);
		// A short key and the long key both come back as ERROR_ILLEGAL_KEY; the empty list checked
		// below shows no callback fired for either.
		assertEquals(DriverCardUtil.ERROR_ILLEGAL_KEY, DriverCardUtil.recognizeCard(app, "short-key", "/none.jpg", listener));
		String longKey = "ABCDEFGHIJKLMNOPQRSTUVWXY3-Z0123456789";
		assertEquals(DriverCardUtil.ERROR_ILLEGAL_KEY, DriverCardUtil.recognizeCard(app, longKey, "/none.jpg", listener));
		assertTrue(calls.toString(), calls.isEmpty());
		// the engine counts as set up after one try; the recognition itself still reads nothing
		DriverCardUtil.recognizeCard(app, longKey, "/none.jpg", listener);
		// The third call reaches the listener: started, then an error carrying
		// ERROR_NOT_DRIVING_LICENSE, and no success.
		assertEquals("[started, error " + DriverCardUtil.ERROR_NOT_DRIVING_LICENSE + "]", calls.toString());
		DriverCardUtil.releaseDriverCardRecognizer();
	}

	@Test
	public void resultScreensShowNothingRead() {
		// An empty engine result stands for a card from which nothing was read.
		Intent bank = new Intent().putExtra("EXTRA_KEY_RESULT", new CCREngine.ResultData());
		RecogResultBankCardActivity card = Robolectric.buildActivity(RecogResultBankCardActivity.class, bank).setup().get();
		assertEquals("", ((TextView) card.findViewById(R.id.label_card_id)).getText().toString());
		// The card type falls back to the unknown label, with its leading space.
		assertEquals(" 未知", ((TextView) card.findViewById(R.id.label_card_type)).getText().toString());
		assertEquals(View.GONE, card.findViewById(R.id.tableRow_bank_name).getVisibility());
		assertEquals(View.GONE, card.findViewById(R.id.tableRow_cc_type).getVisibility());
		card.findViewById(R.id.btn_cancel).performClick();
		// Cancel leaves result code 3000 on the bank-card screen.
		assertEquals(3000, shadowOf(card).getResultCode());

		Intent id = new Intent().putExtra("EXTRA_KEY_RESULT", new ResultData());
		RecogResultIDActivity idCard = Robolectric.buildActivity(RecogResultIDActivity.class, id).setup().get();
		assertEquals(View.GONE, idCard.findViewById(R.id.layout_front).getVisibility());
		// The elapsed time reads 0ms when the result carries none.
		assertEquals("0ms", ((TextView) idCard.findViewById(R.id.use_time_id_back)).getText().toString());
		idCard.findViewById(R.id.btn_ok).performClick();
		// OK leaves result code 2200, and the id_validity extra comes back as an empty string
		// rather than null.
		assertEquals(2200, shadowOf(idCard).getResultCode());
		assertEquals("", shadowOf(idCard).getResultIntent().getStringExtra("id_validity"));
	}
}
