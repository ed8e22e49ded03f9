/*
 * Runs the practitioner certification screen, backed by the same partner endpoint used for the
 * "loanUpload" and "loanUploadSub" actions. initViews reads userId and starts a
 * PractitionerLoadThread. Tapping the photo opens the camera; onActivityResult saves the returned
 * bitmap, shows it and starts a PractitionerPhotoThread. uploadPhoto sends a multipart JPEG and
 * sets imageName, which submitPractitionerInfo later reads. Tapping submit checks statusText, the
 * organisation name and uploadStatus before starting a PractitionerSubmitThread. The network
 * methods block and route every view change through UiThreadPoster runnables built with this
 * activity.
 */
package com.belletro.fangdai.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.belletro.fangdai.R;
import com.belletro.fangdai.base.BaseActivity;
import com.belletro.fangdai.global.FangDaiApplication;
import com.belletro.fangdai.net.AesCipher;
import com.belletro.fangdai.net.HttpPoster;
import com.belletro.fangdai.util.ToastUtil;
import com.belletro.fangdai.util.UiThreadPoster;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Calendar;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class PractitionerActivity extends BaseActivity implements View.OnClickListener {

    ImageView photoView;
    /**
     * Holds the bitmap from the most recent camera result.
     */
    Bitmap photo;
    String photoUrl;
    String name;
    TextView statusText;
    EditText orgNameInput;
    private Button submitButton;

    /**
     * Stays empty until uploadPhoto runs; submitPractitionerInfo sends the placeholder "xxx" while
     * it is empty.
     */
    private String imageName = "";

    /**
     * onClick allows a submit without the "已上传" status only when this is no longer "error".
     */
    String uploadStatus = "error";
    /**
     * Sent as loanType in both the fetch request and the submit request.
     */
    private int loanType = 2;
    private String userId;


    /**
     * 上传图片的方法
     * @param bitmap
     */
    void uploadPhoto(Bitmap bitmap) {
        // The random part ranges from 0 to 99999; for example, Math.random() returning 0.123456
        // gives 12345 and the name "/<userId>/partner_congye_12345.jpg".
        int random = (int) (Math.random() * 100000.0D);
        // imageName is set before the connection is tried, so it keeps this value even if the
        // upload then fails.
        imageName = "/" + FangDaiApplication.preferences.getString("userId",  "") + "/partner_congye_" + random + ".jpg";
        HttpURLConnection con = null;
        try
        {
            // The "uploadUrl" preference gets userId appended as a query value; if it is absent,
            // URL construction throws and the failure runnable is posted.
            String serverUrl = FangDaiApplication.preferences.getString("uploadUrl", "") + "&userId=" + FangDaiApplication.preferences.getString("userId", "");
            URL url = new URL(serverUrl);
            con = (HttpURLConnection)url.openConnection();
            // Timeouts are in milliseconds: 10 s to read and 15 s to connect.
            con.setReadTimeout(10000);
            con.setConnectTimeout(15000);

            con.setDoInput(true);
            con.setDoOutput(true);
            con.setUseCaches(false);

            con.setRequestMethod("POST");
            con.setRequestProperty("Connection", "Keep-Alive");
            con.setRequestProperty("Charset", "UTF-8");
            // The boundary "*****" must match the delimiters written below, both the opening one
            // and the closing "--*****--".
            con.setRequestProperty("Content-Type", "multipart/form-data;boundary=" + "*****");

            DataOutputStream ds = new DataOutputStream(con.getOutputStream());
            // Part layout: delimiter, a disposition line naming the form field "file" and the
            // filename, a blank line, the JPEG bytes, CRLF, then the closing delimiter.
            ds.writeBytes("--" + "*****" + "\r\n");
            ds.writeBytes("Content-Disposition: form-data; name=\"file\";filename=\"" +
                    imageName +"\"" + "\r\n");
            ds.writeBytes("\r\n");
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            // Re-encoded at quality 50 for upload; this is separate from the quality-100 file
            // saved locally.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 50, baos);

            ds.write(baos.toByteArray());
            ds.writeBytes("\r\n");

            ds.writeBytes("--" + "*****" + "--" + "\r\n");
            ds.flush();

            // Reading the response sends the request; each byte is appended as one char.
            InputStream is = con.getInputStream();
            int read;
            StringBuffer sb = new StringBuffer();
            while ((read = is.read()) != -1) {
                sb.append((char)read);
            }
            is.close();

            String resultTemp = sb.toString().trim();
            // Text before the first "{" is dropped; if there is no "{", indexOf returns -1,
            // substring throws, and the failure runnable is posted.
            resultTemp = resultTemp.substring(resultTemp.indexOf("{"));
            JSONObject result = new JSONObject(resultTemp);
            // Only "1" reports success; any other result posts nothing.
            if (result.getString("result").equals("1")){
                UiThreadPoster.post(new PractitionerUploadSuccessRunnable(this));
            }

            ds.close();

            con.disconnect();
        } catch (Exception ex) {
            System.out.println("异常：" + ex);
            UiThreadPoster.post(new PractitionerUploadFailRunnable(this));
        } finally {
            if (con != null) {
                con.disconnect(); // 出错时也释放连接和它的流
            }
        }
    }

    /**
     * 从服务器中获取名称和图片地址,并显示图片
     */
    final void fetchPractitionerInfo(){
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("action", "loanUpload");
            jsonObject.put("userId", userId);
            jsonObject.put("loanType", loanType);
            String para = "para=" + AesCipher.encrypt(jsonObject.toString());
            System.out.println("机构中上传数据:" + jsonObject.toString());

            String resultTemp =
                    AesCipher
                            .decrypt(HttpPoster.postUrlData(
                                    "https://www.lender.example/?user&q=partner", para));
            JSONObject result = new JSONObject(resultTemp);
            System.out.println("机构中上传解密后数据:" + result);

            // On "1", name and photoUrl are stored before the display runnable is posted; on "0",
            // the same failure runnable used for uploads is posted; any other result is ignored.
            if (result.getString("result").equals("1")){
                JSONObject data = new JSONObject(result.getString("data"));
                name = data.getString("name");
                photoUrl = data.getString("photo_url");
                UiThreadPoster.post(new PractitionerImageDisplayRunnable(this));
            } else if (result.getString("result").equals("0")){
                UiThreadPoster.post(new PractitionerUploadFailRunnable(this));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e){
            e.printStackTrace();
        }

    }

    /**
     * Sends the organisation name as typed at call time, plus imageName, under the "loanUploadSub"
     * action.
     */
    final void submitPractitionerInfo(){
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("action", "loanUploadSub");
            jsonObject.put("userId", userId);
            jsonObject.put("name", orgNameInput.getText().toString().trim());
            jsonObject.put("loanType", loanType);
            if (imageName.equals("")){
                jsonObject.put("imageName","xxx");
            } else {
                jsonObject.put("imageName", imageName);
            }
            String para = "para=" + AesCipher.encrypt(jsonObject.toString());
            System.out.println("机构中上传数据:" + jsonObject.toString());

            String resultTemp =
                    AesCipher
                            .decrypt(HttpPoster.postUrlData(
                                    "https://www.lender.example/?user&q=partner", para));
            JSONObject result = new JSONObject(resultTemp);
            System.out.println("机构中上传解密后数据:" + result);

            // Only "1" posts PractitionerTaxationOpenRunnable; other results and errors show
            // nothing.
            if (result.getString("result").equals("1")){
                UiThreadPoster.post(new PractitionerTaxationOpenRunnable(this));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 设置标题引导栏
     * @param titleName
     */
    @Override
    public void setupToolbar(String titleName) {
        super.setupToolbar("机构从业人员认证");
    }

    @Override
    protected void initViews() {
        setContentView(R.layout.activity_practitioner);
        photoView = (ImageView) findViewById(R.id.orgPhoto);
        // userId is read before the load thread starts, so it is set for any request that thread
        // makes.
        userId = FangDaiApplication.preferences.getString("userId", "");
        submitButton = (Button) findViewById(R.id.practitioner_submit);
        statusText = (TextView) findViewById(R.id.practitioner_update);
        orgNameInput = (EditText) findViewById(R.id.org_name_input);

        /**
         * 初始化从服务器获取数据所在的线程
         */
        new PractitionerLoadThread(this).start();

        photoView.setOnClickListener(this);
        submitButton.setOnClickListener(this);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListeners() {

    }

    /**
     * 图片拍摄结束后,保存图片并上传
     * @param requestCode
     * @param resultCode
     * @param data
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // data是Intent,data.getExtras()是Bundle
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled captures are ignored, and unmounted external storage returns early, so neither
        // the preview nor the upload happens then.
        if (resultCode == Activity.RESULT_OK) {
            if (!Environment.getExternalStorageState().equals(
                    Environment.MEDIA_MOUNTED)) {
                Log.i("TestFile",
                        "SD card is not avaiable/writeable right now.");
                return;
            }
            // The file is named by capture time in the pattern yyyyMMdd_hhmmss, where hh is the
            // 12-hour clock.
            String photoName = DateFormat.format("yyyyMMdd_hhmmss",
                    Calendar.getInstance(Locale.CHINA)) + ".jpg";
            Toast.makeText(this, "正在上传照片", Toast.LENGTH_LONG).show();
            // Without an output Uri, the camera returns a small bitmap under the "data" extra.
            photo = (Bitmap) data.getExtras().get("data");
            // mkdirs creates the folder if it is missing; its return value is not checked.
            File file = new File("/sdcard/Image/");
            file.mkdirs();
            String fileName = "/sdcard/Image/" + photoName;
            FileOutputStream fos = null;
            try {
                // Saved at quality 100; a FileNotFoundException is only logged, and the preview
                // and upload still go ahead.
                fos = new FileOutputStream(fileName);
                photo.compress(
                        Bitmap.CompressFormat.JPEG,
                        100, fos);
            } catch (FileNotFoundException e1) {
                e1.printStackTrace();
            } finally {
                if (fos != null) {
                    try {
                        fos.flush();
                        fos.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
            try {
                photoView.setImageBitmap(photo);
                // The photo field already holds this bitmap when the thread starts.
                new PractitionerPhotoThread(this).start();
            } catch (Exception error) {
                Log.e("error", error.getMessage());
            }
        }
    }

    /**
     * 传入拍照intent
     * @param view
     */
    @Override
    public void onClick(View view) {
        /**
         * 构造Intent，启动相机拍照
         */
        Intent intent = new Intent(
                MediaStore.ACTION_IMAGE_CAPTURE
        );
        // The capture Intent is built on every click but used only for the photo view.
        switch (view.getId()){
            case R.id.orgPhoto:
                // Request code 1; onActivityResult checks only resultCode, not this code.
                startActivityForResult(intent, 1);
                break;
            case R.id.practitioner_submit:
                // With the status text reading "已上传", only a name is required; otherwise a name is
                // needed and uploadStatus must differ from "error".
                if (statusText.getText().toString().trim().equals("已上传")){
                    if (TextUtils.isEmpty(orgNameInput.getText().toString().trim())){
                        ToastUtil.show("请输入从业机构名称");
                    }else {
                        new PractitionerSubmitThread(this).start();
                    }
                }else {
                    if (TextUtils.isEmpty(orgNameInput.getText().toString().trim())){
                        ToastUtil.show("请输入从业机构名称");
                    } else {
                        if (uploadStatus.equals("error")){
                            ToastUtil.show("请上传从业人员上传资料");
                        } else {
                            new PractitionerSubmitThread(this).start();
                        }
                    }
                }
                break;
        }
    }
}
