/*
 * Collects real-name identity details and sends them in two network steps: name, sex, ID number,
 * ID type, expiry date, address, and front and back ID photos. Taps on the type row, the expiry
 * field and the two photo views go through onClick. Photos come back from AvatarUtil in
 * onActivityResult, and their paths are kept in pathone and pathtwo. The toolbar's right text runs
 * submit, which validates the form and uploads both photos through MinePresenter. Only when the
 * upload returns URLs does submitCertification send the form; one progress dialog spans both
 * requests.
 */
package com.zalnolix.hq.module.mine;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.lantelio.photopicker.AvatarUtil;
import cn.lantelio.photopicker.util.ToastUtil;

import com.zalnolix.hq.R;
import com.zalnolix.hq.base.activity.BaseActivity;
import com.zalnolix.hq.module.mine.presenter.MinePresenter;
import com.zalnolix.hq.module.mine.presenter.view.ICertificationView;
import com.zalnolix.hq.module.mine.presenter.view.IPidPhotoView;
import com.zalnolix.hq.utils.SPUtils;
import com.zalnolix.hq.view.IconfontTextView;
import com.zalnolix.hq.view.LoadDataView;
import com.zalnolix.hq.widget.HQToolbar;
import com.zalnolix.hq.widget.progress.HQProgressDialog;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

public class CertificationActivity extends BaseActivity {


	@BindView(R.id.tbBKToolbar)
	HQToolbar tbBKToolbar;
	@BindView(R.id.tishi_tv)
	TextView tishiTv;
	@BindView(R.id.etName)
	EditText etName;
	@BindView(R.id.rbMan)
	RadioButton rbMan;
	@BindView(R.id.rbWoman)
	RadioButton rbWoman;
	@BindView(R.id.rgSex)
	RadioGroup rgSex;
	@BindView(R.id.etPid)
	EditText etPid;
	@BindView(R.id.etValidity)
	TextView etValidity;//有效期
	@BindView(R.id.tvadrs)
	TextView tvadrs;
	@BindView(R.id.etPidaddress)
	EditText etPidaddress;
	@BindView(R.id.llPidtype)
	LinearLayout llPidtype;
	@BindView(R.id.arrow)
	IconfontTextView arrow;
	@BindView(R.id.ivPidphotofront)
	ImageView ivPidphotofront;
	@BindView(R.id.ivPidphotoverso)
	ImageView ivPidphotoverso;
	@BindView(R.id.certification_main)
	LinearLayout certificationMain;
	@BindView(R.id.tvPidtype)
	TextView tvPidtype;
	/**
	 * Set to 1 once a date is picked in the date dialog, and 0 by default or after the permanent
	 * button. It is sent as datetimeMax and decides which deadline is sent.
	 */
	private int timetype = 0;

	private String mSex = "男";    //性别
	/**
	 * Stays empty until a type is chosen, which submit requires; it then holds the chosen item's
	 * position plus one, as text.
	 */
	private String certype;        //证件类型
	private AvatarUtil avatarUtil; //照片工具

	private MinePresenter minePresenter;

	/**
	 * Local paths of the cropped front and back photos; submit uploads only when both are set.
	 */
	private String pathone;
	private String pathtwo;
	/**
	 * Tells which photo the next AvatarUtil result belongs to: 1 for the front, 2 for the back. It
	 * is set just before the picker opens.
	 */
	private int type;
	private HQProgressDialog mHQProgressDialog;

	String[] items = {"大陆身份证", "香港身份证", "澳门身份证", "台湾身份证"};
	/**
	 * URLs returned by the photo upload, front first, in the order the paths were sent.
	 */
	private ArrayList<String> mSubmitUrl = new ArrayList<>();

	@Override
	protected int layoutId() {
		return R.layout.activity_certification;
	}

	@Override
	protected LinearLayout loadDataViewLayout() {
		return null;
	}

	@Override
	protected void initView() {
		tbBKToolbar.getBtnLeft().setOnClickListener(v -> finish());
		tbBKToolbar.getTvRight().setTextColor(Color.parseColor("#508CED"));
		//设置提示文字
		tishiTv.setText(Html.fromHtml(String.format(getString(R.string.certification_prompt_string))));
		//更换照片工具
		avatarUtil = new AvatarUtil(this);
		// The toolbar's right text acts as the submit button.
		tbBKToolbar.getTvRight().setOnClickListener(v -> submit());
		mHQProgressDialog = new HQProgressDialog(this);
	}

	//提交实名认证信息
	private void submit() {
		// Checks run in order, and only the first failing one shows a message. The ID number check
		// rejects any length below 18, and nothing is sent until every check passes.
		if (TextUtils.isEmpty(etName.getText().toString().trim())) {
			Toast.makeText(this, "姓名不能为空", Toast.LENGTH_SHORT).show();
		}else if(TextUtils.isEmpty(etPid.getText().toString())){
			Toast.makeText(this, "身份证号码不能为空", Toast.LENGTH_SHORT).show();
		}else if(etPid.getText().toString().length()<18){
			Toast.makeText(this, "请输入正确18位身份证号码", Toast.LENGTH_SHORT).show();
		}else if(TextUtils.isEmpty(certype)){
			Toast.makeText(this, "请选择身份证类型", Toast.LENGTH_SHORT).show();
		}else if(TextUtils.isEmpty(etValidity.getText().toString())){
			Toast.makeText(this, "身份证有效期不能为空", Toast.LENGTH_SHORT).show();
		}else if(TextUtils.isEmpty(etPidaddress.getText().toString())){
			Toast.makeText(this, "身份证地址不能为空", Toast.LENGTH_SHORT).show();
		}else if(TextUtils.isEmpty(pathone)||TextUtils.isEmpty(pathtwo)){
			Toast.makeText(this, "请完整上传身份证正反面照片", Toast.LENGTH_SHORT).show();
		}else{
			uploadImg();
		}
	}
	@Override   //设置性别
	protected void initData() {
		rgSex.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				switch (checkedId) {
					case R.id.rbMan:
						mSex = "男";
						break;
					case R.id.rbWoman:
						mSex = "女";
						break;
				}
			}
		});
	}

	//上传图片
	public void uploadImg(){
		mHQProgressDialog.setShowBackground(false);
		List<String> linkedList = new ArrayList<>();
		// The front path goes first so that the returned URLs line up with pic1 and pic2.
		linkedList.add(pathone);
		linkedList.add(pathtwo);
		// The dialog stays up across both requests; the upload success path leaves it open for
		// submitCertification to dismiss.
		mHQProgressDialog.show();
		minePresenter.uploadUserPhoto(linkedList, new IPidPhotoView() {
			@Override
			public void uploadPidSuccess(List<String> urls) {
				// Cleared first so that a retry after a failed submission does not add a second
				// pair of URLs.
				mSubmitUrl.clear();
				mSubmitUrl.addAll(urls);
				//图片上传成功之后提交所有认证信息一起提交
				submitCertification();
			}

			@Override
			public void uploadPidFailure(String msg) {
				ToastUtil.makeText(CertificationActivity.this, msg);
				// The form and photo paths stay as they are, so tapping submit again repeats the
				// upload.
				mHQProgressDialog.dismiss();
			}

			@Override
			public void loginInvalid(String message) {
				mHQProgressDialog.dismiss();
				showLoginOther(message);
			}
		});
	}


	@Override
	protected void getLoadView(LoadDataView mLoadView) {

	}

	@Override
	protected void initPresenter() {
		// Created here, used by uploadImg and submitCertification, and released in onDestroy.
		minePresenter = new MinePresenter();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Fills the @BindView fields and wires onClick through CertificationActivity_ViewBinding.
		ButterKnife.bind(this);
	}
	/**
	 * Shared by the date dialog as its starting date and by the listener, so reopening the dialog
	 * starts at the last picked date.
	 */
	Calendar dateAndTime = Calendar.getInstance(Locale.CHINA);
	DateFormat fmtDate = new SimpleDateFormat("yyyy-MM-dd");
	//时间选择器
	DatePickerDialog.OnDateSetListener d = new DatePickerDialog.OnDateSetListener() {

		@Override
		public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
			// monthOfYear is zero-based, as Calendar.MONTH expects; picking 7 May 2030 gives month
			// 4 and the text "2030-05-07".
			dateAndTime.set(Calendar.YEAR, year);
			dateAndTime.set(Calendar.MONTH, monthOfYear);
			dateAndTime.set(Calendar.DAY_OF_MONTH, dayOfMonth);

			etValidity.setText(fmtDate.format(dateAndTime.getTime()));
			timetype = 1;
		}
	};
	@OnClick({R.id.ivPidphotofront, R.id.ivPidphotoverso, R.id.llPidtype, R.id.etValidity})
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.llPidtype:
				 AlertDialog  dialog = new AlertDialog.Builder(
						this, AlertDialog.THEME_HOLO_LIGHT)
						.setTitle("请选择身份证类型")
						.setItems(items, new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								// Position plus one: the third item, at index 2, gives "3".
								certype=""+(which+1);
								tvPidtype.setText(items[which]);
								tvPidtype.setPadding(0,0,20,0);
								arrow.setVisibility(View.GONE);
								dialog.dismiss();
							}

						}).create();
				dialog.show();
				break;

			case R.id.etValidity:
				DatePickerDialog  dateDlg =new DatePickerDialog(this, AlertDialog.THEME_HOLO_LIGHT, d,
						dateAndTime.get(Calendar.YEAR),
						dateAndTime.get(Calendar.MONTH),
						dateAndTime.get(Calendar.DAY_OF_MONTH));
				// Sets the permanent deadline text and resets timetype to 0, so a date picked
				// earlier is no longer sent.
				dateDlg.setButton(DialogInterface.BUTTON_NEUTRAL, "永久", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						timetype=0;
						etValidity.setText("9999-12-31");
					}
				});
				dateDlg.setTitle("请选择截止日期");
				dateDlg.show();
				break;
			case R.id.ivPidphotofront:
				// Must be set before the dialog opens, because onActivityResult reads it to place
				// the result.
				type=1;
				avatarUtil.showAvatarDialog();
				break;
			case R.id.ivPidphotoverso:
				type=2;
				avatarUtil.showAvatarDialog();
				break;
		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		// Forwarded so that AvatarUtil can act on the permission answers for its own requests.
		avatarUtil.onRequestPermissionsResult(requestCode, permissions, grantResults);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Called for every request code, before the switch narrows to the crop result.
		String imgpath = avatarUtil.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
			// Only results with request code REQUEST_PHOTO_CUT are used; an empty path leaves the
			// current photo and path unchanged.
			case AvatarUtil.REQUEST_PHOTO_CUT:
				if (!TextUtils.isEmpty(imgpath)) {
					if(type==1){//正面
						pathone=imgpath;
						// Clearing first makes the view reload even when the new path equals the
						// old one, since ImageView skips setting an equal URI.
						ivPidphotofront.setImageURI(null);
						ivPidphotofront.setImageURI(Uri.parse(pathone));
					}else if(type==2){//反面
						pathtwo=imgpath;
						ivPidphotoverso.setImageURI(null);
						ivPidphotoverso.setImageURI(Uri.parse(pathtwo));
					}
				}
				break;
		}
	}
	//提交实名认证信息
	private void submitCertification(){
		HashMap<String, String> map = new HashMap<>();
		map.put("source", "2");
		map.put("realName", etName.getText().toString());
		map.put("certypeNumber", etPid.getText().toString());
		map.put("datetimeMax", timetype+"");
		// With timetype 0 the permanent date is sent, whatever text the field shows.
		if(timetype==1){
			map.put("idcardDeadlineDate", etValidity.getText().toString());  //有效期
		}else{
			map.put("idcardDeadlineDate","9999-12-31");
		}
		map.put("address",etPidaddress.getText().toString());//证件地址
		// pic1 needs at least one URL from the upload; pic2 is added only if a second one came
		// back.
		map.put("pic1",mSubmitUrl.get(0));
		if(mSubmitUrl.size()>1){
			map.put("pic2",mSubmitUrl.get(1));
		}
		map.put("sex",mSex); //性别
		map.put("certype",certype); //证件类型
		minePresenter.submitCertification(map,new ICertificationView() {
			@Override
			public void loginInvalid(String message) {
				mHQProgressDialog.dismiss();
				showLoginOther(message);
			}

			@Override
			public void onSubmitCertificationSuccess(String msg) {
				// Dismissed on every outcome here; on success the activity also finishes and
				// stores the "realAuthStatus" preference.
				mHQProgressDialog.dismiss();
				ToastUtil.makeText(CertificationActivity.this,msg);
				finish();
				SPUtils.put(CertificationActivity.this,"realAuthStatus","已认证");
			}

			@Override
			public void onSubmitCertificationFailure(String msg) {
				mHQProgressDialog.dismiss();
				ToastUtil.makeText(CertificationActivity.this,msg);
			}
		});
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Releases the presenter created in initPresenter.
		minePresenter.destroy();
	}
}
