/*
 * Runs the agency and practitioner certification screens, which share one layout. Each id array
 * lists the photo, the upload status text, the name input and the submit button. certifies waits
 * for the not-uploaded status and answers the camera request with a 40-by-30 bitmap. It waits for
 * the upload toast, then types a name and submits, which must start the matching case screen. A
 * fresh instance must then load the uploaded status, the name and a 40-pixel-wide photo from the
 * server. The last test checks the toasts for a missing name, then a missing photo, and that
 * nothing is started.
 */
package com.belletro.fangdai.activity;

import static com.belletro.fangdai.AppTestSupport.text;
import static com.belletro.fangdai.AppTestSupport.waitFor;
import static com.belletro.fangdai.AppTestSupport.next;
import static com.belletro.fangdai.AppTestSupport.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.ImageView;

import com.belletro.fangdai.AppTestSupport;
import com.belletro.fangdai.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

/** J8 agency and J10 practitioner certification: status, camera photo upload, loanUploadSub, case screen. */
@RunWith(RobolectricTestRunner.class)
public class CertificationTest {

    // photo (tap to take a picture), status text, name input, submit button
    private static final int[] AGENCY = {R.id.iv_photo, R.id.tv_upload_status, R.id.et_company_name, R.id.btn_submit};
    private static final int[] PRACTITIONER = {R.id.orgPhoto, R.id.practitioner_update, R.id.org_name_input,
            R.id.practitioner_submit};

    /**
     * The status text is filled in asynchronously, so open returns only once it equals the
     * expected status.
     */
    private static <T extends Activity> T open(Class<T> screen, int[] ids, String status) throws Exception {
        T a = Robolectric.buildActivity(screen).setup().get();
        waitFor(() -> status.equals(text(a, ids[1])));
        return a;
    }

    /** Taps the photo and answers the camera request as the camera app does: a Bitmap under "data". */
    private static void takePhoto(Activity a, int[] ids) {
        // Makes the emulated external storage report as mounted before the photo is tapped.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        a.findViewById(ids[0]).performClick();
        Intent camera = shadowOf(a).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // The 40-pixel width is what the reloaded ImageView is later checked against, to recognise
        // this photo.
        Bitmap photo = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.RED);
        shadowOf(a).receiveResult(camera, Activity.RESULT_OK, new Intent().putExtra("data", photo));
    }

    private static void certifies(Class<? extends Activity> screen, int[] ids, String name,
            Class<? extends Activity> caseScreen) throws Exception {
        AppTestSupport.server();
        AppTestSupport.login("13800000002", "654321");
        Activity a = open(screen, ids, "未上传");
        takePhoto(a, ids);
        waitFor(() -> "上传成功!".equals(ShadowToast.getTextOfLatestToast()));
        type(a, ids[2], name);
        a.findViewById(ids[3]).performClick();
        // A one-slot array lets the lambda keep the intent it polled, because
        // getNextStartedActivity consumes it.
        Intent[] started = new Intent[1];
        waitFor(() -> (started[0] = shadowOf(a).getNextStartedActivity()) != null);
        assertEquals(caseScreen.getName(), started[0].getComponent().getClassName());

        // A new instance has to load the status, name and photo from the server; the first
        // screen's state is not reused.
        Activity again = open(screen, ids, "已上传");
        assertEquals(name, text(again, ids[2]));
        ImageView photo = (ImageView) again.findViewById(ids[0]);
        waitFor(() -> photo.getDrawable() instanceof BitmapDrawable
                && ((BitmapDrawable) photo.getDrawable()).getBitmap().getWidth() == 40);
    }

    @Test
    public void agencyCertificationUploadsPhotoStoresNameAndOpensAgencyCase() throws Exception {
        certifies(AgencyActivity.class, AGENCY, "上海新贸易有限公司", AgencyTaxationActivity.class);
    }

    @Test
    public void practitionerCertificationUploadsPhotoStoresNameAndOpensPractitionerCase() throws Exception {
        certifies(PractitionerActivity.class, PRACTITIONER, "平安银行", PractitionerTaxationActivity.class);
    }

    @Test
    public void submittingWithoutPhotoOrNameIsRefused() throws Exception {
        AppTestSupport.server();
        AppTestSupport.login("13800000002", "654321");
        Class<?>[] screens = {AgencyActivity.class, PractitionerActivity.class};
        int[][] ids = {AGENCY, PRACTITIONER};
        // The first toast of each pair is for the empty name, the second for the missing photo
        // once a name is typed.
        String[][] toasts = {{"请输入详细的企业名称", "请上传企业营业执照"}, {"请输入从业机构名称", "请上传从业人员上传资料"}};
        for (int s = 0; s < 2; s++) {
            Activity a = open(screens[s].asSubclass(Activity.class), ids[s], "未上传");
            a.findViewById(ids[s][3]).performClick();
            assertEquals(toasts[s][0], ShadowToast.getTextOfLatestToast());
            type(a, ids[s][2], "某公司");
            a.findViewById(ids[s][3]).performClick();
            assertEquals(toasts[s][1], ShadowToast.getTextOfLatestToast());
            // Neither refusal may start the case screen.
            assertNull(shadowOf(a).getNextStartedActivity());
        }
    }
}
