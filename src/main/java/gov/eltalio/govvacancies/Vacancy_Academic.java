/*
 * Runs a screen of eighteen academic-level checkboxes and keeps selectedCodes, a list of two-digit
 * code strings ("01" to "18"), matching whichever boxes are ticked. onCreate binds the boxes,
 * attaches one shared change listener, then ticks boxes from a saved string: the "vac_academic"
 * preferences, or a JSON file until the user has left the screen once. Every box change, whether
 * from a tap, loadSelection or clearAll, passes through the listener, which re-syncs all codes.
 * onBackPressed writes the codes back to the same preferences as a JSON text and closes the
 * screen.
 */
package gov.eltalio.govvacancies;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import java.util.ArrayList;

import org.json.JSONObject;

import unnamed.AppUtils;
import unnamed.ResourceIds;
import unnamed.StringResourceIds;
import unnamed.ViewIds;

public class Vacancy_Academic extends Vacancies{

	 /**
	  * Created empty.
	  */
	 public ArrayList pendingCodes = new ArrayList();
     /**
      * Bound by findViewById in onCreate, so they are null until then; every sync method and the
      * listener read them.
      */
     public CheckBox primary6CheckBox,secondary3CheckBox,secondary4CheckBox,secondary5CheckBox,hkceeCheckBox,hkaleCheckBox,hkdseeCheckBox,
  				certificateCheckBox,teacherCheckBox,diplomaCheckBox,professionalCheckBox,postSecondaryCheckBox,associateDegreeCheckBox,degreeCheckBox,
  				honoursCheckBox,postGraduateCheckBox,masterCheckBox,otherCheckBox;
     /**
      * Holds one entry per ticked box, in the order the codes were added. The contains checks in
      * the sync methods keep each code at most once. It is created in onCreate before any listener
      * is attached, because the listener writes to it.
      */
     public ArrayList selectedCodes;
     public String primary6Label,secondary3Label,secondary4Label,secondary5Label,hkceeLabel,hkaleLabel,hkdseeLabel,
  				certificateLabel,teacherCertificateLabel,diplomaLabel,professionalLabel,postSecondaryLabel,associateDegreeLabel,degreeLabel,
  				honoursLabel,postGraduateLabel,masterLabel,otherLabel;
     /**
      * Set at the end of onCreate from getIntent().
      */
     public Intent intent;
	 
	 /**
	  * Maps the associate-degree box to code "13": adds it when ticked and absent, removes it when
	  * unticked.
	  */
	 private void syncAssociate() {
			// Each sync method reads the box state, not the event, so calling it twice in a row
			// gives the same list as calling it once.
			if (associateDegreeCheckBox.isChecked()) {
				// The contains check keeps the code single when the listener and onClick both sync
				// the same box for one tap.
				if (!(this.selectedCodes.contains("13")))
					this.selectedCodes.add("13");
			} else {
				// Only runs when the box is unticked, so a code whose box is ticked is never
				// removed here.
				for (int i = 0; i < this.selectedCodes.size(); i++) {
					if ("13".equals(selectedCodes.get(i).toString()))
						this.selectedCodes.remove(i);
				}
			}
		}

		/**
		 * Maps the certificate box to code "08".
		 */
		private void syncCertificate() {
			if (certificateCheckBox.isChecked()) {
				if (!(this.selectedCodes.contains("08")))
					this.selectedCodes.add("08");
			} else {
				for (int i = 0; i < this.selectedCodes.size(); i++) {
					if ("08".equals(selectedCodes.get(i).toString()))
						this.selectedCodes.remove(i);
				}
			}
		}

		/**
		 * Maps the degree box to code "14".
		 */
		private void syncDegree() {
			if (degreeCheckBox.isChecked()) {
				if (!(this.selectedCodes.contains("14")))
					this.selectedCodes.add("14");
			} else {
				for (int i = 0; i < this.selectedCodes.size(); i++) {
					if ("14".equals(selectedCodes.get(i).toString()))
						this.selectedCodes.remove(i);
				}
			}
		}

		/**
		 * Maps the diploma box to code "10".
		 */
		private void syncDiploma() {
			if (diplomaCheckBox.isChecked()) {
				if (!(this.selectedCodes.contains("10")))
					this.selectedCodes.add("10");
			} else {
				for (int i = 0; i < this.selectedCodes.size(); i++) {
					if ("10".equals(selectedCodes.get(i).toString()))
						this.selectedCodes.remove(i);
				}
			}
		}

		/**
		 * Maps the HKALE box to code "06".
		 */
		private void syncHkale() {
			if (hkaleCheckBox.isChecked()) {
				if (!(this.selectedCodes.contains("06")))
					this.selectedCodes.add("06");
			} else {
				for (int i = 0; i < this.selectedCodes.size(); i++) {
					if ("06".equals(selectedCodes.get(i).toString()))
						this.selectedCodes.remove(i);
				}
			}
		}

		/**
		 * Maps the HKCEE box to code "05".
		 */
		private void syncHkcee() {
			if (hkceeCheckBox.isChecked()) {
				if (!(this.selectedCodes.contains("05")))
					this.selectedCodes.add("05");
			} else {
				for (int i = 0; i < this.selectedCodes.size(); i++) {
					if ("05".equals(selectedCodes.get(i).toString()))
						this.selectedCodes.remove(i);
				}
			}
		}

		/**
		 * Maps the HKDSEE box to code "07".
		 */
		private void syncHkdsee() {
			if (hkdseeCheckBox.isChecked()) {
				if (!(this.selectedCodes.contains("07")))
					this.selectedCodes.add("07");
			} else {
				for (int i = 0; i < this.selectedCodes.size(); i++) {
					if ("07".equals(selectedCodes.get(i).toString()))
						this.selectedCodes.remove(i);
				}
			}
		}

		/**
		 * Maps the honours box to code "15".
		 */
		private void syncHonours() {
			if (honoursCheckBox.isChecked()) {
				if (!(this.selectedCodes.contains("15")))
					this.selectedCodes.add("15");
			} else {
				for (int i = 0; i < this.selectedCodes.size(); i++) {
					if ("15".equals(selectedCodes.get(i).toString()))
						this.selectedCodes.remove(i);
				}
			}
		}

		/**
		 * Maps the master box to code "17".
		 */
		private void syncMaster() {
			if (masterCheckBox.isChecked()) {
				if (!(this.selectedCodes.contains("17")))
					this.selectedCodes.add("17");
			} else {
				for (int i = 0; i < this.selectedCodes.size(); i++) {
					if ("17".equals(selectedCodes.get(i).toString()))
						this.selectedCodes.remove(i);
				}
			}
		}

		/**
		 * Maps the other box to code "18".
		 */
		private void syncOther() {
			if (otherCheckBox.isChecked()) {
				if (!(this.selectedCodes.contains("18")))
					this.selectedCodes.add("18");
			} else {
				for (int i = 0; i < this.selectedCodes.size(); i++) {
					if ("18".equals(selectedCodes.get(i).toString()))
						this.selectedCodes.remove(i);
				}
			}
		}

		/**
		 * Maps the primary 6 box to code "01".
		 */
		private void syncP6() {
			if (primary6CheckBox.isChecked()) {
				if (!(this.selectedCodes.contains("01")))
					this.selectedCodes.add("01");
			} else {
				for (int i = 0; i < this.selectedCodes.size(); i++) {
					if ("01".equals(selectedCodes.get(i).toString()))
						this.selectedCodes.remove(i);
				}
			}
		}

		/**
		 * Maps the post-graduate box to code "16".
		 */
		private void syncPostGraduate() {
			if (postGraduateCheckBox.isChecked()) {
				if (!(this.selectedCodes.contains("16")))
					this.selectedCodes.add("16");
			} else {
				for (int i = 0; i < this.selectedCodes.size(); i++) {
					if ("16".equals(selectedCodes.get(i).toString()))
						this.selectedCodes.remove(i);
				}
			}
		}

		/**
		 * Maps the post-secondary box to code "12".
		 */
		private void syncPostSecondary() {
			if (postSecondaryCheckBox.isChecked()) {
				if (!(this.selectedCodes.contains("12")))
					this.selectedCodes.add("12");
			} else {
				for (int i = 0; i < this.selectedCodes.size(); i++) {
					if ("12".equals(selectedCodes.get(i).toString()))
						this.selectedCodes.remove(i);
				}
			}
		}
		
	 	
	 	/**
	 	 * Maps the professional box to code "11".
	 	 */
	 	private void syncProfessional() {
	 		if (professionalCheckBox.isChecked()) {
	 			if (!(this.selectedCodes.contains("11")))
	 				this.selectedCodes.add("11");
	 		} else {
	 			for (int i = 0; i < this.selectedCodes.size(); i++) {
	 				if ("11".equals(selectedCodes.get(i).toString()))
	 					this.selectedCodes.remove(i);
	 			}
	 		}
	 	}


		/**
		 * Maps the secondary 3 box to code "02".
		 */
		private void syncS3() {
			if (secondary3CheckBox.isChecked()) {
				if (!(this.selectedCodes.contains("02")))
					this.selectedCodes.add("02");
			} else {
				for (int i = 0; i < this.selectedCodes.size(); i++) {
					if ("02".equals(selectedCodes.get(i).toString()))
						this.selectedCodes.remove(i);
				}
			}
		}
		
		/**
		 * Maps the secondary 4 box to code "03".
		 */
		private void syncS4() {
			if (secondary4CheckBox.isChecked()) {
				if (!(this.selectedCodes.contains("03")))
					this.selectedCodes.add("03");
			} else {
				for (int i = 0; i < this.selectedCodes.size(); i++) {
					if ("03".equals(selectedCodes.get(i).toString()))
						this.selectedCodes.remove(i);
				}
			}
		}
		
		/**
		 * Maps the secondary 5 box to code "04".
		 */
		private void syncS5() {
			if (secondary5CheckBox.isChecked()) {
				if (!(this.selectedCodes.contains("04")))
					this.selectedCodes.add("04");
			} else {
				for (int i = 0; i < this.selectedCodes.size(); i++) {
					if ("04".equals(selectedCodes.get(i).toString()))
						this.selectedCodes.remove(i);
				}
			}
		}
		
		
		/**
		 * Maps the teacher box to code "09".
		 */
		private void syncTeacher() {
			if (teacherCheckBox.isChecked()) {
				if (!(this.selectedCodes.contains("09")))
					this.selectedCodes.add("09");
			} else {
				for (int i = 0; i < this.selectedCodes.size(); i++) {
					if ("09".equals(selectedCodes.get(i).toString()))
						this.selectedCodes.remove(i);
				}
			}
		}

	 /**
	  * clear all checkbox
	  */
	 private void clearAll() {
			for (int i = 0; i < selectedCodes.size(); i++) {
				selectedCodes.remove(i);
			}
			// Each setChecked(false) on a box that was ticked fires checkChangeListener, which
			// re-syncs every box and drops that box's code from selectedCodes. A box already
			// unticked fires nothing.
			primary6CheckBox.setChecked(false);
			secondary3CheckBox.setChecked(false);
			secondary4CheckBox.setChecked(false);
			secondary5CheckBox.setChecked(false);
			hkceeCheckBox.setChecked(false);
			hkaleCheckBox.setChecked(false);
			hkdseeCheckBox.setChecked(false);
			certificateCheckBox.setChecked(false);
			teacherCheckBox.setChecked(false);
			diplomaCheckBox.setChecked(false);
			professionalCheckBox.setChecked(false);
			postSecondaryCheckBox.setChecked(false);
			associateDegreeCheckBox.setChecked(false);
			degreeCheckBox.setChecked(false);
			honoursCheckBox.setChecked(false);
			postGraduateCheckBox.setChecked(false);
			masterCheckBox.setChecked(false);
			otherCheckBox.setChecked(false);
		}
	 
	 /**
	  * load data
	  */
	 private void loadSelection(){
		 //初始化
		 String jsonString = AppUtils.readFile("/CSB/vacancy.json");
			// Same preferences file and keys that onBackPressed writes, so the saved choice comes
			// back on the next visit.
			SharedPreferences sharedPreferences = getSharedPreferences("vac_academic",MODE_PRIVATE);
			// Holds the full JSON text saved by onBackPressed, such as {"academic":["01","13"]},
			// or "" before the first save.
			String codes=sharedPreferences.getString("academic", "");
			// Becomes true only after onBackPressed has saved once. It decides which source the
			// ticks come from.
			boolean isClick=sharedPreferences.getBoolean("isClick", false);
			
			try {
				// On the first visit the file's value replaces the empty default. Any failure to
				// read or parse it leaves every box unchecked, because the catch below is silent.
				// After a pick (isClick) the file is not read, so a missing file loses no pick.
				if(!isClick)
				{
					// jsonString comes from AppUtils.readFile. If it is not valid JSON or lacks
					// "academic", an exception jumps to the catch and no box is ticked.
					JSONObject json = new JSONObject(jsonString);
					codes=json.getString("academic");
				}
				// The tests look for a substring in the whole text; they do not parse it. With
				// codes {"academic":["01","13"]}, only primary 6 and associate degree are ticked.
				// Each setChecked(true) that changes a box fires the listener, so selectedCodes
				// fills as a side effect.
				if (codes.contains("01")) {
					primary6CheckBox.setChecked(true);
				}
				if (codes.contains("02")) {
					secondary3CheckBox.setChecked(true);
				}
				if (codes.contains("03")) {
					secondary4CheckBox.setChecked(true);
				}
				if (codes.contains("04")) {
					secondary5CheckBox.setChecked(true);
				}
				if (codes.contains("05")) {
					hkceeCheckBox.setChecked(true);
				}
				if (codes.contains("06")) {
					hkaleCheckBox.setChecked(true);
				}
				if (codes.contains("07")) {
					hkdseeCheckBox.setChecked(true);
				}
				if (codes.contains("08")) {
					certificateCheckBox.setChecked(true);
				}
				if (codes.contains("09")) {
					teacherCheckBox.setChecked(true);
				}
				if (codes.contains("10")) {
					diplomaCheckBox.setChecked(true);
				}
				if (codes.contains("11")) {
					professionalCheckBox.setChecked(true);
				}
				if (codes.contains("12")) {
					postSecondaryCheckBox.setChecked(true);
				}
				if (codes.contains("13")) {
					associateDegreeCheckBox.setChecked(true);
				}
				if (codes.contains("14")) {
					degreeCheckBox.setChecked(true);
				}
				if (codes.contains("15")) {
					honoursCheckBox.setChecked(true);
				}
				if (codes.contains("16")) {
					postGraduateCheckBox.setChecked(true);
				}
				if (codes.contains("17")) {
					masterCheckBox.setChecked(true);
				}
				if (codes.contains("18")) {
					otherCheckBox.setChecked(true);
				}
				
			} catch (Exception e) {
			}

	 }
	 
	 /**
	  * labels of checkboxes
	  */
	 private void loadLabels(){
		//初始化label
			otherLabel=getString(StringResourceIds.Others);
			// Each label is read from the app's string resources, so it follows the device
			// language.
			primary6Label=getString(StringResourceIds.Primary_6_or_below);
			secondary3Label=getString(StringResourceIds.Secondary_3_or_below);
			secondary4Label=getString(StringResourceIds.Secondary_4);
			secondary5Label=getString(StringResourceIds.Secondary_5);
			hkceeLabel=getString(StringResourceIds.HKCEE_results);
			hkaleLabel=getString(StringResourceIds.HKALE_results);
			hkdseeLabel=getString(StringResourceIds.HKDSEE_results);
			certificateLabel=getString(StringResourceIds.Certificate);
			teacherCertificateLabel=getString(StringResourceIds.Teacher_Certificate);
			diplomaLabel=getString(StringResourceIds.Diploma_or_Higher_Certificate);
			professionalLabel=getString(StringResourceIds.Professional_Qualification);
			postSecondaryLabel=getString(StringResourceIds.Diploma_from_a_registered_post_secondary_collage);
			associateDegreeLabel=getString(StringResourceIds.Associate_Degree_or_Higher_Diploma);
			degreeLabel=getString(StringResourceIds.Degree);
			honoursLabel=getString(StringResourceIds.Honours_Degree);
			postGraduateLabel=getString(StringResourceIds.Post_graduate_Diploma_or_Post_graduate_Certificate);
			masterLabel=getString(StringResourceIds.Master_or_Higher_Degree);
			
	 }
	 
	 /**
	  * listener for checkboxes
	  */
	   public CompoundButton.OnCheckedChangeListener checkChangeListener=
			   new CompoundButton.OnCheckedChangeListener() {
			   // Ignores which button changed and its new state. It re-syncs all eighteen boxes,
			   // so selectedCodes matches every box after any change, including changes from
			   // loadSelection and clearAll.
			   @Override
			   public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				   syncP6();
					syncS3();
					syncS4();
					syncS5();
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
					
					for (int i = 0; i < selectedCodes.size(); i++) {
					}
			   }
		   };
		   @Override
		   public void onCreate(Bundle savedInstanceState) {
		   	// The layout must be set before the findViewById calls below, or they find no views.
		   	super.onCreate(savedInstanceState);
		   	setContentView(ResourceIds.vacancy_academic);
		   	 // Each field is bound to its view id in the vacancy_academic layout. The later calls
		   	 // to setOnCheckedChangeListener need these to be non-null.
		   	 primary6CheckBox=findViewById(ViewIds.checkP6);
		   	 secondary3CheckBox=findViewById(ViewIds.checkS3);
		   	 secondary4CheckBox=findViewById(ViewIds.checkS4);
		   	 secondary5CheckBox=findViewById(ViewIds.checkS5);
		   	 hkceeCheckBox=findViewById(ViewIds.checkHKCEE);
		   	 hkaleCheckBox=findViewById(ViewIds.checkHKALE);
		   	 hkdseeCheckBox=findViewById(ViewIds.checkHKDSEE);
		   	 certificateCheckBox=findViewById(ViewIds.checkCertificate);
		   	 teacherCheckBox=findViewById(ViewIds.checkTeacher);
		   	 diplomaCheckBox=findViewById(ViewIds.checkDiploma);
		   	 professionalCheckBox=findViewById(ViewIds.checkProfessional);
		   	 postSecondaryCheckBox=findViewById(ViewIds.checkPost_secondary);
		   	 associateDegreeCheckBox=findViewById(ViewIds.checkAsso);
		   	degreeCheckBox=findViewById(ViewIds.checkDegree);
		   	 honoursCheckBox=findViewById(ViewIds.checkHonours);
		   	 postGraduateCheckBox=findViewById(ViewIds.checkPost_graduate);
		   	 masterCheckBox=findViewById(ViewIds.checkMaster);
		   	 otherCheckBox=findViewById(ViewIds.checkOther);
		   	 // Must exist before the listeners are attached and before loadSelection, because
		   	 // ticking a box runs the sync methods, which write to this list.
		   	 selectedCodes=new ArrayList();
		   	 
		   	 // Only fills the label strings. The boxes are not touched.
		   	 loadLabels();
		   	
			// The listeners are attached before loadSelection, so the boxes it ticks are also
			// recorded in selectedCodes. If this order were swapped, restored ticks would show on
			// screen but be missing from the list that onBackPressed saves.
			primary6CheckBox.setOnCheckedChangeListener(checkChangeListener);
		   	secondary3CheckBox.setOnCheckedChangeListener(checkChangeListener);
		   	secondary4CheckBox.setOnCheckedChangeListener(checkChangeListener);
		   	secondary5CheckBox.setOnCheckedChangeListener(checkChangeListener);
		   	hkceeCheckBox.setOnCheckedChangeListener(checkChangeListener);
		   	hkaleCheckBox.setOnCheckedChangeListener(checkChangeListener);
		   	hkdseeCheckBox.setOnCheckedChangeListener(checkChangeListener);
		   	certificateCheckBox.setOnCheckedChangeListener(checkChangeListener);
		   	teacherCheckBox.setOnCheckedChangeListener(checkChangeListener);
		   	diplomaCheckBox.setOnCheckedChangeListener(checkChangeListener);
		   	professionalCheckBox.setOnCheckedChangeListener(checkChangeListener);
		   	postSecondaryCheckBox.setOnCheckedChangeListener(checkChangeListener);
		   	associateDegreeCheckBox.setOnCheckedChangeListener(checkChangeListener);
		   	degreeCheckBox.setOnCheckedChangeListener(checkChangeListener);
		   	honoursCheckBox.setOnCheckedChangeListener(checkChangeListener);
		   	postGraduateCheckBox.setOnCheckedChangeListener(checkChangeListener);
		   	masterCheckBox.setOnCheckedChangeListener(checkChangeListener);
		   	otherCheckBox.setOnCheckedChangeListener(checkChangeListener);
		   	
		   	// Runs last so both the views and the listeners are ready.
		   	loadSelection();
		   	intent = getIntent();

		   }

		   @Override
			public void onBackPressed() {
				 // Builds a JSON array body by hand from the codes. For ["01","13"] it gives
				 // "01","13", with a comma only between entries. An empty list gives an empty
				 // body.
				 String jsonCodes = "";
				for (int i = 0; i < selectedCodes.size(); i++) {
					jsonCodes = jsonCodes + "\"" + selectedCodes.get(i) + "\"";
					if (i != selectedCodes.size() - 1) {
						jsonCodes = jsonCodes + ",";
					}
				}
				// Example result: {"academic":["01","13"]}, or {"academic":[]} when nothing is
				// ticked. loadSelection later scans this text for the two-digit codes.
				String finalString = "{\"academic\":[" + jsonCodes + "]}";
				SharedPreferences sharedPreferences = getSharedPreferences("vac_academic",
						MODE_PRIVATE);
				SharedPreferences.Editor editor=sharedPreferences.edit();
				// "isClick" makes later visits read these preferences instead of the JSON file.
				// "academicString" holds the list's toString form, for example [01, 13].
				editor.putBoolean("isClick", true).putString("academic", finalString).putString("academicString", selectedCodes.toString());
				// commit writes synchronously, so the values are stored before finish() runs.
				editor.commit();
				
				// The returned Intent carries no extras, so the
				// choice travels only through the "vac_academic" preferences.
				super.setResult(RESULT_CANCELED, new Intent());
				// Closes the screen after saving. The back button in onClick also ends up here.
				finish();
			}

		   @Override
		   public void onClick(View v) {
		   	// Branches on the id of the view that was clicked. Each row id toggles its matching
		   	// box, and two further ids save and close or clear all boxes.
		   	int vid=v.getId();
		   	if(vid==ViewIds.layout_P6){
		   		// Flips the box. The setChecked call already fires the listener, so the sync that
		   		// follows finds the list up to date.
		   		if (primary6CheckBox.isChecked()) {
					primary6CheckBox.setChecked(false);
				} else {
					primary6CheckBox.setChecked(true);
				}
				// Repeats what the listener just did for this box. The contains check keeps the
				// code from being added twice.
				syncP6();
				
		   	}else if(vid==ViewIds.layout_S3){
		   		if (secondary3CheckBox.isChecked()) {
					secondary3CheckBox.setChecked(false);
				} else {
					secondary3CheckBox.setChecked(true);
				}
				syncS3();
				
				
		   	}else if(vid==ViewIds.layout_S4){
		   		if (secondary4CheckBox.isChecked()) {
					secondary4CheckBox.setChecked(false);
				} else {
					secondary4CheckBox.setChecked(true);
				}
		   		syncS4();
				
			
		   	}else if(vid==ViewIds.layout_S5){
		   		if (secondary5CheckBox.isChecked()) {
					secondary5CheckBox.setChecked(false);
				} else {
					secondary5CheckBox.setChecked(true);
				}
				syncS5();
				
			
		   	}else if(vid==ViewIds.layout_HKCEE){
		   		if (hkceeCheckBox.isChecked()) {
					hkceeCheckBox.setChecked(false);
				} else {
					hkceeCheckBox.setChecked(true);
				}
				syncHkcee();
				
			
		   	}else if(vid==ViewIds.layout_HKALE){
		   		if (hkaleCheckBox.isChecked()) {
					hkaleCheckBox.setChecked(false);
				} else {
					hkaleCheckBox.setChecked(true);
				}
				syncHkale();
					
		   	}else if(vid==ViewIds.layout_HKDSEE){
		   		if (hkdseeCheckBox.isChecked()) {
					hkdseeCheckBox.setChecked(false);
				} else {
					hkdseeCheckBox.setChecked(true);
				}
		   		syncHkdsee();
				
				
			
		   	}else if(vid==ViewIds.layout_Certificate){
		   		if (certificateCheckBox.isChecked()) {
					certificateCheckBox.setChecked(false);
				} else {
					certificateCheckBox.setChecked(true);
				}
		   		syncCertificate();
				
			
		   	}else if(vid==ViewIds.layout_Teacher){
		   		if (teacherCheckBox.isChecked()) {
					teacherCheckBox.setChecked(false);
				} else {
					teacherCheckBox.setChecked(true);
				}
		   		syncTeacher();
				
			
		   	}else if(vid==ViewIds.layout_Diploma){
		   		if (diplomaCheckBox.isChecked()) {
					diplomaCheckBox.setChecked(false);
				} else {
					diplomaCheckBox.setChecked(true);
				}
		   		syncDiploma();
		   	}else if(vid==ViewIds.layout_Professional){
		   		if (professionalCheckBox.isChecked()) {
					professionalCheckBox.setChecked(false);
				} else {
					professionalCheckBox.setChecked(true);
				}
		   		syncProfessional();
				
			
		   	}else if(vid==ViewIds.layout_Post_secondary){
		   		if (postSecondaryCheckBox.isChecked()) {
					postSecondaryCheckBox.setChecked(false);
				} else {
					postSecondaryCheckBox.setChecked(true);
				}
		   		syncPostSecondary();
				
			
		   	}else if(vid==ViewIds.layout_Asso){
		   		if (associateDegreeCheckBox.isChecked()) {
					associateDegreeCheckBox.setChecked(false);
				} else {
					associateDegreeCheckBox.setChecked(true);
				}
		   		syncAssociate();
				
				
		   	}else if(vid==ViewIds.layout_Degree){
		   		if (degreeCheckBox.isChecked()) {
					degreeCheckBox.setChecked(false);
				} else {
					degreeCheckBox.setChecked(true);
				}
		   		syncDegree();
				
		   	}else if(vid==ViewIds.layout_Honours){
		   		if (honoursCheckBox.isChecked()) {
					honoursCheckBox.setChecked(false);
				} else {
					honoursCheckBox.setChecked(true);
				}
		   		syncHonours();
				
			
		   	}else if(vid==ViewIds.layout_Post_graduate){
		   		if (postGraduateCheckBox.isChecked()) {
		   			postGraduateCheckBox.setChecked(false);
				} else {
					postGraduateCheckBox.setChecked(true);
				}
		   		syncPostGraduate();
				
				
		   	}else if(vid==ViewIds.layout_Master){
		   		if (masterCheckBox.isChecked()) {
					masterCheckBox.setChecked(false);
				} else {
					masterCheckBox.setChecked(true);
				}
		   		syncMaster();
				
		   	}else if(vid==ViewIds.layout_Other){
		   		if (otherCheckBox.isChecked()) {
					otherCheckBox.setChecked(false);
				} else {
					otherCheckBox.setChecked(true);
				}
		   		syncOther();
		   	
		   	}else if(vid==ViewIds.vacancy_academic_back){
		   		onBackPressed();
		   	}else if( vid==ViewIds.vacancy_clearall){
		   		clearAll();
		   	}
		   	
		   }
		
	
}
