/*
 * Tests the hospital and clinic screens: a listing's detail page with its doctors and photos, the
 * owner's clinic list, the add-clinic form, the per-hospital doctor list, and the add and edit
 * doctor forms. Each test seeds products and doctors rows in the test service's store, starts a
 * screen with the extras the app's own list screens put, and then checks the rows the store holds.
 * The validation tests press Submit or Save on an empty form and fill one field per round, so each
 * round checks which error comes next.
 */
package com.ixnevia.anapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;

import java.util.List;
import java.util.Map;

import org.junit.Test;

import webservice.Store;

/** I1..I6: hospitals and clinics with their doctors. */
public class HospitalJobsTest extends DirectoryJobsBase {

	private Map<String, String> doctor(Map<String, String> hospital, String timing) {
		// The doctor is linked to its hospital through TB_PRO_ID set to the hospital's id and is
		// given the hospital's owner; unique keeps names apart between tests.
		return service.store().insert("doctors", Store.row("TB_NAME", unique("Dr"), "TB_TIMING", timing, "TB_DESC",
				"Cardiology", "TB_PRO_ID", hospital.get("id"), "TB_OWNER_ID", hospital.get("OwnerID"), "imgurl",
				service.store().base() + "/images/seed.png", "TB_PHOTO", "seed.png", "TB_ACTIVE_DOC", "1"));
	}

	private List<Map<String, String>> doctors(Map<String, String> hospital) {
		// Reads back from the store every doctor whose TB_PRO_ID is this hospital's id.
		return service.store().find("doctors", "TB_PRO_ID", hospital.get("id"));
	}

	/** The extras AddNew1Activity puts for a clinic sub-category. */
	private static Intent clinics() {
		return new Intent().putExtra("screen", "1").putExtra("Title", "عيادات").putExtra("SubCatId", "208")
				.putExtra("RecordType", "1").putExtra("PageType", "clinic");
	}

	@Test
	public void i1ViewAHospitalWithItsDoctors() {
		Map<String, String> hospital = listing("101", "Hospitals", "207", "8:00 - 22:00");
		photo(hospital, "", "");
		doctor(hospital, "Sun 9-13");
		doctor(hospital, "Mon 16-20");

		// The hospital is owned by 101, so the page is viewed by someone other than its owner.
		BrowseHospitalViewActivity page = start(BrowseHospitalViewActivity.class, detail(BrowseHospitalViewActivity.class, hospital));
		ViewPager doctors = page.findViewById(R.id.ViewDoctorTime);
		ViewPager photos = page.findViewById(R.id.ViewPageImage);
		View shown = page.getWindow().getDecorView();
		// The doctor pager, the photo pager and the visitor count load separately, so the test
		// waits for all three before asserting.
		waitUntil(() -> doctors.getAdapter() != null && photos.getAdapter() != null && text(shown, R.id.visitors).length() > 0);

		assertEquals(2, doctors.getAdapter().getCount());
		assertEquals(1, photos.getAdapter().getCount());
		assertEquals("8:00 - 22:00", text(shown, R.id.time));
		assertEquals("الزوار 1", text(shown, R.id.visitors));
		// Opening the page records one visit, shown in the visitors label and stored as Pro_visits
		// "1".
		assertEquals("1", service.store().byId("products", hospital.get("id")).get("Pro_visits"));
		// a visitor who does not own the hospital gets no Edit button on the doctor pages
		waitUntil(() -> findText(page, "Sun 9-13") != null);
		assertNull(findText(page, "Edit"));
	}

	@Test
	public void i2ManageMyHospitals() {
		logIn("demo", "demo123");
		chooseCountry("151", "11");
		// The clinic is owned by 100, the same owner the add form saves for the demo login in i3,
		// so it appears in this owner's list.
		Map<String, String> clinic = listing("100", "clinic", "208", "9:00 - 17:00");

		AddHospitalActivity mine = start(AddHospitalActivity.class, clinics());
		// The row's "other" button opens the doctor screen with the clinic's id as "productID".
		waitForRow(mine, R.id.listView1, R.id.Title, clinic.get("ProductNamear")).findViewById(R.id.other).performClick();
		assertEquals(clinic.get("id"), next(mine, AddHospitalDoctorActivity.class).getStringExtra("productID"));

		clickText(mine, "Add");
		Intent add = next(mine, InsertHospitalActivity.class);
		// Add forwards the sub-category and record type from the clinics() extras to the insert
		// form.
		assertEquals("208", add.getStringExtra("SubCatId"));
		assertEquals("1", add.getStringExtra("RecordType"));
	}

	@Test
	public void i3AddAHospital() {
		logIn("demo", "demo123");
		homeLists();
		chooseCountry("151", "11");
		String name = unique("Clinic");
		InsertHospitalActivity form = start(InsertHospitalActivity.class, clinics());
		clickText(form, "Images");
		next(form, InsertImagesActivity.class);
		gs.imageData[0] = PNG; // as the images screen leaves its first slot
		type(form, R.id.name, name);
		type(form, R.id.description, "Family clinic");
		type(form, R.id.timing, "10:00 - 18:00");
		type(form, R.id.adphone, "22000099");
		clickText(form, "Submit");
		confirm(form.getString(R.string.addedSuccessfully));
		assertTrue(form.isFinishing());

		Map<String, String> p = service.store().first("products", "ProductNamear", name);
		assertEquals("clinic", p.get("PageType"));
		// The form's timing field is stored in LastPrice.
		assertEquals("10:00 - 18:00", p.get("LastPrice"));
		assertEquals("22000099", p.get("Ads_Phone"));
		assertEquals("100", p.get("OwnerID"));
		// The three ids are joined into one string so a single assertion checks them, e.g.
		// "208|151|11".
		assertEquals("208|151|11", p.get("TB_CAT_SUB_ID") + "|" + p.get("TB_COUNTRYID") + "|" + p.get("TB_CITYID"));
		// The one filled image slot yields one photos row for the new clinic.
		assertEquals(1, service.store().find("photos", "Productid", p.get("id")).size());
		// read back in the owner's list
		assertNotNull(waitForRow(start(AddHospitalActivity.class, clinics()), R.id.listView1, R.id.Title, name));
	}

	@Test
	public void i3EmptyFieldsAreRefusedOneByOne() {
		logIn("demo", "demo123");
		homeLists();
		chooseCountry("151", "11");
		InsertHospitalActivity form = start(InsertHospitalActivity.class, clinics());
		int[] fields = { R.id.name, R.id.description, R.id.timing, R.id.adphone };
		int[] errors = { R.string.ERREnterName, R.string.enterDescription, R.string.enterProperTiming, R.string.ERRMobile };
		// Round i presses Submit, expects errors[i] for the first empty field, then fills
		// fields[i]; round 0 on the empty form expects ERREnterName, and the loop ends without a
		// final submit.
		for (int i = 0; i < fields.length; i++) {
			clickText(form, "Submit");
			assertEquals(form.getString(errors[i]), dialogMessage());
			type(form, fields[i], "x");
		}
	}

	@Test
	public void aPhotoTheServiceDidNotSaveIsReported() throws InterruptedException {
		logIn("demo", "demo123");
		homeLists();
		chooseCountry("151", "11");
		String name = unique("Clinic");
		InsertHospitalActivity form = start(InsertHospitalActivity.class, clinics());
		gs.imageData[0] = PNG;
		type(form, R.id.name, name);
		type(form, R.id.description, "Dental clinic");
		type(form, R.id.timing, "9:00 - 13:00");
		type(form, R.id.adphone, "22000098");
		clickText(form, "Submit");
		// The loss is tied to the product row being present, so it can only take effect once the
		// product itself has been saved; the form must then report ERRUnknownError.
		serviceLostOnce(() -> service.store().first("products", "ProductNamear", name) != null);
		waitForAlert(form, R.string.ERRUnknownError);
	}

	@Test
	public void i4ManageAHospitalsDoctors() {
		logIn("demo", "demo123");
		Map<String, String> hospital = listing("100", "clinic", "208", "9:00 - 17:00");
		Map<String, String> kept = doctor(hospital, "Sun 9-13");
		Map<String, String> gone = doctor(hospital, "Mon 16-20");
		// "productID" picks which hospital's doctors the screen lists.
		Intent manage = clinics().putExtra("productID", hospital.get("id"));

		AddHospitalDoctorActivity screen = start(AddHospitalDoctorActivity.class, manage);
		waitForRow(screen, R.id.listView1, R.id.Title, kept.get("TB_NAME")).performClick();
		Intent edit = next(screen, EditHospitalDoctorActivity.class);
		assertEquals(kept.get("TB_ID"), edit.getStringExtra("id"));
		assertEquals("Sun 9-13", edit.getStringExtra("timing"));
		// Tapping a doctor row passes its id, timing and hospital id to the edit screen.
		assertEquals(hospital.get("id"), edit.getStringExtra("prodID"));

		ListView list = screen.findViewById(R.id.listView1);
		// Rows are found by title, so the delete button used is the one in the row of the doctor
		// being removed.
		row(list, R.id.Title, gone.get("TB_NAME")).findViewById(R.id.delete).performClick();
		confirm(screen.getString(R.string.areYouSure));
		waitUntil(() -> rows(screen) == 1); // on the page the reload puts in place of the first
		// Only the kept doctor may remain in the store for this hospital.
		assertEquals(List.of(kept), doctors(hospital));

		clickText(screen, "Add");
		assertEquals(hospital.get("id"), next(screen, InsertHospitalDoctorActivity.class).getStringExtra("prodID"));
	}

	@Test
	public void i5AddADoctor() {
		logIn("demo", "demo123");
		Map<String, String> hospital = listing("100", "clinic", "208", "9:00 - 17:00");
		String name = unique("Dr");
		InsertHospitalDoctorActivity form = start(InsertHospitalDoctorActivity.class,
				new Intent().putExtra("Title", "t").putExtra("prodID", hospital.get("id")));
		// Tapping the image view and picking from the gallery gives the doctor a photo, which
		// saves with a non-empty imgurl.
		form.findViewById(R.id.img).performClick();
		pickFromGallery(form);
		type(form, R.id.name, name);
		type(form, R.id.desc, "Paediatrics");
		type(form, R.id.timing, "Sat 8-12");
		clickText(form, "Save");
		confirm(form.getString(R.string.addedSuccessfully));

		Map<String, String> d = doctors(hospital).get(0);
		// Name, description, timing and owner are joined so one assertion checks all four; the
		// owner 100 is set by the form, not typed.
		assertEquals(name + "|Paediatrics|Sat 8-12|100", d.get("TB_NAME") + "|" + d.get("TB_DESC") + "|" + d.get("TB_TIMING")
				+ "|" + d.get("TB_OWNER_ID"));
		assertFalse(d.get("imgurl").isEmpty());
		assertNotNull(waitForRow(start(AddHospitalDoctorActivity.class, clinics().putExtra("productID", hospital.get("id"))),
				R.id.listView1, R.id.Title, name));
	}

	@Test
	public void i5EmptyFieldsAreRefusedOneByOne() {
		logIn("demo", "demo123");
		InsertHospitalDoctorActivity form = start(InsertHospitalDoctorActivity.class, new Intent().putExtra("prodID", "508"));
		int[] fields = { R.id.name, R.id.desc, R.id.timing };
		int[] errors = { R.string.ERREnterName, R.string.ERRProperMsg, R.string.enterProperTiming };
		// Same round pattern as the hospital form, with ERRProperMsg expected for the empty
		// description.
		for (int i = 0; i < fields.length; i++) {
			clickText(form, "Save");
			assertEquals(form.getString(errors[i]), dialogMessage());
			type(form, fields[i], "x");
		}
	}

	@Test
	public void i6EditADoctorFromTheHospitalPage() {
		logIn("demo", "demo123");
		Map<String, String> hospital = listing("100", "clinic", "208", "9:00 - 17:00");
		Map<String, String> d = doctor(hospital, "Sun 9-13");

		BrowseHospitalViewActivity page = start(BrowseHospitalViewActivity.class, detail(BrowseHospitalViewActivity.class, hospital));
		ViewPager doctors = page.findViewById(R.id.ViewDoctorTime);
		// The logged-in owner gets an Edit button on the doctor pages, unlike the visitor in i1.
		waitUntil(() -> doctors.getAdapter() != null && findText(page, "Edit") != null);
		findText(page, "Edit").performClick();
		EditHospitalDoctorActivity form = start(EditHospitalDoctorActivity.class, next(page, EditHospitalDoctorActivity.class));
		assertEquals(d.get("TB_NAME"), text(form.getWindow().getDecorView(), R.id.name));
		type(form, R.id.timing, "Sun 10-14");
		clickText(form, "Save");
		confirm(form.getString(R.string.addedSuccessfully));

		assertEquals(List.of(d), doctors(hospital));
		// The test expects the map that insert returned to read the new timing, and no second
		// doctor to be added.
		assertEquals("Sun 10-14", d.get("TB_TIMING"));
	}

	@Test
	public void i6AnEmptyTimingIsRefused() {
		logIn("demo", "demo123");
		EditHospitalDoctorActivity form = start(EditHospitalDoctorActivity.class, new Intent().putExtra("prodID", "508")
				.putExtra("name", "Dr").putExtra("desc", "d").putExtra("timing", "").putExtra("id", "1003"));
		clickText(form, "Save");
		// An empty timing passed in through the extras is refused on Save with properTiming.
		assertEquals(form.getString(R.string.properTiming), dialogMessage());
	}
}
