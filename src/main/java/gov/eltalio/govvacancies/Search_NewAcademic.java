package gov.eltalio.govvacancies;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONObject;

import unnamed.AppUtils;
import unnamed.ResourceIds;
import unnamed.StringResourceIds;
import unnamed.ViewIds;

/*******************************************************************************
 * Search_NewAcademic
 *
 * Contains the search functionality for the candidate's qualification
 * preferences.
 ******************************************************************************/
public class Search_NewAcademic extends Vacancies {
	/**
	 * Codes of the ticked boxes, each a two-digit string from "01" to "18" tied to one box. Every
	 * add is guarded by contains, so each code appears at most once. The list is created in
	 * onCreate, and every sync method dereferences it, so it must exist before any box can change
	 * state.
	 */
	public ArrayList selectedCodes;
	public ArrayList spareCodes = new ArrayList();
	public CheckBox checkPrimary6;
	public CheckBox checkSecondary3;
	public CheckBox checkSecondary4;
	public CheckBox checkSecondary5;
	public CheckBox checkHkcee;
	public CheckBox checkHkale;
	public CheckBox checkHkdsee;
	public CheckBox checkCertificate;
	public CheckBox checkTeacher;
	public CheckBox checkDiploma;
	public CheckBox checkProfessional;
	public CheckBox checkPostSecondary;
	public CheckBox checkAssociate;
	public CheckBox checkDegree;
	public CheckBox checkHonours;
	public CheckBox checkPostGraduate;
	public CheckBox checkMaster;
	public CheckBox checkOther;
	public String labelPrimary6;
	public String labelSecondary3;
	public String labelSecondary4;
	public String labelSecondary5;
	public String labelHkcee;
	public String labelHkale;
	public String labelHkdsee;
	public String labelCertificate;
	public String labelTeacherCertificate;
	public String labelDiplomaOrHigher;
	public String labelProfessionalQualification;
	public String labelDiplomaPostSecondary;
	public String labelAssociateOrHigherDiploma;
	public String labelDegree;
	public String labelHonoursDegree;
	public String labelPostGraduate;
	public String labelMasterDegree;
	public String labelOthers;

	/**
	 * Assigned last in onCreate, so it is still null while restoreSelections runs.
	 */
	public Intent intent;

	/***************************************************************************
	 * checkedListener
	 * 
	 * This listener is notified any time one of the academic qualification
	 * checkboxes changes state.
	 **************************************************************************/
	public CompoundButton.OnCheckedChangeListener checkedListener = new CompoundButton.OnCheckedChangeListener() {
		@Override
		public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
			// The listener ignores which box changed and resyncs all eighteen codes. After any
			// change, including the ones restoreSelections and clearAll make, selectedCodes
			// matches every box. Each sync is idempotent, so running all of them repeats only
			// contains checks and finds nothing to change.
			syncPrimary6();
			syncSecondary3();
			syncSecondary4();
			syncSecondary5();
			syncHkcee();
			syncHkale();
			syncHkdsee();
			syncCertificate();
			syncTeacher();
			syncDiploma();
			syncProfessional();
			syncPostSecondary();
			syncAssociate();
			syncDegree();
			syncHonours();
			syncPostGraduate();
			syncMaster();
			syncOther();
		}
	};

	/***************************************************************************
	 * syncAssociate
	 * 
	 * Ensures that when the Associate checkbox is ticked, a specific identifier
	 * is set in the selectedCodes tracking list. If the box is unticked, the
	 * identifier is removed.
	 **************************************************************************/
	private void syncAssociate() {
		// Code "13" links this box to the "13" test in restoreSelections. Changing one without the
		// other means this box is saved but never restored.
		if (checkAssociate.isChecked()) {
			if (!selectedCodes.contains("13")) {
				selectedCodes.add("13");
			}
		} else {
			// The guard in the add branch leaves at most one "13" in the list, so this loop has at
			// most one element to remove. Elements are compared through toString, so a code read
			// back as another type still matches by its text.
			for (int i = 0; i < selectedCodes.size(); i++) {
				if ("13".equals(selectedCodes.get(i).toString())) {
					selectedCodes.remove(i);
				}
			}
		}
	}

	/***************************************************************************
	 * syncCertificate
	 * 
	 * Ensures that when the Certificate checkbox is ticked, a specific
	 * identifier is set in the selectedCodes tracking list. If the box is
	 * unticked, the identifier is removed.
	 **************************************************************************/
	private void syncCertificate() {
		if (checkCertificate.isChecked()) {
			// Code "08" must match the Certificate test in restoreSelections.
			if (!selectedCodes.contains("08")) {
				selectedCodes.add("08");
			}
		} else {
			for (int i = 0; i < selectedCodes.size(); i++) {
				if ("08".equals(selectedCodes.get(i).toString())) {
					selectedCodes.remove(i);
				}
			}
		}
	}

	/***************************************************************************
	 * onBackPressed
	 * 
	 * When the back key is pressed the selected qualifications are saved to
	 * the search file. If saving succeeds the activity finishes and returns to
	 * the calling activity.
	 **************************************************************************/
	@Override
	public void onBackPressed() {
		boolean saved = false;
		try {
			// A swallowed IOException leaves this false, the same as a save that reports failure.
			saved = AppUtils.saveList("/CSB/search.json", "academic", selectedCodes);
		} catch (IOException e) {
		}
		// If the save fails the activity stays open. Pressing back then has no visible effect, and
		// the ticks remain on screen.
		if (saved) {
			Intent returnIntent = new Intent();
			// The caller receives RESULT_CANCELED with an empty intent. The selections reach it
			// only through search.json.
			setResult(RESULT_CANCELED, returnIntent);
			finish();
		}
	}

	/***************************************************************************
	 * onClick
	 * 
	 * Toggles the checkbox of the tapped row and updates the list of all
	 * ticked qualification check boxes. Also handles the back and clear-all
	 * buttons.
	 **************************************************************************/
	@Override
	public void onClick(View view) {

		if (view.getId() == ViewIds.search_layout_P6) {
			// Tapping the row flips its box. setChecked fires checkedListener, which already
			// resyncs every code, so the sync call that follows finds the list up to date.
			if (checkPrimary6.isChecked()) {
				checkPrimary6.setChecked(false);
			} else {
				checkPrimary6.setChecked(true);
			}
			syncPrimary6();
		} else if (view.getId() == ViewIds.search_layout_S3) {
			if (checkSecondary3.isChecked()) {
				checkSecondary3.setChecked(false);
			} else {
				checkSecondary3.setChecked(true);
			}
			syncSecondary3();
		} else if (view.getId() == ViewIds.search_layout_S4) {
			if (checkSecondary4.isChecked()) {
				checkSecondary4.setChecked(false);
			} else {
				checkSecondary4.setChecked(true);
			}
			syncSecondary4();
		} else if (view.getId() == ViewIds.search_layout_S5) {
			if (checkSecondary5.isChecked()) {
				checkSecondary5.setChecked(false);
			} else {
				checkSecondary5.setChecked(true);
			}
			syncSecondary5();
		} else if (view.getId() == ViewIds.search_layout_HKCEE) {
			if (checkHkcee.isChecked()) {
				checkHkcee.setChecked(false);
			} else {
				checkHkcee.setChecked(true);
			}
			syncHkcee();
		} else if (view.getId() == ViewIds.search_layout_HKALE) {
			if (checkHkale.isChecked()) {
				checkHkale.setChecked(false);
			} else {
				checkHkale.setChecked(true);
			}
			syncHkale();
		} else if (view.getId() == ViewIds.search_layout_HKDSEE) {
			if (checkHkdsee.isChecked()) {
				checkHkdsee.setChecked(false);
			} else {
				checkHkdsee.setChecked(true);
			}
			syncHkdsee();
		} else if (view.getId() == ViewIds.search_layout_Certificate) {
			if (checkCertificate.isChecked()) {
				checkCertificate.setChecked(false);
			} else {
				checkCertificate.setChecked(true);
			}
			syncCertificate();
		} else if (view.getId() == ViewIds.search_layout_Teacher) {
			if (checkTeacher.isChecked()) {
				checkTeacher.setChecked(false);
			} else {
				checkTeacher.setChecked(true);
			}
			syncTeacher();
		} else if (view.getId() == ViewIds.search_layout_Diploma) {
			if (checkDiploma.isChecked()) {
				checkDiploma.setChecked(false);
			} else {
				checkDiploma.setChecked(true);
			}
			syncDiploma();
		} else if (view.getId() == ViewIds.search_layout_Professional) {
			if (checkProfessional.isChecked()) {
				checkProfessional.setChecked(false);
			} else {
				checkProfessional.setChecked(true);
			}
			syncProfessional();
		} else if (view.getId() == ViewIds.search_layout_Post_secondary) {
			if (checkPostSecondary.isChecked()) {
				checkPostSecondary.setChecked(false);
			} else {
				checkPostSecondary.setChecked(true);
			}
			syncPostSecondary();
		} else if (view.getId() == ViewIds.search_layout_Asso) {
			if (checkAssociate.isChecked()) {
				checkAssociate.setChecked(false);
			} else {
				checkAssociate.setChecked(true);
			}
			syncAssociate();
		} else if (view.getId() == ViewIds.search_layout_Degree) {
			if (checkDegree.isChecked()) {
				checkDegree.setChecked(false);
			} else {
				checkDegree.setChecked(true);
			}
			syncDegree();
		} else if (view.getId() == ViewIds.search_layout_Honours) {
			if (checkHonours.isChecked()) {
				checkHonours.setChecked(false);
			} else {
				checkHonours.setChecked(true);
			}
			syncHonours();
		} else if (view.getId() == ViewIds.search_layout_Post_graduate) {
			if (checkPostGraduate.isChecked()) {
				checkPostGraduate.setChecked(false);
			} else {
				checkPostGraduate.setChecked(true);
			}
			syncPostGraduate();
		} else if (view.getId() == ViewIds.search_layout_Master) {
			if (checkMaster.isChecked()) {
				checkMaster.setChecked(false);
			} else {
				checkMaster.setChecked(true);
			}
			syncMaster();
		} else if (view.getId() == ViewIds.search_layout_Other) {
			if (checkOther.isChecked()) {
				checkOther.setChecked(false);
			} else {
				checkOther.setChecked(true);
			}
			syncOther();
		} else if (view.getId() == ViewIds.search_academic_back) {
			// The on-screen back button takes the same path as the back key, saving before
			// closing.
			onBackPressed();
		} else if (view.getId() == ViewIds.search_clearall) {
			// Clearing changes only the boxes and the list. Nothing is written until back is
			// pressed.
			clearAll();
		}
	}

	/***************************************************************************
	 * onCreate
	 * 
	 * Initializes views and internal state, loads labels, and restores any
	 * previous choices saved to the search file. This is executed every time
	 * this activity is loaded.
	 **************************************************************************/
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Order below matters. The list is created before any listener is attached, and listeners
		// are attached before restoreSelections runs. The boxes that restoreSelections ticks fire
		// checkedListener, which refills selectedCodes. Without the listeners the list would stay
		// empty, and the next back press would save an empty selection over the file. Without the
		// list, the first listener call would dereference null.
		setContentView(ResourceIds.search_newacademic);

		// Link in views
		checkPrimary6 = findViewById(ViewIds.search_checkP6);
		// The layout must give every one of these ids as a CheckBox. An id it lacks yields null
		// here, and the listener registration for that box then throws.
		checkSecondary3 = findViewById(ViewIds.search_checkS3);
		checkSecondary4 = findViewById(ViewIds.search_checkS4);
		checkSecondary5 = findViewById(ViewIds.search_checkS5);
		checkHkcee = findViewById(ViewIds.search_checkHKCEE);
		checkHkale = findViewById(ViewIds.search_checkHKALE);
		checkHkdsee = findViewById(ViewIds.search_checkHKDSEE);
		checkCertificate = findViewById(ViewIds.search_checkCertificate);
		checkTeacher = findViewById(ViewIds.search_checkTeacher);
		checkDiploma = findViewById(ViewIds.search_checkDiploma);
		checkProfessional = findViewById(ViewIds.search_checkProfessional);
		checkPostSecondary = findViewById(ViewIds.search_checkPost_secondary);
		checkAssociate = findViewById(ViewIds.search_checkAsso);
		checkDegree = findViewById(ViewIds.search_checkDegree);
		checkHonours = findViewById(ViewIds.search_checkHonours);
		checkPostGraduate = findViewById(ViewIds.search_checkPost_graduate);
		checkMaster = findViewById(ViewIds.search_checkMaster);
		checkOther = findViewById(ViewIds.search_checkOther);

		// Initialise internal state
		selectedCodes = new ArrayList();

		// Load appropriate labels from localizable string resources
		loadLabels();

		// Listen for state changes on the checkboxes
		checkPrimary6.setOnCheckedChangeListener(checkedListener);
		checkSecondary3.setOnCheckedChangeListener(checkedListener);
		checkSecondary4.setOnCheckedChangeListener(checkedListener);
		checkSecondary5.setOnCheckedChangeListener(checkedListener);
		checkHkcee.setOnCheckedChangeListener(checkedListener);
		checkHkale.setOnCheckedChangeListener(checkedListener);
		checkHkdsee.setOnCheckedChangeListener(checkedListener);
		checkCertificate.setOnCheckedChangeListener(checkedListener);
		checkTeacher.setOnCheckedChangeListener(checkedListener);
		checkDiploma.setOnCheckedChangeListener(checkedListener);
		checkProfessional.setOnCheckedChangeListener(checkedListener);
		checkPostSecondary.setOnCheckedChangeListener(checkedListener);
		checkAssociate.setOnCheckedChangeListener(checkedListener);
		checkDegree.setOnCheckedChangeListener(checkedListener);
		checkHonours.setOnCheckedChangeListener(checkedListener);
		checkPostGraduate.setOnCheckedChangeListener(checkedListener);
		checkMaster.setOnCheckedChangeListener(checkedListener);
		checkOther.setOnCheckedChangeListener(checkedListener);

		// Restore saved selections
		restoreSelections();

		// Keep the intent that launched this activity
		intent = getIntent();
	}

	/***************************************************************************
	 * syncDegree
	 * 
	 * Ensures that when the Degree checkbox is ticked, a specific identifier is
	 * set in the selectedCodes tracking list. If the box is unticked, the
	 * identifier is removed.
	 **************************************************************************/
	private void syncDegree() {
		if (checkDegree.isChecked()) {
			// Code "14" must match the Degree test in restoreSelections.
			if (!selectedCodes.contains("14")) {
				selectedCodes.add("14");
			}
		} else {
			for (int i = 0; i < selectedCodes.size(); i++) {
				if ("14".equals(selectedCodes.get(i).toString())) {
					selectedCodes.remove(i);
				}
			}
		}
	}

	/***************************************************************************
	 * syncDiploma
	 * 
	 * Ensures that when the Diploma checkbox is ticked, a specific identifier
	 * is set in the selectedCodes tracking list. If the box is unticked, the
	 * identifier is removed.
	 **************************************************************************/
	private void syncDiploma() {
		if (checkDiploma.isChecked()) {
			// Code "10" must match the Diploma test in restoreSelections.
			if (!selectedCodes.contains("10")) {
				selectedCodes.add("10");
			}
		} else {
			for (int i = 0; i < selectedCodes.size(); i++) {
				if ("10".equals(selectedCodes.get(i).toString())) {
					selectedCodes.remove(i);
				}
			}
		}
	}

	/***************************************************************************
	 * syncHkale
	 * 
	 * Ensures that when the Hkale checkbox is ticked, a specific identifier is
	 * set in the selectedCodes tracking list. If the box is unticked, the
	 * identifier is removed.
	 **************************************************************************/
	private void syncHkale() {
		if (checkHkale.isChecked()) {
			if (!selectedCodes.contains("06")) {
				selectedCodes.add("06");
			}
		} else {
			for (int i = 0; i < selectedCodes.size(); i++) {
				if ("06".equals(selectedCodes.get(i).toString())) {
					selectedCodes.remove(i);
				}
			}
		}
	}

	/***************************************************************************
	 * syncHkcee
	 * 
	 * Ensures that when the Hkcee checkbox is ticked, a specific identifier is
	 * set in the selectedCodes tracking list. If the box is unticked, the
	 * identifier is removed.
	 **************************************************************************/
	private void syncHkcee() {
		if (checkHkcee.isChecked()) {
			// Code "05" must match the Hkcee test in restoreSelections.
			if (!selectedCodes.contains("05")) {
				selectedCodes.add("05");
			}
		} else {
			for (int i = 0; i < selectedCodes.size(); i++) {
				if ("05".equals(selectedCodes.get(i).toString())) {
					selectedCodes.remove(i);
				}
			}
		}
	}

	/***************************************************************************
	 * syncHkdsee
	 * 
	 * Ensures that when the Hkdsee checkbox is ticked, a specific identifier is
	 * set in the selectedCodes tracking list. If the box is unticked, the
	 * identifier is removed.
	 **************************************************************************/
	private void syncHkdsee() {
		if (checkHkdsee.isChecked()) {
			if (!selectedCodes.contains("07")) {
				selectedCodes.add("07");
			}
		} else {
			for (int i = 0; i < selectedCodes.size(); i++) {
				if ("07".equals(selectedCodes.get(i).toString())) {
					selectedCodes.remove(i);
				}
			}
		}
	}

	/***************************************************************************
	 * syncHonours
	 * 
	 * Ensures that when the Honours checkbox is ticked, a specific identifier
	 * is set in the selectedCodes tracking list. If the box is unticked, the
	 * identifier is removed.
	 **************************************************************************/
	private void syncHonours() {
		if (checkHonours.isChecked()) {
			if (!selectedCodes.contains("15")) {
				selectedCodes.add("15");
			}
		} else {
			for (int i = 0; i < selectedCodes.size(); i++) {
				if ("15".equals(selectedCodes.get(i).toString())) {
					selectedCodes.remove(i);
				}
			}
		}
	}

	/***************************************************************************
	 * syncMaster
	 * 
	 * Ensures that when the Master checkbox is ticked, a specific identifier is
	 * set in the selectedCodes tracking list. If the box is unticked, the
	 * identifier is removed.
	 **************************************************************************/
	private void syncMaster() {
		if (checkMaster.isChecked()) {
			if (!selectedCodes.contains("17")) {
				selectedCodes.add("17");
			}
		} else {
			for (int i = 0; i < selectedCodes.size(); i++) {
				if ("17".equals(selectedCodes.get(i).toString())) {
					selectedCodes.remove(i);
				}
			}
		}
	}

	/***************************************************************************
	 * syncOther
	 * 
	 * Ensures that when the Other checkbox is ticked, a specific identifier is
	 * set in the selectedCodes tracking list. If the box is unticked, the
	 * identifier is removed.
	 **************************************************************************/
	private void syncOther() {
		if (checkOther.isChecked()) {
			if (!selectedCodes.contains("18")) {
				selectedCodes.add("18");
			}
		} else {
			for (int i = 0; i < selectedCodes.size(); i++) {
				if ("18".equals(selectedCodes.get(i).toString())) {
					selectedCodes.remove(i);
				}
			}
		}
	}

	/***************************************************************************
	 * syncPrimary6
	 * 
	 * Ensures that when the Primary6 checkbox is ticked, a specific identifier
	 * is set in the selectedCodes tracking list. If the box is unticked, the
	 * identifier is removed.
	 **************************************************************************/
	private void syncPrimary6() {
		if (checkPrimary6.isChecked()) {
			// Code "01" must match the Primary6 test in restoreSelections. Codes from "01" to "18"
			// follow the box order used in the listener and in restoreSelections.
			if (!selectedCodes.contains("01")) {
				selectedCodes.add("01");
			}
		} else {
			for (int i = 0; i < selectedCodes.size(); i++) {
				if ("01".equals(selectedCodes.get(i).toString())) {
					selectedCodes.remove(i);
				}
			}
		}
	}

	/***************************************************************************
	 * syncPostGraduate
	 * 
	 * Ensures that when the PostGraduate checkbox is ticked, a specific
	 * identifier is set in the selectedCodes tracking list. If the box is
	 * unticked, the identifier is removed.
	 **************************************************************************/
	private void syncPostGraduate() {
		if (checkPostGraduate.isChecked()) {
			if (!selectedCodes.contains("16")) {
				selectedCodes.add("16");
			}
		} else {
			for (int i = 0; i < selectedCodes.size(); i++) {
				if ("16".equals(selectedCodes.get(i).toString())) {
					selectedCodes.remove(i);
				}
			}
		}
	}

	/***************************************************************************
	 * syncPostSecondary
	 * 
	 * Ensures that when the PostSecondary checkbox is ticked, a specific
	 * identifier is set in the selectedCodes tracking list. If the box is
	 * unticked, the identifier is removed.
	 **************************************************************************/
	private void syncPostSecondary() {
		if (checkPostSecondary.isChecked()) {
			if (!selectedCodes.contains("12")) {
				selectedCodes.add("12");
			}
		} else {
			for (int i = 0; i < selectedCodes.size(); i++) {
				if ("12".equals(selectedCodes.get(i).toString())) {
					selectedCodes.remove(i);
				}
			}
		}
	}

	/***************************************************************************
	 * syncProfessional
	 * 
	 * Ensures that when the Professional checkbox is ticked, a specific
	 * identifier is set in the selectedCodes tracking list. If the box is
	 * unticked, the identifier is removed.
	 **************************************************************************/
	private void syncProfessional() {
		if (checkProfessional.isChecked()) {
			if (!selectedCodes.contains("11")) {
				selectedCodes.add("11");
			}
		} else {
			for (int i = 0; i < selectedCodes.size(); i++) {
				if ("11".equals(selectedCodes.get(i).toString())) {
					selectedCodes.remove(i);
				}
			}
		}
	}

	/***************************************************************************
	 * syncSecondary3
	 * 
	 * Ensures that when the Secondary3 checkbox is ticked, a specific
	 * identifier is set in the selectedCodes tracking list. If the box is
	 * unticked, the identifier is removed.
	 **************************************************************************/
	private void syncSecondary3() {
		if (checkSecondary3.isChecked()) {
			if (!selectedCodes.contains("02")) {
				selectedCodes.add("02");
			}
		} else {
			for (int i = 0; i < selectedCodes.size(); i++) {
				if ("02".equals(selectedCodes.get(i).toString())) {
					selectedCodes.remove(i);
				}
			}
		}
	}

	/***************************************************************************
	 * syncSecondary4
	 * 
	 * Ensures that when the Secondary4 checkbox is ticked, a specific
	 * identifier is set in the selectedCodes tracking list. If the box is
	 * unticked, the identifier is removed.
	 **************************************************************************/
	private void syncSecondary4() {
		if (checkSecondary4.isChecked()) {
			if (!selectedCodes.contains("03")) {
				selectedCodes.add("03");
			}
		} else {
			for (int i = 0; i < selectedCodes.size(); i++) {
				if ("03".equals(selectedCodes.get(i).toString())) {
					selectedCodes.remove(i);
				}
			}
		}
	}

	/***************************************************************************
	 * syncSecondary5
	 * 
	 * Ensures that when the Secondary5 checkbox is ticked, a specific
	 * identifier is set in the selectedCodes tracking list. If the box is
	 * unticked, the identifier is removed.
	 **************************************************************************/
	private void syncSecondary5() {
		if (checkSecondary5.isChecked()) {
			if (!selectedCodes.contains("04")) {
				selectedCodes.add("04");
			}
		} else {
			for (int i = 0; i < selectedCodes.size(); i++) {
				if ("04".equals(selectedCodes.get(i).toString())) {
					selectedCodes.remove(i);
				}
			}
		}
	}

	/***************************************************************************
	 * syncTeacher
	 * 
	 * Ensures that when the Teacher checkbox is ticked, a specific identifier
	 * is set in the selectedCodes tracking list. If the box is unticked, the
	 * identifier is removed.
	 **************************************************************************/
	private void syncTeacher() {
		if (checkTeacher.isChecked()) {
			if (!selectedCodes.contains("09")) {
				selectedCodes.add("09");
			}
		} else {
			for (int i = 0; i < selectedCodes.size(); i++) {
				if ("09".equals(selectedCodes.get(i).toString())) {
					selectedCodes.remove(i);
				}
			}
		}
	}

	/***************************************************************************
	 * clearAll
	 * 
	 * Ensures that all check boxes are un-ticked and cleared all the internal
	 * selection state.
	 **************************************************************************/
	private void clearAll() {
		for (int i = 0; i < selectedCodes.size(); i++) {
			selectedCodes.remove(i);
		}
		// Each box that was ticked fires checkedListener when it is unticked. The listener's full
		// resync removes the code of every unticked box, which is what leaves selectedCodes
		// matching the cleared boxes. Boxes already unticked fire nothing, and their codes were
		// never in the list.
		checkPrimary6.setChecked(false);
		checkSecondary3.setChecked(false);
		checkSecondary4.setChecked(false);
		checkSecondary5.setChecked(false);
		checkHkcee.setChecked(false);
		checkHkale.setChecked(false);
		checkHkdsee.setChecked(false);
		checkCertificate.setChecked(false);
		checkTeacher.setChecked(false);
		checkDiploma.setChecked(false);
		checkProfessional.setChecked(false);
		checkPostSecondary.setChecked(false);
		checkAssociate.setChecked(false);
		checkDegree.setChecked(false);
		checkHonours.setChecked(false);
		checkPostGraduate.setChecked(false);
		checkMaster.setChecked(false);
		checkOther.setChecked(false);
	}

	/***************************************************************************
	 * restoreSelections
	 * 
	 * Reads in previous qualification selections saved in the search file and
	 * ticks the appropriate check boxes.
	 **************************************************************************/
	private void restoreSelections() {
		String readStr = "";

		// read academic qualification list from the saved search file
		readStr = AppUtils.readFile("/CSB/search.json");

		// Check previous Academic Qualifications
		try {
			JSONObject reader = new JSONObject(readStr);
			// With Android's org.json, getString returns a non-string value as its JSON text. The
			// tests below match against that text.
			String academic = reader.getString("academic");
			// The returned array is not used. The call throws unless "academic" holds an array, so
			// a value of any other type restores nothing.
			reader.getJSONArray("academic");

			// Each code is matched as a substring of the array text. Digits of neighbouring codes
			// are separated by quotes and commas, so a two-digit test cannot straddle two codes.
			// The text ["01","13"] ticks Primary6 and Associate only. Each setChecked(true) fires
			// checkedListener, which puts the code back into selectedCodes.
			if (academic.contains("01")) {
				checkPrimary6.setChecked(true);
			}
			if (academic.contains("02")) {
				checkSecondary3.setChecked(true);
			}
			if (academic.contains("03")) {
				checkSecondary4.setChecked(true);
			}
			if (academic.contains("04")) {
				checkSecondary5.setChecked(true);
			}
			if (academic.contains("05")) {
				checkHkcee.setChecked(true);
			}
			if (academic.contains("06")) {
				checkHkale.setChecked(true);
			}
			if (academic.contains("07")) {
				checkHkdsee.setChecked(true);
			}
			if (academic.contains("08")) {
				checkCertificate.setChecked(true);
			}
			if (academic.contains("09")) {
				checkTeacher.setChecked(true);
			}
			if (academic.contains("10")) {
				checkDiploma.setChecked(true);
			}
			if (academic.contains("11")) {
				checkProfessional.setChecked(true);
			}
			if (academic.contains("12")) {
				checkPostSecondary.setChecked(true);
			}
			if (academic.contains("13")) {
				checkAssociate.setChecked(true);
			}
			if (academic.contains("14")) {
				checkDegree.setChecked(true);
			}
			if (academic.contains("15")) {
				checkHonours.setChecked(true);
			}
			if (academic.contains("16")) {
				checkPostGraduate.setChecked(true);
			}
			if (academic.contains("17")) {
				checkMaster.setChecked(true);
			}
			if (academic.contains("18")) {
				checkOther.setChecked(true);
			}

		} catch (Exception e) {
		}
	}

	/***************************************************************************
	 * loadLabels
	 * 
	 * Reads in all the localized string resources.
	 **************************************************************************/
	private void loadLabels() {
		labelPrimary6 = getString(StringResourceIds.Primary_6_or_below);
		labelSecondary3 = getString(StringResourceIds.Secondary_3_or_below);
		labelSecondary4 = getString(StringResourceIds.Secondary_4);
		labelSecondary5 = getString(StringResourceIds.Secondary_5);
		labelHkcee = getString(StringResourceIds.HKCEE_results);
		labelHkale = getString(StringResourceIds.HKALE_results);
		labelHkdsee = getString(StringResourceIds.HKDSEE_results);
		labelCertificate = getString(StringResourceIds.Certificate);
		labelTeacherCertificate = getString(StringResourceIds.Teacher_Certificate);
		labelDiplomaOrHigher = getString(StringResourceIds.Diploma_or_Higher_Certificate);
		labelProfessionalQualification = getString(StringResourceIds.Professional_Qualification);
		labelDiplomaPostSecondary = getString(StringResourceIds.Diploma_from_a_registered_post_secondary_collage);
		labelAssociateOrHigherDiploma = getString(StringResourceIds.Associate_Degree_or_Higher_Diploma);
		labelDegree = getString(StringResourceIds.Degree);
		labelHonoursDegree = getString(StringResourceIds.Honours_Degree);
		labelPostGraduate = getString(StringResourceIds.Post_graduate_Diploma_or_Post_graduate_Certificate);
		labelMasterDegree = getString(StringResourceIds.Master_or_Higher_Degree);
		labelOthers = getString(StringResourceIds.Others);
	}
}
