/*
 * Shows a modal dialog built from the dialog_loading layout, holding three images that slide up in
 * a staggered, endless loop, and hides it again. The methods share the static dialog and image
 * list, so dismiss only has an effect after show. Dismiss stops each image's animation and empties
 * the list.
 */
package com.example.aeduchoosevideo.weight;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AlertDialog.Builder;
import android.view.View;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;

import com.example.aedurecord.R;

import java.util.ArrayList;
import java.util.List;

public class LoadingDialog {
	private static AlertDialog dialog;
	private static List<ImageView> ivList = new ArrayList<ImageView>(3);

	/**
	 * desc:显示loading对话框
	 *
	 */
	public static void show(Context context) {
		View dialogView = View.inflate(context, R.layout.dialog_loading, null);
		LinearLayout imgContainer = (LinearLayout) dialogView.findViewById(R.id.img_container);
		for (int i = 0; i < 3; i++) {
			ImageView imgview = new ImageView(context);
			imgview.setImageResource(R.drawable.loading_child);
			imgview.setBackgroundColor(Color.TRANSPARENT);
			float density = context.getResources().getDisplayMetrics().density;
			// Converts 50dp to pixels, rounding to nearest; e.g. density 2.0 gives (int)(100 +
			// 0.5) = 100, so each image is a 100 px square.
			int width = (int) ((50f * density) + 0.5f);
			LayoutParams params = new LayoutParams(width, width);
			params.setMargins(0, 0, 2, 0);
			imgview.setLayoutParams(params);
			ivList.add(imgview);
			imgContainer.addView(imgview);
		}
		AlertDialog.Builder builder = new Builder(context, R.style.LoadingDialog);
		builder.setView(dialogView);
		dialog = builder.create();
		dialog.show();
		long starTime = AnimationUtils.currentAnimationTimeMillis();
		for (int i = 0; i < ivList.size(); i++) {
			TranslateAnimation anim = new TranslateAnimation(0, 0, 45, 0);
			anim.setDuration(300);
			anim.setRepeatCount(AnimationSet.INFINITE);
			// Each image slides from 45 px below into place over 300 ms; starts are staggered by
			// 300 ms (image 0 at starTime, 1 at +300, 2 at +600), and every one also waits the
			// fixed 600 ms offset.
			anim.setStartTime(starTime + 300 * i);
			anim.setStartOffset(2 * 300);
			ivList.get(i).setAnimation(anim);
		}
	}

	public static void dismiss() {
		if (dialog != null) {
			dialog.dismiss();
			for (int i = 0; i < ivList.size(); i++)
				ivList.get(i).clearAnimation();
			// Emptying the list lets the next show add its three new images to an empty list.
			ivList.clear();
		}
	}
}
