/*
 * Handles institution certification: showing a certification already on record, capturing a
 * business-licence photo with the camera app, uploading it, and submitting the company name.
 * loadAgencyInfo, uploadImage and submitAgency do blocking network I/O and hand every UI change to
 * runnables posted through UiThreadPoster. The activity starts AgencyLoadThread in initViews,
 * AgencyPhotoThread after a camera result, and AgencySubmitThread on a valid submit, each
 * constructed with this activity. uploadImage sets imageName, which submitAgency later sends so
 * the server can link the uploaded file to the company name.
 */
package com.belletro.fangdai.activity;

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

import com.belletro.fangdai.R;
import com.belletro.fangdai.net.AesCipher;
import com.belletro.fangdai.net.HttpPoster;
import com.belletro.fangdai.base.BaseActivity;
import com.belletro.fangdai.util.ToastUtil;
import com.belletro.fangdai.util.UiThreadPoster;
import com.belletro.fangdai.global.FangDaiApplication;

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

public class AgencyActivity extends BaseActivity implements View.OnClickListener {
    ImageView photoView;

    private TextView takePhotoText;

    TextView uploadStatusView;

    EditText companyNameEdit;

    private Button submitButton;

    /**
     * Latest camera thumbnail, set in onActivityResult before AgencyPhotoThread starts.
     */
    Bitmap photoBitmap;

    private String userId;

    /**
     * Sent as loanType in both the load and submit requests; always 1 here.
     */
    private int loanType = 1;

    /**
     * Starts as "error"; onClick treats that value as meaning no licence has been uploaded in this
     * session.
     */
    String uploadResult = "error";
    String photoUrl;
    String companyName;

    /**
     * Server-side path built in uploadImage; empty until an upload is attempted, in which case
     * submitAgency sends a placeholder instead.
     */
    private String imageName = "";

    @Override
    public void setupToolbar(String titleString) {
        super.setupToolbar("机构认证");
    }

    @Override
    protected void initViews() {
        setContentView(R.layout.activity_agency);

        photoView = (ImageView) findViewById(R.id.iv_photo);
        takePhotoText = (TextView) findViewById(R.id.tv_photo_hint);
        uploadStatusView = (TextView) findViewById(R.id.tv_upload_status);
        companyNameEdit = (EditText) findViewById(R.id.et_company_name);
        submitButton = (Button) findViewById(R.id.btn_submit);

        userId = FangDaiApplication.preferences.getString("userId", "");

        //加载机构认证状态
        new AgencyLoadThread(this).start();

        photoView.setOnClickListener(this);
        takePhotoText.setOnClickListener(this);
        submitButton.setOnClickListener(this);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListeners() {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK is handled; requestCode is not checked because both capture launches use
        // 1.
        if (resultCode == RESULT_OK) {
            String sdStatus = Environment.getExternalStorageState();
            // Without mounted external storage the photo is not saved, shown or uploaded.
            if(!sdStatus.equals(Environment.MEDIA_MOUNTED)){
                Log.i("TestFile","SD card is not avaiable/writeable right now.");
                return;
            }else {
                String name = DateFormat.format("yyyyMMdd_hhmmss", Calendar.getInstance(Locale.CHINA)) + ".jpg";
                // ACTION_IMAGE_CAPTURE without an output URI returns a small thumbnail Bitmap in
                // the "data" extra; that thumbnail is what gets saved, shown and uploaded.
                photoBitmap = (Bitmap) data.getExtras().get("data");
                // mkdirs returns false when the folder already exists; the result is ignored and
                // the write is attempted either way.
                new File("/sdcard/Image/").mkdirs();
                String pathName = "/sdcard/Image/" + name;
                FileOutputStream fileOutputStream = null;
                try {
                    fileOutputStream = new FileOutputStream(pathName);
                    // Saved locally at quality 100; the upload compresses the same bitmap again at
                    // quality 50.
                    photoBitmap.compress(Bitmap.CompressFormat.JPEG,100,fileOutputStream);
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                }finally {
                    // Closing in finally releases the stream even when compress throws; a
                    // FileNotFoundException leaves it null and skips the close.
                    try {
                        if (fileOutputStream != null) {
                            fileOutputStream.flush();
                            fileOutputStream.close();
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                // Display and upload go ahead even if the local save failed, since the bitmap is
                // already in memory.
                try {
                    photoView.setImageBitmap(photoBitmap);
                    ToastUtil.show("正在上传照片");

                    //上传营业执照照片
                    new AgencyPhotoThread(this).start();
                } catch (Exception e) {
                    Log.e("error", e.getMessage());
                }
            }
        }
    }

    /**
     * 调用camera应用拍照
     */
    @Override
    public void onClick(View v) {
        // Both photo targets launch the same capture intent with request code 1, which
        // onActivityResult relies on.
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        switch (v.getId()) {
            //拍照上传营业执照
            case R.id.tv_photo_hint:
                startActivityForResult(intent, 1);
                break;

            //点击营业执照缩略图重新拍照
            case R.id.iv_photo:
                startActivityForResult(intent, 1);
                break;

            //提交机构认证
            case R.id.btn_submit:
                //已经上传过营业执照
                if (uploadStatusView.getText().toString().trim().equals("已上传")) {
                    //没有填写企业名称
                    if (TextUtils.isEmpty(companyNameEdit.getText().toString().trim())) {
                        ToastUtil.show("请输入详细的企业名称");
                    } else {
                        // With the status label reading 已上传, a licence is already on record, so
                        // only the company name is required.
                        new AgencySubmitThread(this).start();
                    }
                }
                //未上传过营业执照
                else {
                    //没有填写企业名称
                    if (TextUtils.isEmpty(companyNameEdit.getText().toString().trim())) {
                        ToastUtil.show("请输入详细的企业名称");
                    }
                    //没有上传营业执照
                    else if (uploadResult.equals("error")) {
                        // Without a licence on record, uploadResult still at "error" blocks
                        // submission.
                        ToastUtil.show("请上传企业营业执照");
                    }
                    //上传过了
                    else {
                        new AgencySubmitThread(this).start();
                    }
                }
                break;
        }
    }

    //上传营业执照图片
    void uploadImage(Bitmap bitmap) {
        // The multipart body is a "--*****" line, a Content-Disposition naming part "file" with
        // imageName as filename, a blank line, the JPEG bytes, CRLF, then the closing "--*****--"
        // line; the boundary must match the Content-Type header.
        final String end = "\r\n";
        final String twoHyphens = "--";
        final String boundary = "*****";
        // random is 0 to 99999; for example 0.42317 gives 42317, so with userId u1 the name is
        // /u1/weixiang_jigou_42317.jpg. imageName keeps this value even if the upload then fails.
        int random = (int) (Math.random() * 100000);
        imageName = "/" + FangDaiApplication.preferences.getString("userId", "") + "/" + "weixiang_jigou_" + random + ".jpg";
        DataOutputStream dos;
        String result;
        HttpURLConnection con = null;

        try {
            // The base URL comes from the uploadUrl preference and "&userId=" is appended, so that
            // stored URL is expected to already carry a query string.
            String urlString = FangDaiApplication.preferences.getString("uploadUrl", "") + "&userId=" + FangDaiApplication.preferences.getString("userId", "");
            URL url = new URL(urlString);
            con = (HttpURLConnection) url.openConnection();
            con.setReadTimeout(10 * 1000); //读取超时时长
            con.setConnectTimeout(15 * 1000);// 超时时长
            //允许输入输出流
            con.setDoInput(true);
            con.setDoOutput(true);
            con.setUseCaches(false);
            //使用POST方法
            con.setRequestMethod("POST");
            con.setRequestProperty("Connection", "Keep-Alive");
            con.setRequestProperty("Charset", "UTF-8");
            con.setRequestProperty("Content-Type", "multipart/form-data;boundary="+boundary);

            dos = new DataOutputStream(con.getOutputStream());
            dos.writeBytes(twoHyphens + boundary + end);
            dos.writeBytes("Content-Disposition: form-data; " + "name=\"file\";filename=\"" + imageName + "\"" + end);
            dos.writeBytes(end);

            //bitmap -> ByteStream
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            // Quality 50 keeps the upload smaller than the quality-100 local copy.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 50, byteArrayOutputStream);
            //byteStream -> dos
            dos.write(byteArrayOutputStream.toByteArray());
            dos.writeBytes(end);
            dos.writeBytes(twoHyphens + boundary + twoHyphens + end);
            dos.flush();

            int ch;
            InputStream is = con.getInputStream();
            StringBuffer b = new StringBuffer();
            // Reads the response one byte at a time, appending each as a char, until end of
            // stream.
            while ((ch = is.read()) != -1) {
                b.append((char) ch);
            }
            is.close();

            result = b.toString().trim();
            //从第一个"{"开始截取JSON
            String jsonText = result.substring(result.indexOf("{"));
            JSONObject jsonObject = new JSONObject(jsonText);
            //上传结果 1:成功
            String resultCode = jsonObject.getString("result");
            // A result other than "1" posts neither the success nor the failure runnable.
            if (resultCode.equals("1")) {
                UiThreadPoster.post(new UploadSuccessRunnable(this));
            }
            dos.close();
            con.disconnect();
        } catch (Exception e) {
            // Connection, I/O, parse and missing-key errors all end here and post
            // UploadFailRunnable.
            System.out.println("异常：" + e);
            UiThreadPoster.post(new UploadFailRunnable(this));
        } finally {
            if (con != null) {
                con.disconnect(); // 出错时也释放连接和它的流
            }
        }
    }

    /**
     * Builds {action: loanUpload, userId, loanType}, encrypts it with AesCipher into the para form
     * field, posts it, decrypts the reply and parses it as JSON. Result "1" stores companyName and
     * photoUrl and refreshes the licence image on the UI thread; "0" posts UploadFailRunnable; any
     * other value does nothing.
     */
    final void loadAgencyInfo() {
        try {
            String para;
            String enCode;
            String text;
            JSONObject uploadMessageObject = new JSONObject();
            //数据转码
            uploadMessageObject.put("action", "loanUpload");
            uploadMessageObject.put("userId", userId);
            uploadMessageObject.put("loanType", loanType);
            para = "para=" + AesCipher.encrypt(uploadMessageObject.toString());

            System.out.println("机构中上传数据:" + uploadMessageObject.toString());
            //服务器返回未解密数据
            enCode = HttpPoster.postUrlData("https://api.example/?user&q=weixiang", para);
            //服务器返回解密数据
            text = AesCipher.decrypt(enCode);

            JSONObject dataObject = new JSONObject(text);
            System.out.println("机构中上传解密后数据:" + dataObject);

            //data:1 获取后台数据
            if (dataObject.getString("result").equals("1")) {
                // The data field holds JSON as a string, so it is read with getString and parsed a
                // second time.
                JSONObject exactDataObject = new JSONObject(dataObject.getString("data"));
                //企业名称
                companyName = exactDataObject.getString("name");
                //图片链接
                photoUrl = exactDataObject.getString("photo_url");
                //刷新营业执照图片
                UiThreadPoster.post(new AgencyImageDisplayRunnable(this));
            }
            //data:0 未获取到数据
            else if (dataObject.getString("result").equals("0")) {
                UiThreadPoster.post(new UploadFailRunnable(this));
            }
        } catch (JSONException e) {
            // Failures are only printed; no UI feedback is posted.
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same encrypt, post, decrypt sequence as loadAgencyInfo, with action loanUploadSub and the
     * current company name. Only result "1" has an effect, opening the taxation screen; other
     * results and all exceptions are only printed.
     */
    final void submitAgency() {
        try {
            String para;
            String enCode;
            String text;
            JSONObject uploadMessageObject = new JSONObject();
            //数据转码
            uploadMessageObject.put("action", "loanUploadSub");
            uploadMessageObject.put("userId", userId);
            uploadMessageObject.put("name", companyNameEdit.getText().toString().trim());
            uploadMessageObject.put("loanType", loanType);
            // Before any upload imageName is empty, so the placeholder "xxx" is sent; this is the
            // path taken when an existing licence on record allows submitting without a new photo.
            if (imageName.equals("")) {
                uploadMessageObject.put("imageName", "xxx");
            } else {
                uploadMessageObject.put("imageName", imageName);
            }
            para = "para=" + AesCipher.encrypt(uploadMessageObject.toString());

            System.out.println("机构中上传数据:" + uploadMessageObject.toString());
            //服务器返回未解密数据
            enCode = HttpPoster.postUrlData("https://api.example/?user&q=weixiang", para);
            //服务器返回解密数据
            text = AesCipher.decrypt(enCode);

            JSONObject dataObject = new JSONObject(text);
            System.out.println("机构中上传解密后数据:" + dataObject);

            //data:1 上传
            if (dataObject.getString("result").equals("1")) {
                //跳转机构报单页面
                UiThreadPoster.post(new OpenAgencyTaxationRunnable(this));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
