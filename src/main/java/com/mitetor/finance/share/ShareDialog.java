/*
 * Builds a share options dialog whose rows each dispatch on a numeric share type from 10000 to
 * 10003. The constructor records the context, subject and type and turns on row four.
 * showShareDialog then inflates the layout, shows an AlertDialog, hides rows whose flag is false
 * and gives each row its own listener class. Those listeners read the package-private shareType
 * and dialog fields, call the matching run method here and dismiss the dialog. Only the share row
 * starts another app, through an ACTION_SEND chooser; the other rows check or decode the image
 * file or do nothing, depending on type.
 */
package com.mitetor.finance.share;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.mitetor.finance.R;

import java.io.File;

public class ShareDialog {
	
	private Context context;
	
	// visibility flags of the option rows
	private boolean showOptionOne;
	private boolean showOptionTwo;
	private boolean showOptionThree;
	private boolean showOptionFour;
	private boolean showOptionFive = false;
	
	/**
	 * Read only through getImagePath; shareByType handles null, but the file checks and
	 * previewImage pass it to new File, which throws NullPointerException on null.
	 */
	private String imagePath;
	
	private String shareText ;
	private String shareSubject ;
	/**
	 * Starts true and is not reassigned in this class, so the all-rows-hidden test in
	 * showShareDialog does not pass while it stays true.
	 */
	private boolean hideUnsupported = true;
	/**
	 * Package-private so the click listeners can pass it back into the run methods; each switch
	 * does nothing for codes it has no case for.
	 */
	int shareType;
	
	/**
	 * Null until showShareDialog runs; each listener dismisses it after its action, or before it
	 * in the option listener.
	 */
	Dialog dialog;
	
	/**
	 * Of the four init calls only enableOptionFour changes state, so after construction
	 * showOptionFour is the only row flag that is true.
	 */
	public ShareDialog(Context context,int shareType,String sharesubject) {
		this.context = context;
		this.shareSubject = sharesubject;
		this.shareType = shareType;
		initLayout();
		initState();
		initDefaults();
		enableOptionFour();
		if (showOptionThree){
		}
		if (showOptionOne){
		}
	}
	
	/**
	 * Used only as EXTRA_TEXT for type 10003; if this is never called, that extra is null.
	 */
	public void setShareText(String shareText){
		this.shareText = shareText;
	}
	
	public String getImagePath() {
		return imagePath;
	}
	
	/**
	 * Uses GONE rather than INVISIBLE, so hidden rows take no space in the dialog layout.
	 */
	private void setViewVisible(View v,boolean visible){
		if(visible){
			v.setVisibility(View.VISIBLE);
		}else{
			v.setVisibility(View.GONE);
		}
	}
	public void showShareDialog(){
		View dialogView = LayoutInflater.from(context).inflate(R.layout.share_setting_dialog, null);
		dialog = new AlertDialog.Builder(context).setView(dialogView).create();
		dialog.show();
		
		LinearLayout mOptionOneRL = (LinearLayout) dialogView.findViewById(R.id.option_one_rl);
		LinearLayout mOptionTwoRL = (LinearLayout) dialogView.findViewById(R.id.option_two_rl);
		LinearLayout mOptionThreeRL = (LinearLayout) dialogView.findViewById(R.id.option_three_rl);
		LinearLayout mOptionFourRL = (LinearLayout) dialogView.findViewById(R.id.option_four_rl);
		LinearLayout mOptionFiveRL = (LinearLayout) dialogView.findViewById(R.id.option_five_rl);
		LinearLayout mShareRL = (LinearLayout) dialogView.findViewById(R.id.share_rl);
		
		setViewVisible(mOptionThreeRL, showOptionThree);
		setViewVisible(mOptionOneRL, showOptionOne);
		setViewVisible(mOptionTwoRL, showOptionTwo);
		setViewVisible(mOptionFourRL, showOptionFour);
		setViewVisible(mOptionFiveRL, showOptionFive);
		
		// When no row would show and hideUnsupported is false, the dialog closes and a long toast
		// appears; the listeners below are still attached.
		if(!(showOptionOne||showOptionTwo||showOptionThree||showOptionFour||showOptionFive||hideUnsupported)){
			dialog.dismiss();
			Toast.makeText(context, "目前支持分享到微信/微博/朋友圈/QQ/QQ空间", Toast.LENGTH_LONG).show();
		}
		
		// Row one validates, row two checks the file, row three previews, rows four and five run
		// the option and extra actions, and the share row calls shareByType.
		ValidateClickListener validateClickListener = new ValidateClickListener(this);
		
		mOptionOneRL.setOnClickListener(validateClickListener);
		
		FileCheckClickListener checkHasFileClickListener = new FileCheckClickListener(this);
		mOptionTwoRL.setOnClickListener(checkHasFileClickListener);
		
		
		PreviewClickListener previewClickListener = new PreviewClickListener(this);
		mOptionThreeRL.setOnClickListener(previewClickListener);
		
		OptionClickListener optionClickListener = new OptionClickListener(this);
		mOptionFourRL.setOnClickListener(optionClickListener);
		
		ExtraClickListener extraClickListener = new ExtraClickListener(this);
		mOptionFiveRL.setOnClickListener(extraClickListener);
		
		ShareClickListener shareClickListener = new ShareClickListener(this);
		mShareRL.setOnClickListener(shareClickListener);
		
	}

	/**
	 * Only 10001 (image stream as image/jpeg) and 10003 (plain text with subject) start a chooser;
	 * other types do nothing. 10001 with no image path shows the share error instead.
	 */
	final void shareByType() {
		switch (shareType) {
		case 10001:
			if (getImagePath() == null) {
				Toast.makeText(context, R.string.share_error, Toast.LENGTH_LONG).show();
				break;
			}
			Intent shareImageIntent = new Intent(Intent.ACTION_SEND);
			shareImageIntent.putExtra(Intent.EXTRA_STREAM,
					Uri.fromFile(new File(getImagePath())));
			shareImageIntent.setType("image/jpeg");
			context.startActivity(Intent.createChooser(shareImageIntent, "选择分享应用"));
			break;
		case 10003:
			Intent shareTextIntent = new Intent(Intent.ACTION_SEND);
			shareTextIntent.setType("text/plain");
			shareTextIntent.putExtra(Intent.EXTRA_SUBJECT, shareSubject);
			shareTextIntent.putExtra(Intent.EXTRA_TEXT, shareText);
			context.startActivity(Intent.createChooser(shareTextIntent, "选择分享应用"));
			break;
		}
	}

	/**
	 * Types 10000 and 10003 reach empty methods, while 10001 and 10002 both use previewImage.
	 */
	void runPreviewAction(int shareType) {
		switch (shareType) {
		case 10000:
		
			previewOptionOne();
		
			break;
		case 10001:
		case 10002:
		
			previewImage();
		
			break;
		case 10003:
		
			previewOptionThree();
			break;
		default:
			break;
		}
	}
	
	final void runValidateAction(int shareType) {
		switch (shareType) {
		case 10000:
			checkOptionOne();
			break;
		case 10001:
		case 10002:
			validateFile();
			break;
		case 10003:
			validateOptionThree();
			break;
		default:
			break;
		}
	}

	/**
	 * 10001 and 10002 reach separate methods that make the same existence check; 10000 and 10003
	 * reach empty ones.
	 */
	final void runFileCheckAction(int shareType) {
		switch (shareType) {
		case 10001:
			checkImageExists();
			break;
		case 10002:
			checkImageExistsAlt();
			break;
		case 10000:
			checkOptionTwo();
			break;
		case 10003:
			checkOptionFour();
			break;
		default:
			break;
		}
	}
	
	/**
	 * Only 10001 and 10003 have cases; every other type does nothing.
	 */
	final void runOptionAction(int shareType) {
		switch (shareType) {
		case 10001:
			optionActionOne();
			break;
		case 10003:
			optionActionTwo();
			break;
		default:
			break;
		}
	}
	
	final void runExtraAction(int shareType) {
		switch (shareType) {
		case 10001:
			extraActionOne();
			break;
		case 10003:
			extraActionTwo();
			break;
		default:
			break;
		}
	}

	private void checkOptionOne() {
	}

	private void checkOptionTwo() {
	}

	private void checkImageExists() {
		String imgPath = getImagePath();
		File imgFile = new File(imgPath);
		if (!imgFile.exists()) {
			String str = context.getString(R.string.share_error);
			Toast.makeText(context, str + " path = " + imgPath,
					Toast.LENGTH_LONG).show();
		}
	}

	private void previewOptionOne() {
	}

	private void validateFile() {
		String imgPath = getImagePath();
		File imgFile = new File(imgPath);
		if (!imgFile.exists()) {
			String str = context.getString(R.string.share_error);
			Toast.makeText(context, str + " path = " + imgPath,
					Toast.LENGTH_LONG).show();
		} 
	}

	private void validateOptionThree() {
	}

	private void checkImageExistsAlt() {
		String imgPath = getImagePath();
		File imgFile = new File(imgPath);
		if (!imgFile.exists()) {
			String str = context.getString(R.string.share_error);
			Toast.makeText(context, str + " path = " + imgPath,
					Toast.LENGTH_LONG).show();
		}
	}

	private void checkOptionFour() {
	}

	/**
	 * Decodes in two passes: the first only measures the image, and the second decodes with the
	 * chosen sample size.
	 */
	private void previewImage() {
		String imgPath = getImagePath();
		File imgFile = new File(imgPath);
		if (!imgFile.exists()) {
			String str = context.getString(R.string.share_error);
			Toast.makeText(context, str + " path = " + imgPath,
					Toast.LENGTH_LONG).show();
		} else {
			// halve the sample size for images more than five times taller than wide
			BitmapFactory.Options options = new BitmapFactory.Options();
			// With inJustDecodeBounds set, decodeFile fills outWidth and outHeight without
			// allocating pixels.
			options.inJustDecodeBounds = true;
			BitmapFactory.decodeFile(imgPath, options);
			// Example: 400x2500 gives 2500 > 2000, so inSampleSize 2 halves each side to 200x1250;
			// 400x1800 gives 1800 ≤ 2000 and keeps full size.
			if (options.outHeight > options.outWidth * 5) {
				options.inSampleSize = 2;
			} else {
				options.inSampleSize = 1;
			}
			options.inJustDecodeBounds = false;
			BitmapFactory.decodeFile(imgPath, options);
		}
	}

	private void previewOptionThree() {
	}

	private void optionActionTwo() {
	}

	private void optionActionOne() {
	}

	private void extraActionTwo() {
		Bundle extraBundle = new Bundle();
	}

	private void extraActionOne() {

		Bundle extraBundle = new Bundle();
	}

	private void initLayout() {
		
	}

	private void initState() {
	}

	private void enableOptionFour() {
		showOptionFour = true;
	}

	private void initDefaults() {
	}
	

}
